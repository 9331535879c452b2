// Stand-in for the game's net.minecraft.util.FormattedCharSequence (written for this project; not the game's code).
package net.minecraft.util;

/** Styled characters handed one by one to a sink. */
@FunctionalInterface
public interface FormattedCharSequence {
    /** accept: feeds every character to the sink, false if the sink stopped */
    boolean m_13731_(FormattedCharSink sink);
}
