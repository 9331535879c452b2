// Stand-in for the game's net.minecraft.nbt.EndTag (written for this project; not the game's code).
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    public static final EndTag f_128534_ = new EndTag();

    private EndTag() { }

    @Override public byte m_7060_() { return TAG_END; }
    @Override public String m_7916_() { return ""; }
    @Override public EndTag m_6426_() { return this; }
    @Override public void write(DataOutput out) { }
    @Override public String toString() { return "END"; }
}
