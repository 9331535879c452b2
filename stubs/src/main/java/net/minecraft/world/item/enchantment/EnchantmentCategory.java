// Stand-in for the game's net.minecraft.world.item.enchantment.EnchantmentCategory (written for this project; not the game's code).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Vanishable;

/** Which items an enchantment fits. */
public enum EnchantmentCategory {
    VANISHABLE {
        @Override public boolean canEnchant(Item item) { return item instanceof Vanishable; }
    };

    public abstract boolean canEnchant(Item item);
}
