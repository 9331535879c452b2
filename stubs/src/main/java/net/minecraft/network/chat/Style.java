// Stand-in for the game's net.minecraft.network.chat.Style (written for this project; not the game's code).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/** Immutable text style; null flags mean "not set" (false). */
public final class Style {
    public static final ResourceLocation DEFAULT_FONT = new ResourceLocation("minecraft", "default");
    public static final Style f_131100_ = new Style(null, null, null, null, null, null, null);

    /**
     * The game's Style also holds a click event, a hover event and insertion text, which this stub
     * lacks.
     */
    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final ResourceLocation font;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.font = font;
    }

    /** getColor */
    public TextColor m_131135_() { return color; }
    /** isBold */
    public boolean m_131154_() { return bold == Boolean.TRUE; }
    /** isItalic */
    public boolean m_131161_() { return italic == Boolean.TRUE; }
    /** isStrikethrough */
    public boolean m_131168_() { return strikethrough == Boolean.TRUE; }
    /** isUnderlined */
    public boolean m_131171_() { return underlined == Boolean.TRUE; }
    /** isObfuscated */
    public boolean m_131176_() { return obfuscated == Boolean.TRUE; }
    /** getFont */
    public ResourceLocation m_131192_() { return font != null ? font : DEFAULT_FONT; }
    public boolean isEmpty() { return this == f_131100_; }

    public Style withColor(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated, font); }
    /** withColor(rgb) */
    public Style m_178520_(int rgb) { return withColor(TextColor.m_131266_(rgb)); }

    /** The style with one ChatFormatting applied (RESET clears everything). */
    public Style applyFormat(ChatFormatting f) {
        switch (f) {
            case RESET: return f_131100_;
            case BOLD: return new Style(color, true, italic, underlined, strikethrough, obfuscated, font);
            case ITALIC: return new Style(color, bold, true, underlined, strikethrough, obfuscated, font);
            case UNDERLINE: return new Style(color, bold, italic, true, strikethrough, obfuscated, font);
            case STRIKETHROUGH: return new Style(color, bold, italic, underlined, true, obfuscated, font);
            case OBFUSCATED: return new Style(color, bold, italic, underlined, strikethrough, true, font);
            default: return withColor(TextColor.m_131270_(f));
        }
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && java.util.Objects.equals(s.color, color) && java.util.Objects.equals(s.bold, bold)
                && java.util.Objects.equals(s.italic, italic) && java.util.Objects.equals(s.underlined, underlined)
                && java.util.Objects.equals(s.strikethrough, strikethrough) && java.util.Objects.equals(s.obfuscated, obfuscated)
                && java.util.Objects.equals(s.font, font);
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, font); }
    /**
     * The game's toString lists every field; this stub shows only colour, bold and italic.
     */
    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}"; }
}
