/*
 * Tests the library's HUD layer in a client started by Main with a shader config that enables the
 * glitch effect. It covers the buff panel slot, its tooltip over a container screen, the edit
 * screen's drag saved to hud_layout.json, the partial tick passed to elements, the glitch keys and
 * the expansion tooltip animation. Each test gives the player buffs or opens screens, drives ticks
 * and keys through main.run, and then reads SLHud hit tests, placements or static client fields.
 * The AfterEach step clears the player's buffs and runs a tick, and tests restore screens and the
 * mouse in finally blocks.
 */
package com.raltatix.sakura_library.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltatix.sakura_library.api.buff.SLBuffs;
import com.raltatix.sakura_library.api.client.hud.HudAnchor;
import com.raltatix.sakura_library.api.client.hud.HudElement;
import com.raltatix.sakura_library.api.client.hud.HudSlot;
import com.raltatix.sakura_library.api.client.hud.SLHud;
import com.raltatix.sakura_library.api.event.render.ITooltipExpansion;
import com.raltatix.sakura_library.client.ClientWrapped;
import com.raltatix.sakura_library.client.renderer.shader.post.GlitchPostEffect;
import com.raltatix.sakura_library.init.ModBuffs;

import example.Main;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientHudTest {
    @TempDir static Path dir;
    static Main main;
    static final ResourceLocation BUFFS = ResourceLocation.fromNamespaceAndPath("sakura_library", "buffs");

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(dir.resolve("raltatix"));
        // The config file has to exist before Main starts, so the shader settings are in place
        // when the client reads them.
        Files.writeString(dir.resolve("raltatix/sakuralib-shader.toml"), "[Shader.Glitch]\nEnabled = true\n");
        main = Main.start("--client", "--config", dir.toString());
    }

    @AfterEach
    void clear() {
        SLBuffs.clearBuffs(main.player);
        // A tick after clearing, so the next test starts with no buff panel shown.
        main.run("tick 1");
    }

    static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    @Test
    void buffPanelIsLaidOutTopLeftWhileDevHasBuffs() {
        SLBuffs.addBuff(main.player, ModBuffs.MOBILITY.get(), 200, 0);
        main.run("tick 1");

        // One pixel past the padding from the top left lies inside a slot anchored at the top
        // left.
        int corner = SLHud.getPadding() + 1;
        HudSlot slot = SLHud.hitTest(corner, corner);
        assertNotNull(slot);
        assertEquals(BUFFS, slot.getId());
    }

    @Test
    void buffTooltipShowsOverAContainerScreen() {
        SLBuffs.addBuff(main.player, ModBuffs.MOBILITY.get(), 200, 0);
        List<Integer> tooltips = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RenderTooltipEvent.Pre.class,
                event -> tooltips.add(event.getComponents().size()));
        mc().m_91152_(new AbstractContainerScreen<>(null, Component.m_237113_("box")) {});
        // The scale is the integer quotient of two window measures and turns GUI coordinates into
        // mouse coordinates; with a quotient of 2 and a corner of 5, setPosition gets (10, 10).
        int scale = mc().m_91268_().m_85443_() / mc().m_91268_().m_85445_();
        int corner = SLHud.getPadding() + 1;
        mc().f_91067_.setPosition(corner * scale, corner * scale);
        try {
            main.run("tick 1");
        } finally {
            mc().m_91152_(null);
            mc().f_91067_.setPosition(0, 0);
        }
        // Exactly one Pre event must be posted, and it carries as many lines as the buff element's
        // own tooltip at that point.
        assertEquals(List.of(SLHud.get(BUFFS).element().getTooltip(corner, corner).size()), tooltips);
    }

    @Test
    void hudEditKeyOpensTheEditorAndADragIsSaved() throws Exception {
        SLBuffs.addBuff(main.player, ModBuffs.MOBILITY.get(), 200, 0);
        main.run("tick 1");
        // Pressing the edit key must open a HudEditScreen.
        main.run("key key.sakura_library.hud_edit");
        Screen screen = mc().f_91080_;
        assertInstanceOf(HudEditScreen.class, screen);

        int[] box = SLHud.editBoxes().get(BUFFS);
        int width = mc().m_91268_().m_85445_(), height = mc().m_91268_().m_85446_();
        // One past the box's first two values is a point inside the buff panel; the calls that
        // follow go to a point 40 and 20 in from the bottom right, where the saved anchor must
        // then be BOTTOM_RIGHT.
        screen.m_6375_(box[0] + 1, box[1] + 1, 0);
        screen.m_7979_(width - 40, height - 20, 0, 0, 0);
        screen.m_6348_(width - 40, height - 20, 0);
        screen.m_7379_();

        // After the last screen call the editor is closed, editing is off and the layout file has
        // been written.
        assertNull(mc().f_91080_);
        assertFalse(SLHud.isEditing());
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("raltatix/hud_layout.json")))
                .getAsJsonObject().getAsJsonObject(BUFFS.toString());
        assertEquals("BOTTOM_RIGHT", saved.get("anchor").getAsString());
        // Resets the placements so later tests see the default layout.
        SLHud.resetAllPlacements();
    }

    @Test
    @SuppressWarnings("unchecked")
    void hudElementsGetTheFramesPartialTickAndStayHitUnderAScreen() throws Exception {
        // -1 marks that render was never called.
        float[] seen = {-1};
        HudElement probe = new HudElement() {
            public int getWidth() { return 10; }
            public int getHeight() { return 10; }
            public void render(GuiGraphics g, int x, int y, int mouseX, int mouseY, float partialTick) { seen[0] = partialTick; }
        };
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("sakura_library", "probe");
        // The probe slot is put into SLHud's SLOTS map through reflection, with the ALWAYS policy
        // so it is drawn even while a screen is open.
        Field slots = SLHud.class.getDeclaredField("SLOTS");
        slots.setAccessible(true);
        ((Map<ResourceLocation, HudSlot>) slots.get(null)).put(id, new HudSlot(HudAnchor.BOTTOM_RIGHT, () -> probe)
                .screenPolicy(HudSlot.ScreenPolicy.ALWAYS).bindId(id));
        mc().m_91152_(new Screen(Component.m_237113_("chat")) {});
        int corner = SLHud.getPadding() + 5;
        try {
            main.run("tick 1");
            // The probe is 10 by 10 at the bottom right, so padding plus 5 in from both edges
            // lands inside it.
            HudSlot hit = SLHud.hitTest(mc().m_91268_().m_85445_() - corner, mc().m_91268_().m_85446_() - corner);
            assertEquals(id, hit == null ? null : hit.getId());
        } finally {
            mc().m_91152_(null);
            ((Map<ResourceLocation, HudSlot>) slots.get(null)).remove(id);
        }
        assertEquals(1.0F, seen[0]); // the example draws its frames at partial tick 1
    }

    @Test
    void glitchKeysToggleTheScreenGlitchAndTheEntityMask() {
        GlitchPostEffect glitch = GlitchPostEffect.INSTANCE;
        // The mask's starting state is kept because each key is pressed twice, which must return
        // both flags to where they began.
        boolean mask = glitch.isEntityMaskEnabled();
        main.run("key key.sakura_library.glitch");
        main.run("key key.sakura_library.glitch_mask");
        assertTrue(glitch.isEnabled());
        assertEquals(!mask, glitch.isEntityMaskEnabled());
        main.run("key key.sakura_library.glitch");
        main.run("key key.sakura_library.glitch_mask");
        assertFalse(glitch.isEnabled());
        assertEquals(mask, glitch.isEntityMaskEnabled());
    }

    /**
     * Like the other expansion items, but isCross returns true.
     */
    static class ExpansionItem extends Item implements ITooltipExpansion {
        ExpansionItem() { super(new Item.Properties()); }
        public int extraTooltipLines() { return 0; }
        public boolean isCross() { return true; }
        public int expansionLines() { return 1; }
    }

    /** The loader's event for a tooltip of the stack drawn at (10, 10). */
    static RenderTooltipEvent.Pre tooltip(ItemStack stack) {
        GuiGraphics graphics = new GuiGraphics(mc(), mc().m_91269_().m_110104_());
        return new RenderTooltipEvent.Pre(stack, graphics, 10, 10, graphics.m_280182_(), graphics.m_280206_(), mc().f_91062_,
                List.of(), DefaultTooltipPositioner.f_262752_);
    }

    @Test
    void expansionTooltipOpensOverTwentyTicksAndStartsOverWhenGone() {
        ItemStack stack = new ItemStack(new ExpansionItem());
        // Twenty-five rounds leave both tooltipAnimTick and tooltipAnimLastTick at 20, so the
        // opening caps at twenty ticks.
        for (int i = 0; i < 25; i++) {
            MinecraftForge.EVENT_BUS.post(tooltip(stack));
            main.run("tick 1");
        }
        assertEquals(20, ClientWrapped.tooltipAnimTick);
        assertEquals(20, ClientWrapped.tooltipAnimLastTick);
        // One tooltip for a plain item and a tick put the animation back to 0.
        MinecraftForge.EVENT_BUS.post(tooltip(new ItemStack(new Item(new Item.Properties()))));
        main.run("tick 1");
        assertEquals(0, ClientWrapped.tooltipAnimTick);
    }
}
