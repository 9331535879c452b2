// Stand-in for the game's net.minecraft.world.item.ItemStack (written for this project; not the game's code).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public int getCount() { return m_41619_() ? 0 : count; }
    public boolean is(Item item) { return m_41720_() == item; }
    public boolean m_204117_(TagKey<Item> tag) {
        Item it = m_41720_();
        return BuiltInRegistries.f_257033_.m_7854_(it).flatMap(BuiltInRegistries.f_257033_::m_203636_).map(h -> h.m_203656_(tag)).orElse(false);
    }
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }
    /**
     * The copy keeps only the item and the count, while the game's copy also carries the stack's
     * tag and pop time.
     */
    public ItemStack m_41777_() { if (m_41619_()) return f_41583_; return new ItemStack(item, count); }
    @Override public String toString() { return getCount() + " " + m_41720_(); }
}
