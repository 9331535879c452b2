package com.raltatix.sakura_library.client.font;

/**
 * Which text the library's font effects apply to.
 */
public class SLFont {
    /**
     * True for text a cosmic rule registered in {@link SLFontEffects} matches.
     */
    public static boolean doCosmicRendering(String text) {
        return SLFontEffects.matches(SLFontEffects.Effect.COSMIC, text);
    }
}
