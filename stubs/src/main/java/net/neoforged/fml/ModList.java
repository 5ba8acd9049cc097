// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.neoforgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/** The loaded mods; the host adds each one it loads. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<IModInfo> mods = new ArrayList<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return mods.stream().anyMatch(m -> m.getModId().equals(modId)); }
    public List<IModInfo> getMods() { return mods; }

    public IModInfo add(String modId, String version) {
        ArtifactVersion v = new DefaultArtifactVersion(version);
        IModInfo info = new IModInfo() {
            public String getModId() { return modId; }
            public ArtifactVersion getVersion() { return v; }
        };
        mods.add(info);
        return info;
    }
    public void remove(String modId) { mods.removeIf(m -> m.getModId().equals(modId)); }
}
