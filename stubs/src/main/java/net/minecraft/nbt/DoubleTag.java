// Stand-in for the game's net.minecraft.nbt.DoubleTag (written for this project; not the game's code).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;

    public DoubleTag(double data) { this.data = data; }

    /**
     * The game returns one shared tag for 0.0; this stub always allocates.
     */
    public static DoubleTag m_128500_(double data) { return new DoubleTag(data); }

    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return TAG_DOUBLE; }
    @Override public DoubleTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public String toString() { return data + "d"; }
}
