/*
 * Exercises screen effects on one client-and-server run started from a temporary config folder.
 * Effects made by the /sakuralib shader commands live in the client's command effect map, which
 * the helpers read by name. The server keeps its own record of them, and a replayed login event
 * sends that record back, so several tests check both sides. After each test every command-made
 * effect is removed, so tests can reuse names like wobble and blur. Other tests drive the glitch
 * key, entity masks, the mask buffer and the time-stop grey effect.
 */
package com.raltatix.sakura_library.client.shader;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.brigadier.suggestion.Suggestion;
import com.raltatix.sakura_library.api.client.render.entity.mask.EntityMaskApi;
import com.raltatix.sakura_library.api.client.render.entity.mask.EntityMaskLayers;
import com.raltatix.sakura_library.api.client.shader.post.CustomScreenEffect;
import com.raltatix.sakura_library.api.client.shader.post.DynamicScreenEffect;
import com.raltatix.sakura_library.api.client.shader.post.PostProcessingShaders;
import com.raltatix.sakura_library.client.renderer.shader.mask.EntityMaskBuffer;
import com.raltatix.sakura_library.client.renderer.shader.post.GlitchPostEffect;
import com.raltatix.sakura_library.client.renderer.shader.post.TimeStoppingGrayPostEffect;
import com.raltatix.sakura_library.data.DynamicEffectData;
import com.raltatix.sakura_library.mixin.accessor.AccessorLivingEntityRenderer;
import com.raltatix.sakura_library.mixin.accessor.AccessorPostChain;
import com.raltatix.sakura_library.util.time.TimeStopUtils;

