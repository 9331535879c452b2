// Stand-in for the game's net.minecraft.world.item.enchantment.Enchantment (written for this project; not the game's code).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    private final EnchantmentCategory category;

    protected Enchantment(EnchantmentCategory category) { this.category = category; }
    /** Whether this is a curse. */
    public boolean m_6589_() { return false; }
    public boolean canEnchant(ItemStack stack) { return category.canEnchant(stack.m_41720_()); }
}
