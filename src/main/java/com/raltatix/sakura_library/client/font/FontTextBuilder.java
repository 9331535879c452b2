package com.raltatix.sakura_library.client.font;

import net.minecraft.util.FormattedCharSequence;

/**
 * Plain text of styled character sequences.
 */
public class FontTextBuilder {
    /**
     * The characters in order, their styles dropped.
     */
    public static String formattedCharSequenceToString(FormattedCharSequence sequence) {
        StringBuilder builder = new StringBuilder();
        sequence.m_13731_((index, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        return builder.toString();
    }
}
