// Stand-in for the game's net.minecraft.world.item.Vanishable (written for this project; not the game's code).
package net.minecraft.world.item;

/** Marks an item that vanishing-category enchantments fit. */
public interface Vanishable {
}
