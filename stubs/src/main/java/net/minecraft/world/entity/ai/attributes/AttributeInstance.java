// Stand-in for the game's net.minecraft.world.entity.ai.attributes.AttributeInstance (written for this project; not the game's code).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;
    private double cached;
    private boolean dirty = true;

    /**
     * The game's constructor also takes a dirty callback that notifies the owning attribute map;
     * this stub takes none, so changes notify nothing.
     */
    public AttributeInstance(Attribute attribute) { this.attribute = attribute; this.baseValue = attribute.getDefaultValue(); }

    public void m_22100_(double v) { if (v != baseValue) { baseValue = v; dirty = true; } }
    public Set<AttributeModifier> getModifiers(AttributeModifier.Operation op) {
        return modifiers.values().stream().filter(m -> m.getOperation() == op).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }
    private void add(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.getId(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        dirty = true;
    }
    public void m_22118_(AttributeModifier m) { add(m); }
    public void m_22120_(UUID id) { if (modifiers.remove(id) != null) dirty = true; }

    /** base, plus ADDITION amounts; then + base*amount for MULTIPLY_BASE; then *(1+amount) for each MULTIPLY_TOTAL. */
    public double getValue() {
        if (dirty) {
            double base = baseValue;
            for (AttributeModifier m : getModifiers(AttributeModifier.Operation.ADDITION)) base += m.getAmount();
            double total = base;
            for (AttributeModifier m : getModifiers(AttributeModifier.Operation.MULTIPLY_BASE)) total += base * m.getAmount();
            for (AttributeModifier m : getModifiers(AttributeModifier.Operation.MULTIPLY_TOTAL)) total *= 1.0 + m.getAmount();
            cached = attribute.sanitizeValue(total);
            dirty = false;
        }
        return cached;
    }
}
