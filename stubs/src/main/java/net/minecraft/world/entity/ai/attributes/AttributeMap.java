// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        for (Map.Entry<Holder<Attribute>, Double> e : supplier.attributes().entrySet())
            instances.put(e.getKey().value(), new AttributeInstance(e.getKey(), e.getValue()));
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.get(attribute.value()); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return instances.containsKey(attribute.value()); }
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance i = getInstance(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return i.getValue();
    }
    public Collection<AttributeInstance> getInstances() { return instances.values(); }
}
