// Stand-in for the game's net.minecraft.core.registries.BuiltInRegistries (written for this project; not the game's code).
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

/** The game's fixed registries: empty maps that the stand-in's game classes fill as they load. */
public class BuiltInRegistries {
    /** REGISTRY: every registry below, by its key's id */
    public static final Registry<Registry<?>> f_257047_ = new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("minecraft", "root")));

    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = create(Registries.f_256939_);
    /** ITEM */
    public static final Registry<Item> f_257033_ = create(Registries.f_256913_);
    /** ATTRIBUTE */
    public static final Registry<Attribute> f_256951_ = create(Registries.f_256728_);
    /** CREATIVE_MODE_TAB */
    public static final Registry<CreativeModeTab> f_279662_ = create(Registries.CREATIVE_MODE_TAB);
    /** MOB_EFFECT */
    public static final Registry<MobEffect> f_256974_ = create(Registries.f_256929_);
    /** ENCHANTMENT */
    public static final Registry<Enchantment> f_256876_ = create(Registries.f_256762_);

    private BuiltInRegistries() { }

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        Registry.register(f_257047_, key.m_135782_(), registry);
        return registry;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return Registry.register(registry, id, value);
    }
}
