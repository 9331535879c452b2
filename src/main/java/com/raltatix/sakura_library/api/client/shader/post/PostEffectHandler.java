/*
 * Keeps the screen effects in run order and a map from each effect to its loaded PostChain; an
 * effect with no map entry stays listed but is skipped when drawing. At the AFTER_LEVEL stage of
 * each frame, onRenderLevelStage resizes all chains when the window size changed and runs those
 * whose effect can be used, calling onRenderTick first. The updateUniform_post overloads look
 * uniforms up in a loaded chain's passes, either every pass that declares the name or one pass
 * picked by name and position, and throw when the chain, pass or uniform is missing. All state is
 * static and shared by every caller.
 */
package com.raltatix.sakura_library.api.client.shader.post;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.mixin.accessor.AccessorPostChain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Loads the post chains of the screen effects and runs them after the level is drawn, in the
 * order the effects were added.
 */
@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT)
public class PostEffectHandler {
    private static final List<CustomScreenEffect> EFFECTS = new ArrayList<>();
    private static final Map<CustomScreenEffect, PostChain> CHAINS = new HashMap<>();
    /**
     * Start at -1, so the first frame always counts as a resize.
     */
    private static int lastWidth = -1;
    private static int lastHeight = -1;

    /**
     * A built-in effect whose chain cannot be read is logged and stays registered without a chain,
     * so it never runs.
     */
    public static void registerEffect(Supplier<? extends CustomScreenEffect> supplier) {
        CustomScreenEffect effect = supplier.get();
        // Listed before the load is tried, unlike addEffect, which is why a failed load leaves the
        // effect listed without a chain.
        EFFECTS.add(effect);
        try {
            loadChain(effect);
        } catch (Exception exception) {
            SakuraLibrary.LOGGER.error("Failed to load post chain {} of screen effect {}", effect.getShaderLocation(), effect.getName(), exception);
        }
    }

    public static PostChain getChain(CustomScreenEffect effect) {
        return CHAINS.get(effect);
    }

    /**
     * Adds an effect at the end of the run order with its chain loaded; throws, adding nothing,
     * when the chain cannot be read.
     */
    static void addEffect(CustomScreenEffect effect) throws IOException {
        // Loading first means a bad json throws before the effect is listed or mapped.
        loadChain(effect);
        EFFECTS.add(effect);
    }

    static void removeEffect(CustomScreenEffect effect) {
        EFFECTS.remove(effect);
        PostChain chain = CHAINS.remove(effect);
        // An effect whose chain never loaded has no map entry, hence the null check.
        if (chain != null) chain.m_110032_();
    }

    /**
     * Rebuilds every loaded chain from its json, e.g. after a resource reload; a chain that no
     * longer loads is dropped and its effect stops running.
     */
    public static void reloadChains() {
        // Copies the keys because a failed reload removes its entry during the loop; only effects
        // that currently have a chain are reloaded, so one that failed at registration stays
        // without.
        for (CustomScreenEffect effect : List.copyOf(CHAINS.keySet())) {
            try {
                loadChain(effect);
            } catch (Exception exception) {
                // loadChain throws before its put, so the entry removed here is still the previous
                // chain.
                CHAINS.remove(effect).m_110032_();
                SakuraLibrary.LOGGER.error("Failed to reload post chain {} of screen effect {}", effect.getShaderLocation(), effect.getName(), exception);
            }
        }
    }

