// Stand-in for the game's net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen (written for this project; not the game's code).
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** The creative inventory: a screen over an item picker list. */
public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private static CreativeModeTab selectedTab;

    public CreativeModeInventoryScreen() {
        super(new ItemPickerMenu(), Component.m_237119_());
        this.f_97726_ = 195;
        this.f_97727_ = 136;
    }

    /** Chooses the tab, as clicking it does: the picker shows the tab's items from the top. */
    public void selectTab(CreativeModeTab tab) {
        selectedTab = tab;
        m_6262_().f_98639_.clear();
        m_6262_().f_98639_.addAll(tab.m_260957_());
        m_6262_().m_98642_(0.0F);
    }

    public static class ItemPickerMenu {
        public final List<ItemStack> f_98639_ = new ArrayList<>();

        public void m_98642_(float scroll) {}
    }
}
