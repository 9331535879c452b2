// Stand-in for the game's net.minecraft.world.item.CreativeModeTab (written for this project; not the game's code).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(Component displayName) { this.displayName = displayName; }
    public Component getDisplayName() { return displayName; }
    public Collection<ItemStack> m_260957_() { return displayItems; }
}