    private static void loadChain(CustomScreenEffect effect) throws IOException {
        Minecraft mc = Minecraft.m_91087_();
        // Built before the map is touched, so a load that throws leaves the map as it was.
        PostChain chain = new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), effect.getShaderLocation());
        chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_());
        // put returns the replaced chain, which goes through m_110032_ just as removeEffect does
        // for a dropped chain.
        PostChain old = CHAINS.put(effect, chain);
        if (old != null) old.m_110032_();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        Minecraft mc = Minecraft.m_91087_();
        int width = mc.m_91268_().m_85441_();
        int height = mc.m_91268_().m_85442_();
        // Computed once per frame and applied before the canUse check, so chains of disabled
        // effects also follow the window size and match it when enabled again.
        boolean resized = width != lastWidth || height != lastHeight;
        lastWidth = width;
        lastHeight = height;
        float partialTick = event.getPartialTick();
        // Iterates a copy so onRenderTick may add or remove effects without disturbing the loop.
        for (CustomScreenEffect effect : List.copyOf(EFFECTS)) {
            PostChain chain = CHAINS.get(effect);
            if (chain == null) continue;
            if (resized) chain.m_110025_(width, height);
            if (!effect.canUse()) continue;
            effect.onRenderTick(partialTick);
            // Set before every chain rather than once, so each chain starts from the same blend
            // and depth state.
            RenderSystem.disableBlend();
            RenderSystem.disableDepthTest();
            chain.m_110023_(partialTick);
            mc.m_91385_().m_83947_(false);
        }
        // Restored once after the loop, also when no chain ran.
        RenderSystem.enableDepthTest();
    }

    private static List<PostPass> passes(CustomScreenEffect effect) {
        PostChain chain = CHAINS.get(effect);
        if (chain == null) throw new IllegalStateException("commands.sakuralib.message.shader.not_loaded");
        return ((AccessorPostChain) chain).getPasses();
    }

    /**
     * The pass with that name at that position among the passes of the same name, counted from 0.
     */
    private static Uniform uniformOfPass(CustomScreenEffect effect, String passName, short passOrdinal, String uniformName) {
        int seen = 0;
        for (PostPass pass : passes(effect)) {
            // seen only counts passes whose name matches, since && skips seen++ otherwise; with
            // passes blur, bloom, blur and passOrdinal 1, the third pass is picked.
            if (pass.m_173046_().equals(passName) && seen++ == passOrdinal) {
                Uniform uniform = pass.m_110074_().m_108952_(uniformName);
                if (uniform == null) throw new IllegalArgumentException("commands.sakuralib.message.shader.invalid.uniform");
                return uniform;
            }
        }
        // Reached when fewer passes carry that name than passOrdinal + 1; the messages thrown here
        // are key strings.
        throw new IllegalArgumentException("commands.sakuralib.message.shader.invalid.pass");
    }

    /**
     * Every pass that declares the uniform gets the value; none declaring it is an error.
     */
    private static List<Uniform> uniformOfAllPasses(CustomScreenEffect effect, String uniformName) {
        List<Uniform> uniforms = new ArrayList<>();
        for (PostPass pass : passes(effect)) {
            Uniform uniform = pass.m_110074_().m_108952_(uniformName);
            if (uniform != null) uniforms.add(uniform);
        }
        // E.g. with passes blur, bloom, blur where only both blur passes declare the uniform, two
        // uniforms are returned; with none declaring it, this throws.
        if (uniforms.isEmpty()) throw new IllegalArgumentException("commands.sakuralib.message.shader.invalid.uniform");
        return uniforms;
    }

    public static void updateUniform_post(CustomScreenEffect effect, String uniformName, float value) {
        uniformOfAllPasses(effect, uniformName).forEach(uniform -> uniform.m_5985_(value));
    }

    public static void updateUniform_post(CustomScreenEffect effect, String uniformName, float[] values) {
        uniformOfAllPasses(effect, uniformName).forEach(uniform -> uniform.m_5941_(values));
    }

    public static void updateUniform_post(CustomScreenEffect effect, String passName, short passOrdinal, String uniformName, float value) {
        uniformOfPass(effect, passName, passOrdinal, uniformName).m_5985_(value);
    }

    public static void updateUniform_post(CustomScreenEffect effect, String passName, short passOrdinal, String uniformName, float[] values) {
        uniformOfPass(effect, passName, passOrdinal, uniformName).m_5941_(values);
    }
}
