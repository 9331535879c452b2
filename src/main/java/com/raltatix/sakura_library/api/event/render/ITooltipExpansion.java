package com.raltatix.sakura_library.api.event.render;

/**
 * Implemented by items whose tooltip gets the library's decoration. The upper box of the
 * decorated tooltip holds the lines up to the split these values give.
 */
public interface ITooltipExpansion {
    /** Extra lines counted into the upper box while shift is held. */
    int extraTooltipLines();

    /** True: the split is 1 + {@link #expansionLines()} without scanning the text. */
    boolean isCross();

    int expansionLines();
}
