/*
 * Exercises ClientWrapped's rendering and input helpers, and the state they keep between frames,
 * in a client started by Main. Several checks read static counters or fields after runs of "tick
 * N": tooltipAnimTick, LightningEffect.INSTANCE.count, ItemRendererContext.TRACKED_COUNT, and the
 * level renderer's rain ticks and stars. The order of posting, drawing and ticking inside each
 * test therefore matters, and values left by an earlier test can carry over into a later one.
 */
package com.raltatix.sakura_library.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.raltatix.sakura_library.api.event.render.ITooltipExpansion;
import com.raltatix.sakura_library.api.event.render.ItemRendererEvent;
import com.raltatix.sakura_library.api.item.DragonLightStyle;
import com.raltatix.sakura_library.api.item.IDragonLightRendererItem;
import com.raltatix.sakura_library.client.font.SLFontEffects;
import com.raltatix.sakura_library.client.particles.LightningEffect;
import com.raltatix.sakura_library.client.renderer.item.ItemRendererContext;
import com.raltatix.sakura_library.data.InputOperations;
import com.raltatix.sakura_library.util.render.ColorUtil;
import com.raltatix.sakura_library.util.time.TimeStopUtils;

import example.Main;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderHelpersTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() throws Exception {
        main = Main.start("--client", "--config", dir.toString());
    }

    /**
     * An expansion item with one expansion line, no extra lines and no cross.
     */
    static class ExpansionItem extends Item implements ITooltipExpansion {
        ExpansionItem() { super(new Item.Properties()); }
        public int extraTooltipLines() { return 0; }
        public boolean isCross() { return false; }
        public int expansionLines() { return 1; }
    }

    /**
     * Builds a text tooltip line whose sink is fed each character of text at its index with a
     * single style, so a line's content matches the plain string.
     */
    static ClientTooltipComponent line(String text) {
        return new ClientTextTooltip(sink -> {
            for (int i = 0; i < text.length(); i++) sink.m_6411_(i, Style.f_131100_, text.charAt(i));
            return true;
        });
    }

    @Test
    void expansionTooltipIsSplitAfterItsCosmicLineAndDecorated() {
        // Registering "Starry" as a COSMIC match makes the third line the cosmic one;
        // baseTooltipExpansion must return 3, the number of lines up to and including it (Sword,
        // Sharp, Starry).
        SLFontEffects.registerEquals(SLFontEffects.Effect.COSMIC, "Starry");
        ItemStack stack = new ItemStack(new ExpansionItem());
        List<ClientTooltipComponent> lines = List.of(line("Sword"), line("Sharp"), line("Starry"), line("Heavy"));
        assertEquals(3, ClientWrapped.baseTooltipExpansion(stack, lines));
        GuiGraphics graphics = new GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
        // Twenty-one rounds of a Pre event followed by a tick leave tooltipAnimTick at 20, so the
        // count stops there instead of reaching 21.
        for (int i = 0; i < 21; i++) {
            MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(stack, graphics, 50, 50, 400, 300,
                    Minecraft.m_91087_().f_91062_, lines, DefaultTooltipPositioner.f_262752_));
            main.run("tick 1");
        }
        assertEquals(20, ClientWrapped.tooltipAnimTick);
    }

    @Test
    void aShockBoltTicksOutAfterItsLifespan() {
        // With 3 as the last argument, the bolt is still counted after two ticks and gone after
        // the third.
        ClientWrapped.shock(new Vec3(0, 64, 0), new Vec3(0, 70, 0), new ColorUtil(120, 160, 255, 1.0F), 3);
        assertEquals(1, LightningEffect.INSTANCE.count());
        main.run("tick 2");
        assertEquals(1, LightningEffect.INSTANCE.count());
        main.run("tick 1");
        assertEquals(0, LightningEffect.INSTANCE.count());
    }

    /**
     * Counts how often its style is asked for, so the test can see how many draws used it.
     */
    static class LightItem extends Item implements IDragonLightRendererItem {
        int styleAsked;
        LightItem() { super(new Item.Properties()); }
        public boolean enableDragonLightRenderer(ItemStack stack) { return true; }
        public DragonLightStyle dragonLightStyle(ItemStack stack) { styleAsked++; return DragonLightStyle.rainbow(5); }
    }

    @Test
    void aDragonLightItemInTheGuiIsDrawnWithItsStyle() {
        LightItem item = new LightItem();
        main.run("tick 1");
        // The item is drawn once through GuiGraphics and once in GROUND context, yet the style is
        // asked for once and one item is tracked, so only one of the two draws takes the dragon
        // light path.
        new GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_()).m_280480_(new ItemStack(item), 0, 0);
        Minecraft.m_91087_().getItemRenderer().render(new ItemStack(item), ItemDisplayContext.GROUND, false, new PoseStack(),
                Minecraft.m_91087_().m_91269_().m_110104_(), 15728880, 0, Minecraft.m_91087_().getItemRenderer().getModel(new ItemStack(item)));
        assertEquals(1, item.styleAsked);
        assertEquals(1, ItemRendererContext.TRACKED_COUNT);
    }

    @Test
    void anInputActionClicksItsKey() {
        // HOTBAR_3 maps to the key at index 2; the first check is true and the second false, so
        // the click is counted once.
        ClientWrapped.operateInputAction(InputOperations.HOTBAR_3);
        assertTrue(Minecraft.m_91087_().f_91066_.f_92056_[2].m_90859_());
        assertFalse(Minecraft.m_91087_().f_91066_.f_92056_[2].m_90859_());
    }

    @Test
    void starsAreWholeQuads() {
        BufferBuilder.RenderedBuffer stars = ClientWrapped.drawStars(new BufferBuilder(256), null);
        assertEquals(VertexFormat.Mode.QUADS, stars.mode());
        // A vertex count that divides by 4 means every star is a whole quad.
        assertEquals(0, stars.vertexCount() % 4);
    }

    @Test
    void aTimeStopSkipsRainAndRebuildsTheStarsAsTheLibrarys() {
        LevelRenderer renderer = Minecraft.m_91087_().levelRenderer;
        // With time stopped, a tick leaves the rain counter where it was and the stars are rebuilt
        // non-empty; once time runs again, the counter gains one per tick and the stars buffer is
        // empty.
        TimeStopUtils.use(true, main.player);
        int rain = renderer.rainTicks();
        main.run("tick 1");
        assertEquals(rain, renderer.rainTicks());
        assertTrue(renderer.stars().vertexCount() > 0);

        TimeStopUtils.use(false, main.player);
        main.run("tick 1");
        assertEquals(rain + 1, renderer.rainTicks());
        assertEquals(0, renderer.stars().vertexCount());
    }
}
