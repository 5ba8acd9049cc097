// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);

    /** Host-internal: resources read from the classpath at {@code assets/<namespace>/<path>}. */
    ResourceManager CLASSPATH = location -> {
        String name = "assets/" + location.getNamespace() + "/" + location.getPath();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(name);
        if (url == null) url = ResourceManager.class.getClassLoader().getResource(name);
        URL found = url;
        return found == null ? Optional.empty() : Optional.of(new Resource(found::openStream));
    };
}
