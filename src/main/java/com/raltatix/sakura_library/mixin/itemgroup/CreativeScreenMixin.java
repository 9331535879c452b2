/*
 * Targets CreativeModeInventoryScreen and extends Screen, but adds no fields or injections; the
 * constructor only mirrors Screen's so the class compiles.
 */
package com.raltatix.sakura_library.mixin.itemgroup;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(CreativeModeInventoryScreen.class)
public abstract class CreativeScreenMixin extends Screen {
    protected CreativeScreenMixin(Component p_96550_) {
        super(p_96550_);
    }
}
