// Stand-in for the game's net.minecraft.world.damagesource.DamageSources (written for this project; not the game's code).
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** The damage types of the stand-in world with the tags the game's data gives them, held in the damage_type registry every registry access sees. */
public class DamageSources {
    private static final MappedRegistry<DamageType> TYPES = new MappedRegistry<>(Registries.f_268580_);

    static {
        // The game fills damage_type from data packs for each world; here the types are fixed in
        // code and registered under the built-in root registry.
        Registry.register(BuiltInRegistries.f_257047_, Registries.f_268580_.m_135782_(), TYPES);
        define(DamageTypes.GENERIC, "generic", Set.of());
        define(DamageTypes.MAGIC, "magic", Set.of(DamageTypeTags.BYPASSES_ARMOR));
        define(DamageTypes.WITHER, "wither", Set.of(DamageTypeTags.BYPASSES_ARMOR));
        define(DamageTypes.GENERIC_KILL, "genericKill", Set.of(DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.f_268738_, DamageTypeTags.BYPASSES_EFFECTS, DamageTypeTags.BYPASSES_ENCHANTMENTS));
        define(DamageTypes.FELL_OUT_OF_WORLD, "outOfWorld", Set.of(DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.f_268738_, DamageTypeTags.BYPASSES_EFFECTS, DamageTypeTags.BYPASSES_ENCHANTMENTS));
        define(DamageTypes.PLAYER_ATTACK, "player", Set.of());
        define(DamageTypes.MOB_ATTACK, "mob", Set.of());
        define(DamageTypes.LIGHTNING_BOLT, "lightningBolt", Set.of());
    }

    private static void define(ResourceKey<DamageType> key, String msgId, Set<TagKey<DamageType>> tags) {
        // Every type gets exhaustion 0.1 here, while the game gives generic, magic and wither 0.
        TYPES.register(key.m_135782_(), new DamageType(msgId, 0.1F)).tags().addAll(tags);
    }

    /**
     * An unknown key gives null here, where the game's DamageSources throws.
     */
    public Holder<DamageType> holder(ResourceKey<DamageType> key) { return TYPES.m_203636_(key).orElse(null); }

    /** The game's source(...) overloads, under the names the stand-in's refmap gives the damage-source invokers. */
    private DamageSource create(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    private DamageSource create(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(holder(key), entity); }
    private DamageSource create(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(holder(key), direct, causing); }

    public DamageSource m_269264_() { return create(DamageTypes.GENERIC); }
    public DamageSource m_269425_() { return create(DamageTypes.MAGIC); }
    public DamageSource m_269251_() { return create(DamageTypes.WITHER); }
    public DamageSource m_269075_(Player player) { return create(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource m_269333_(LivingEntity mob) { return create(DamageTypes.MOB_ATTACK, mob); }
}
