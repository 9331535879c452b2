/*
 * Drives the mod's client-side hooks through ordinary game calls in a client started by Main:
 * level events raised on the server level, tooltip drawing through GuiGraphics, and the creative
 * screen's side bar. Each test first registers its own handler, listener, tabs or category and
 * then makes only the normal call, so the assertion shows whether the hook joined in. Handlers,
 * listeners and registry entries added here are never removed, so they stay in place for later
 * tests in the same run.
 */
package com.raltatix.sakura_library.client;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.api.client.creativetab.SideBarCategory;
import com.raltatix.sakura_library.api.client.creativetab.SideBarRenderController;
import com.raltatix.sakura_library.api.client.creativetab.TabSideBarManager;
import com.raltatix.sakura_library.api.client.levelevent.LevelEventManager;
import com.raltatix.sakura_library.api.event.render.ITooltipExpansion;
import com.raltatix.sakura_library.api.event.render.SLRenderTooltipEvent;

import example.Main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs the mod's client mixins join to the game, as the mixin runtime applies them at start. */
class ClientMixinsTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        main = Main.start("--client", "--config", dir.toString());
    }

    static Minecraft mc() { return Minecraft.m_91087_(); }

    @Test
    void aLevelEventRaisedOnTheServerNearDevRunsItsRegisteredClientHandler() {
        List<String> runs = new ArrayList<>();
        // Only id 4200 gets a handler; it records the position and data of each call.
        LevelEventManager.registerLevelEvent(4200, (pos, random, data) -> runs.add(pos + " " + data));
        // Of the three events, only the first is expected in runs: the one at x 500 is skipped for
        // its distance and id 4201 has no handler.
        main.level.levelEvent(4200, new BlockPos(1, 64, 3), 7);
        main.level.levelEvent(4200, new BlockPos(500, 64, 0), 8);
        main.level.levelEvent(4201, new BlockPos(1, 64, 3), 9);
        assertEquals(List.of(new BlockPos(1, 64, 3) + " 7"), runs);
    }

    /**
     * An item with one expansion line, no extra lines and no cross, which is enough for the
     * tooltip hook to treat it as an expansion item.
     */
    static class ExpansionItem extends Item implements ITooltipExpansion {
        ExpansionItem() { super(new Item.Properties()); }
        public int extraTooltipLines() { return 0; }
        public boolean isCross() { return false; }
        public int expansionLines() { return 1; }
    }

    @Test
    void onlyAnExpansionItemsTooltipIsDecoratedWhenTheGuiDrawsIt() {
        List<String> posted = new ArrayList<>();
        // Records the simple class name of every SLRenderTooltipEvent subclass posted on the bus,
        // in posting order.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, SLRenderTooltipEvent.class, event -> posted.add(event.getClass().getSimpleName()));
        GuiGraphics graphics = new GuiGraphics(mc(), mc().m_91269_().m_110104_());
        graphics.renderTooltip(mc().f_91062_, new ItemStack(Items.f_42436_), 10, 10);
        // A plain item's tooltip posts no library event at all.
        assertEquals(List.of(), posted);
        graphics.renderTooltip(mc().f_91062_, new ItemStack(new ExpansionItem()), 10, 10);
        // For the expansion item the bus sees two events, named PrePre and Post, in that order.
        assertEquals(List.of("PrePre", "Post"), posted);
    }

    @Test
    void theCreativeSidebarShowsATabsCategoriesAndOneFiltersItsItems() {
        // Two tabs, of which only tools gets a side bar category, so the side bar has something to
        // show on one and nothing on the other.
        CreativeModeTab tools = new CreativeModeTab(Component.m_237113_("Tools"));
        CreativeModeTab plain = new CreativeModeTab(Component.m_237113_("Plain"));
        // Tools holds two stacks, but the category's displayItems gives only one, so a list of
        // size one after the click shows that the category replaced the tab's items.
        tools.m_260957_().addAll(List.of(new ItemStack(Items.f_41980_), new ItemStack(Items.f_42436_)));
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("sakura_library", "test_tools");
        BuiltInRegistries.register(BuiltInRegistries.f_279662_, id, tools);
        BuiltInRegistries.register(BuiltInRegistries.f_279662_, ResourceLocation.fromNamespaceAndPath("sakura_library", "test_plain"), plain);
        TabSideBarManager.registerCategory(id, SideBarCategory.builder().title(Component.m_237113_("Picks"))
                .icon(() -> new ItemStack(Items.f_42436_)).displayItems((registries, output) -> output.accept(Items.f_42436_)).build());
        // bootstrap runs only after both tabs and the category are registered.
        SideBarRenderController.bootstrap();

        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen();
        mc().m_91152_(screen);
        screen.selectTab(tools);
        main.run("tick 1");
        // Takes the first TabButton the screen holds after a tick with tools selected.
        AbstractWidget button = screen.renderables().stream().filter(w -> w instanceof SideBarRenderController.TabButton)
                .map(AbstractWidget.class::cast).findFirst().orElseThrow();
        assertTrue(button.f_93624_);
        // Clicks one pixel in from the coordinates read from the button.
        screen.m_6375_(button.m_252754_() + 1, button.m_252907_() + 1, 0);
        assertEquals(1, screen.m_6262_().f_98639_.size());
        assertTrue(ItemStack.m_41728_(new ItemStack(Items.f_42436_), screen.m_6262_().f_98639_.get(0)));

        screen.selectTab(plain);
        main.run("tick 1");
        // The plain tab has no category, so no TabButton may have the flag that was true on tools.
        assertTrue(screen.renderables().stream().noneMatch(w -> w instanceof SideBarRenderController.TabButton b && b.f_93624_));
        // Closes the screen so later tests start without one.
        mc().m_91152_(null);
    }
}
