// Stand-in for the game's net.minecraft.world.item.Item (written for this project; not the game's code).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private String descriptionId;

    /**
     * The properties are ignored, unlike the game's Item, which reads stack size and durability
     * from them.
     */
    public Item(Properties properties) {}

    @Override public Item asItem() { return this; }
    public String getDescriptionId() {
        if (descriptionId == null) {
            net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7981_(this);
            descriptionId = id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }
    public Component getName(ItemStack stack) { return Component.m_237115_(getDescriptionId()); }
    @Override public String toString() { return getDescriptionId(); }

    public static class Properties {
    }
}