import example.Main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenEffectTest {
    @TempDir static Path dir;
    static Main main;
    /**
     * Chain locations passed to create; GLITCH is also the exact string getShaderLocation must
     * give back after a login.
     */
    static final String GLITCH = "sakura_library:shaders/post/glitch.json";
    static final String BLUR = "sakura_library:shaders/post/gaussian_blur.json";

    @BeforeAll
    static void start() throws Exception {
        // The folder and shader config are written before Main.start, so the run starts with
        // Glitch enabled and zombies listed, which the mask tests rely on.
        Files.createDirectories(dir.resolve("raltatix"));
        Files.writeString(dir.resolve("raltatix/sakuralib-shader.toml"), "[Shader.Glitch]\nEnabled = true\nEntities = [\"minecraft:zombie\"]\n");
        main = Main.start("--client", "--config", dir.toString());
    }

    @AfterEach
    void removeAll() {
        // The key set is copied first because each remove command takes an entry out of the same
        // map while the loop walks it.
        for (DynamicEffectData data : List.copyOf(PostProcessingShaders.INSTANCE.getCommandScreenEffects().keySet())) {
            main.run("/sakuralib shader remove " + data.name());
        }
    }

    static DynamicScreenEffect effect(String name) {
        // Looks up by a key that carries only the name, with null and false in its other fields;
        // gives null when no effect has that name, which the removal tests assert.
        return (DynamicScreenEffect) PostProcessingShaders.INSTANCE.getCommandScreenEffects().get(new DynamicEffectData(name, null, null, false));
    }

    /** The value of a uniform on the ordinal-th pass of that name. */
    static float uniform(CustomScreenEffect effect, String pass, int ordinal, String uniform) {
        // A chain can hold several passes with one name, so they are filtered by name and ordinal
        // picks among the matches in chain order; only the uniform's first float is read, and an
        // ordinal past the matches throws.
        List<PostPass> passes = ((AccessorPostChain) effect.current()).getPasses().stream().filter(p -> p.m_173046_().equals(pass)).toList();
        return passes.get(ordinal).m_110074_().m_108952_(uniform).getFloatBuffer().get(0);
    }

    static void logInAgain() {
        // Replays the login of the player already online instead of reconnecting, so the server
        // resends what it has recorded.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(main.player));
    }

    static List<String> suggestions(String command) {
        // The parse runs with the player's command source, and the input has no leading slash,
        // unlike main.run; join waits for the suggestions and only their texts are kept.
        var dispatcher = main.server.getCommands().getDispatcher();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(command, main.player.createCommandSourceStack())).join()
                .getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void createMakesTheEffectAndTheServerGivesItBackAtLogin() {
        main.run("/sakuralib shader create wobble " + GLITCH);
        DynamicScreenEffect wobble = effect("wobble");
        // canUse and a non-null current show the chain was loaded when the effect was created.
        assertTrue(wobble.canUse());
        assertNotNull(wobble.current());
        // The client alone forgets it; the server's record brings it back.
        PostProcessingShaders.INSTANCE.removeDynamicScreenEffect(wobble);
        assertNull(effect("wobble"));
        logInAgain();
        // The restored effect points at the same chain it was created with.
        assertEquals(GLITCH, effect("wobble").getShaderLocation().toString());
    }

    @Test
    void statusLifeAndRemoveReachTheEffect() {
        main.run("/sakuralib shader create wobble " + GLITCH);
        main.run("/sakuralib shader status wobble false");
        assertFalse(effect("wobble").canUse());
        // A life of 0.1 runs out between the first tick and the next two: the effect is still
        // there after one tick and gone after tick 2.
        main.run("/sakuralib shader life wobble 0.1");
        main.run("tick 1");
        assertNotNull(effect("wobble"));
        main.run("tick 2");
        assertNull(effect("wobble"));
        // Its removal reached the server too.
        logInAgain();
        assertNull(effect("wobble"));
    }

    @Test
    void anUnknownNameIsReported() {
        // A command on a name with no effect answers with this message instead of failing
        // silently.
        assertTrue(main.run("/sakuralib shader life nope 1").contains("No screen effect named nope"));
    }

    @Test
    void aChainThatCannotBeReadIsRefused() {
        String out = main.run("/sakuralib shader create bad sakura_library:shaders/post/missing.json");
        assertTrue(out.contains("Cannot load the post chain sakura_library:shaders/post/missing.json"), out);
        // A refused chain leaves no effect on the client, and the login check shows the server
        // kept no record of it either.
        assertNull(effect("bad"));
        logInAgain();
        assertNull(effect("bad"));
    }

    @Test
    void uniformsReachEveryPassOrTheNamedOne() {
        main.run("/sakuralib shader create blur " + BLUR);
        // Order matters: all sets Radius 3 on every pass, then the pass form overrides only the
        // second gaussian_blur pass (ordinal 1) with 5, so the first stays at 3.
        main.run("/sakuralib shader uniform blur all Radius 3");
        // The pass name is quoted because it contains a colon.
        main.run("/sakuralib shader uniform blur pass \"sakura_library:gaussian_blur\" 1 Radius 5");
        assertEquals(3.0F, uniform(effect("blur"), "sakura_library:gaussian_blur", 0, "Radius"));
        assertEquals(5.0F, uniform(effect("blur"), "sakura_library:gaussian_blur", 1, "Radius"));
        // Unknown uniforms and passes are reported rather than ignored.
        assertTrue(main.run("/sakuralib shader uniform blur all Nope 1").contains("no such uniform"));
        assertTrue(main.run("/sakuralib shader uniform blur pass \"nope\" 0 Radius 1").contains("no such pass"));
    }

    @Test
    void passAndUniformSuggestionsComeFromTheChain() {
        main.run("/sakuralib shader create blur " + BLUR);
        // The chain has at least two passes with this name, yet the name is suggested once, quoted
        // as the pass form takes it.
        assertEquals(List.of("\"sakura_library:gaussian_blur\""), suggestions("sakuralib shader uniform blur pass "));
        // containsAll, since the list may hold more uniforms than these three.
        assertTrue(suggestions("sakuralib shader uniform blur all ").containsAll(List.of("Radius", "BlurDir", "InSize")));
        assertTrue(suggestions("sakuralib shader uniform blur pass \"sakura_library:gaussian_blur\" 0 ").contains("Radius"));
    }

    @Test
    void glitchKeyRunsTheGlitchUniformsEachFrame() {
        GlitchPostEffect glitch = GlitchPostEffect.INSTANCE;
        main.run("key key.sakura_library.glitch");
        // The first key press turns the glitch on; the uniform is only written by a frame, hence
        // the tick before Intensity is read.
        assertTrue(glitch.isEnabled());
        main.run("tick 1");
        assertEquals(1.0F, uniform(glitch, "sakura_library:glitch", 0, "Intensity"));
        // The second press turns the screen glitch off again, and another frame writes the new
        // value.
        main.run("key key.sakura_library.glitch");
        main.run("tick 1");
        // The entity mask keeps the pass running, with the screen glitch at zero.
        assertEquals(0.0F, uniform(glitch, "sakura_library:glitch", 0, "Intensity"));
    }

    @Test
    void hurtingAListedEntityRaisesItsMaskWhichThenDecays() {
        main.zombie.m_6469_(main.player.m_269291_().m_269425_(), 1.0F);
        // Zombies are listed in the config written at start, so the hit sets the mask to full
        // strength at once; five ticks later it has dropped but not reached zero.
        assertEquals(1.0F, EntityMaskApi.strengthOf(main.zombie));
        main.run("tick 5");
        float strength = EntityMaskApi.strengthOf(main.zombie);
        assertTrue(strength > 0.0F && strength < 1.0F, "strength " + strength);
    }

    @Test
    void maskedEntitiesAreDrawnIntoTheMaskEachFrame() {
        // An array, so the lambda can count the draws.
        int[] drawn = {0};
        EntityMaskApi.register(EntityType.ZOMBIE, context -> drawn[0]++);
        // trigger puts the zombie in the mask; one tick is enough for the registered drawer to be
        // called.
        EntityMaskApi.trigger(main.zombie);
        main.run("tick 1");
        assertTrue(drawn[0] > 0);
    }

    @Test
    void aMaskedBufferLeavesTheCallersBuilderOneCopyOfEachVertex() {
        BufferBuilder builder = new BufferBuilder(256);
        // The builder is begun in QUADS with the format of the same render type the masked buffer
        // is asked for.
        builder.m_166779_(VertexFormat.Mode.QUADS, RenderType.m_110502_().m_110508_());
        // One m_5752_ call on the masked buffer must leave exactly one vertex in the caller's
        // builder, not a second copy.
        EntityMaskBuffer.getMaskedBuffer(MultiBufferSource.m_109898_(builder), RenderType.m_110502_()).m_5752_();
        assertEquals(1, builder.m_231175_().vertexCount());
    }

    @Test
    void theMasksModelLayerPosesAZombiesModel() {
        EntityMaskApi.register(EntityType.ZOMBIE, EntityMaskLayers.model());
        EntityMaskApi.trigger(main.zombie);
        // The model comes from the renderer of the client-side entity that has the zombie's id.
        EntityModel<?> model = ((AccessorLivingEntityRenderer<?, ?>) Minecraft.m_91087_().m_91290_().m_114382_(Minecraft.m_91087_().f_91073_.m_6815_(main.zombie.m_19879_()))).getModel();
        // Set to true first, so reading false after the tick shows the mask layer wrote it.
        model.f_102610_ = true;
        assertFalse(main.run("tick 1").contains("Error"));
        // Posed from the zombie, an adult.
        assertFalse(model.f_102610_);
    }

    @Test
    void aTimeStopInThePlayersDimensionTurnsTheScreenGrey() {
        TimeStoppingGrayPostEffect gray = new TimeStoppingGrayPostEffect();
        // A fresh, unregistered instance; canUse here tracks only whether time is stopped.
        assertFalse(gray.canUse());
        TimeStopUtils.use(true, main.zombie);
        try {
            assertTrue(gray.canUse());
        } finally {
            // Released in finally so a failed assertion does not leave time stopped for the other
            // tests.
            TimeStopUtils.use(false, main.zombie);
        }
        assertFalse(gray.canUse());
    }
}
