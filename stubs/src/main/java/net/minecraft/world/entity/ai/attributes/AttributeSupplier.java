// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> instances;

    AttributeSupplier(Map<Holder<Attribute>, Double> instances) { this.instances = Collections.unmodifiableMap(new LinkedHashMap<>(instances)); }

    public static Builder builder() { return new Builder(); }
    public Map<Holder<Attribute>, Double> attributes() { return instances; }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) { values.put(attribute, attribute.value().getDefaultValue()); return this; }
        public Builder add(Holder<Attribute> attribute, double value) { values.put(attribute, value); return this; }
        /**
         * Unlike vanilla, which freezes the builder here, this stub still accepts add calls after
         * build.
         */
        public AttributeSupplier build() { return new AttributeSupplier(values); }
    }
}
