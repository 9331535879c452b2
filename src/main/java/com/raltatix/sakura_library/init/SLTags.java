/*
 * Declares item tag keys in the "sakura_library" namespace. The keys only name the tags, and
 * data-pack tag files decide which items belong to them.
 */
package com.raltatix.sakura_library.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class SLTags {
    private SLTags() {} // 防实例化

    public static final class Items {
        private Items() {}

        /**
         * Tag sakura_library:invulnerable_item in the item registry. Code checks items against
         * this key, not against a hard-coded item list.
         */
        public static final TagKey<Item> INVULNERABLE = TagKey.m_203882_(Registries.f_256913_, ResourceLocation.fromNamespaceAndPath("sakura_library", "invulnerable_item"));

    }
}
