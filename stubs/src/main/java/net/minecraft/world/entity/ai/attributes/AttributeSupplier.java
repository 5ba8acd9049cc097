// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> instances;

    AttributeSupplier(Map<Holder<Attribute>, Double> instances) { this.instances = Collections.unmodifiableMap(new LinkedHashMap<>(instances)); }

    public static Builder builder() { return new Builder(); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return instances.containsKey(attribute); }
    public double getBaseValue(Holder<Attribute> attribute) {
        Double v = instances.get(attribute);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return v;
    }
    public double getValue(Holder<Attribute> attribute) { return attribute.value().sanitizeValue(getBaseValue(attribute)); }
    public Map<Holder<Attribute>, Double> attributes() { return instances; }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier base) { values.putAll(base.instances); }
        public Builder add(Holder<Attribute> attribute) { values.put(attribute, attribute.value().getDefaultValue()); return this; }
        public Builder add(Holder<Attribute> attribute, double value) { values.put(attribute, value); return this; }
        public Builder combine(Builder other) { values.putAll(other.values); return this; }
        public boolean hasAttribute(Holder<Attribute> attribute) { return values.containsKey(attribute); }
        public AttributeSupplier build() { return new AttributeSupplier(values); }
    }
}
