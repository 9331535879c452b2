// Stand-in for the game's net.minecraft.world.entity.ai.attributes.Attribute (written for this project; not the game's code).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; }

    public double getDefaultValue() { return defaultValue; }
    public String m_22087_() { return descriptionId; }
    public double sanitizeValue(double value) { return value; }
    @Override public String toString() { return descriptionId; }
}
