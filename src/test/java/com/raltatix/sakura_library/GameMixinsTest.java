/*
 * Starts one shared game with a temporary config and data pack, then checks behaviour the mod adds
 * to game classes: which dropped items survive damage and despawning, which enchantments fit an
 * ICanCurse item, the mod's chat formatting codes, and the entity capability's mob type override.
 * Every test uses the Main built once in start, so a test that changes shared state, such as the
 * cow's mob type, restores it before ending.
 */
package com.raltatix.sakura_library;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.api.item.ICanCurse;
import com.raltatix.sakura_library.api.item.IInvulnerableItem;
import com.raltatix.sakura_library.proxy.CommonProxy;

import example.Main;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs the mod's common mixins join to the game, as the mixin runtime applies them at start. */
class GameMixinsTest {
    @TempDir static Path dir;
    static Main main;

    /**
     * Has no behaviour of its own, so only the IInvulnerableItem interface can make its entity
     * survive.
     */
    static class SturdyItem extends Item implements IInvulnerableItem {
        SturdyItem() { super(new Item.Properties()); }
    }

    /**
     * Likewise, only the ICanCurse interface separates this item from a plain one.
     */
    static class CursableItem extends Item implements ICanCurse {
        CursableItem() { super(new Item.Properties()); }
    }

    @BeforeAll
    static void start() throws Exception {
        // The tag file has to exist before Main.start, because the pack directory is handed to the
        // game only at startup.
        Path tags = Files.createDirectories(dir.resolve("pack/data/sakura_library/tags/items"));
        Files.writeString(tags.resolve("invulnerable_item.json"), "{\"values\": [\"minecraft:stand_in_41980\"]}");
        main = Main.start("--config", dir.resolve("config").toString(), "--data", dir.resolve("pack").toString());
    }

    /** Hit for 10, then ticked past the usual lifespan; true if it is still there. */
    static boolean survives(Item item) {
        // A fresh entity per call, so one item's result never depends on another's.
        ItemEntity entity = new ItemEntity(main.level, 1, 64, 1, new ItemStack(item));
        main.level.m_7967_(entity);
        entity.m_6469_(main.level.m_269111_().m_269264_(), 10);
        // The loop stops early once the entity is removed, so a despawned or destroyed entity
        // costs few ticks.
        for (int i = 0; i < 6000 && !entity.isRemoved(); i++) entity.m_8119_();
        return !entity.isRemoved();
    }

    @Test
    void invulnerableAndTaggedItemEntitiesSurviveHitsAndDoNotDespawn() {
        assertTrue(survives(new SturdyItem()));
        assertTrue(survives(Items.f_41980_));
        // Items.f_42436_ is the control that must disappear, so the check cannot pass for every
        // item.
        assertFalse(survives(Items.f_42436_));
    }

    @Test
    void onlyCursesFitACanCurseItemOutsideTheirCategory() {
        // The two enchantments differ only in the overridden m_6589_; only the one returning true
        // may fit the CursableItem.
        Enchantment curse = new Enchantment(EnchantmentCategory.VANISHABLE) {
            @Override public boolean m_6589_() { return true; }
        };
        Enchantment plain = new Enchantment(EnchantmentCategory.VANISHABLE) { };
        assertTrue(curse.canEnchant(new ItemStack(new CursableItem())));
        // The same enchantment must still be refused by an item that lacks ICanCurse.
        assertFalse(curse.canEnchant(new ItemStack(Items.f_42436_)));
        assertFalse(plain.canEnchant(new ItemStack(new CursableItem())));
    }

    @Test
    void theModsFormattingCodesAreGameFormats() {
        // Each mod code character must resolve to its own added ChatFormatting constant.
        assertEquals("SL_ORIGIN", ChatFormatting.getByCode('@').name());
        assertEquals("SL_COSMIC", ChatFormatting.getByCode('*').name());
        assertEquals("SL_DP", ChatFormatting.getByCode('#').name());
    }

    @Test
    void theEntityCapabilitysMobTypeOverridesTheEntitysOwn() {
        // orElseThrow makes the test fail outright if the cow has no entity capability.
        var capability = CommonProxy.getEntityCapOptional(main.cow).orElseThrow();
        capability.setMobType(MobType.UNDEAD);
        assertEquals(MobType.UNDEAD, main.cow.getMobType());
        // Setting null hands the mob type back to the entity, which here gives UNDEFINED, and
        // leaves the shared cow as other tests expect it.
        capability.setMobType(null);
        assertEquals(MobType.UNDEFINED, main.cow.getMobType());
    }
}
