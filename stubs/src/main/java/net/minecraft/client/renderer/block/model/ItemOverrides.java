// Stand-in for the game's net.minecraft.client.renderer.block.model.ItemOverrides (written for this project; not the game's code).
package net.minecraft.client.renderer.block.model;

public class ItemOverrides {
    public static final ItemOverrides f_111734_ = new ItemOverrides();
}
