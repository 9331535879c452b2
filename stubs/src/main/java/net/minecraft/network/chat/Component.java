// Stand-in for the game's net.minecraft.network.chat.Component (written for this project; not the game's code).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import net.minecraft.util.FormattedCharSequence;

import java.util.List;

/** Chat text: a literal or a translation, with a style and appended siblings. */
public interface Component extends Message {
    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** This component's own text, without siblings (translations resolved). */
    String contentsString();

    /** The whole text, translations resolved through {@link net.minecraft.locale.Language}. */
    @Override
    default String getString() {
        StringBuilder b = new StringBuilder(contentsString());
        for (Component sibling : m_7360_()) b.append(sibling.getString());
        return b.toString();
    }

    /** copy */
    MutableComponent m_6881_();

    /** getVisualOrderText: each code point of the text with this component's style. */
    default FormattedCharSequence m_7532_() {
        String text = getString();
        Style style = m_7383_();
        return sink -> {
            int index = 0;
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!sink.m_6411_(index++, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }
}
