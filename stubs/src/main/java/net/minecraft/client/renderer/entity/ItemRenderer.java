// Stand-in for the game's net.minecraft.client.renderer.entity.ItemRenderer (written for this project; not the game's code).
package net.minecraft.client.renderer.entity;

/** Renders items: draws nothing. */
public class ItemRenderer {
}
