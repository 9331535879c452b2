/*
 * Immutable anchor plus x and y offsets for one HUD element, the unit HudLayout reads and writes.
 */
package com.raltatix.sakura_library.api.client.hud;

import org.jetbrains.annotations.NotNull;

public record HudPlacement(@NotNull HudAnchor anchor, int offsetX, int offsetY) {
}
