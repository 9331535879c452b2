// Stand-in for the game's net.minecraft.nbt.NumericTag (written for this project; not the game's code).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** Value as a Number. */
    public abstract Number m_8103_();

    /** getAsLong */
    public long m_7046_() { return m_8103_().longValue(); }
    /** getAsInt */
    public int m_7047_() { return m_8103_().intValue(); }
    /** getAsFloat */
    public float m_7057_() { return m_8103_().floatValue(); }
    /** getAsDouble */
    public double m_7061_() { return m_8103_().doubleValue(); }

    @Override public String m_7916_() { return toString(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).m_8103_().equals(m_8103_()); }
    @Override public int hashCode() { return m_8103_().hashCode(); }
}
