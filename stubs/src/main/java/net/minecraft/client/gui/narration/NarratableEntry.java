// Stand-in for the game's net.minecraft.client.gui.narration.NarratableEntry (written for this project; not the game's code).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
