/*
 * Static Mixin accessor for the creative screen's currently selected tab.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({CreativeModeInventoryScreen.class})
public interface AccessorCreativeModeInventoryScreen {
    @Accessor
    static CreativeModeTab getSelectedTab() {
        // Mixin replaces this body when it applies the accessor. The throw is only reached if that
        // replacement did not happen.
        throw new UnsupportedOperationException();
    }
}
