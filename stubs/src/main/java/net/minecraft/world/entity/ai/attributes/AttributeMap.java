// Stand-in for the game's net.minecraft.world.entity.ai.attributes.AttributeMap (written for this project; not the game's code).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /** Adds (or re-bases) an attribute this entity has. */
    public void add(Attribute attribute, double base) {
        instances.computeIfAbsent(attribute, AttributeInstance::new).m_22100_(base);
    }
    public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }
    public double getValue(Attribute attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.getValue();
    }
}
