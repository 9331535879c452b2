/*
 * Checks the library's core shaders in a client started by Main with a cosmic config of scale 2.5
 * and speed 3.0. It confirms that registration produced the shader objects, that each shader JSON
 * names vertex and fragment programs present as resources, and that updateShaderData copies the
 * config and display context into the cosmic uniforms. It also checks that a draw sets
 * ProgramTime. Uniform values are read back through reflection on the static Uniform fields of
 * CosmicItemShaders.
 */
package com.raltatix.sakura_library.client.renderer.shader;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.raltatix.sakura_library.client.renderer.shader.cosmic.CosmicItemShaders;
import com.raltatix.sakura_library.client.renderer.shader.cosmic.VanillaCosmicShaders;
import com.raltatix.sakura_library.util.mixin.data_expand.ExtraShaderInstance;
import com.raltatix.sakura_library.util.time.TimeContext;

import example.Main;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreShaderTest {
    @TempDir static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(dir.resolve("raltatix"));
        Files.writeString(dir.resolve("raltatix/sakuralib-shader.toml"), "[Shader.Cosmic]\nScale = 2.5\nSpeedMultiplier = 3.0\n");
        Main.start("--client", "--config", dir.toString());
    }

    static float value(String field) throws ReflectiveOperationException {
        var f = CosmicItemShaders.class.getDeclaredField(field);
        f.setAccessible(true);
        // Only the first float of the uniform's buffer is read, which holds the whole value for
        // these single-float uniforms.
        return ((Uniform) f.get(null)).getFloatBuffer().get(0);
    }

    @Test
    void registrationLoadsEveryShaderAndItsPrograms() throws Exception {
        assertNotNull(VanillaCosmicShaders.getEndPortalShader());
        assertNotNull(CosmicItemShaders.cosmicExternalScale);
        for (String name : new String[] {"cosmic", "fantasy", "end_portal"}) {
            JsonObject json;
            try (var reader = new InputStreamReader(getClass().getResourceAsStream("/assets/sakura_library/shaders/core/" + name + ".json"))) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            }
            // Each pair is the JSON key and the file extension of one program.
            for (String[] program : new String[][] {{"vertex", ".vsh"}, {"fragment", ".fsh"}}) {
                ResourceLocation id = new ResourceLocation(json.get(program[0]).getAsString());
                // The resource path is built from the two parts read from the id, and the message
                // names the missing program.
                assertNotNull(getClass().getResource("/assets/" + id.m_135827_() + "/shaders/core/" + id.m_135815_() + program[1]), id + program[1]);
            }
        }
    }

    @Test
    void updateShaderDataFeedsTheCosmicSettings() throws Exception {
        // GUI gives a flat view of 1 and first-person right hand gives 0, while scale and speed
        // come straight from the config.
        CosmicItemShaders.updateShaderData(ItemDisplayContext.GUI);
        assertEquals(2.5F, value("cosmicScale"));
        assertEquals(3.0F, value("cosmicSpeed"));
        assertEquals(1.0F, value("cosmicFlatView"));
        CosmicItemShaders.updateShaderData(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
        assertEquals(0.0F, value("cosmicFlatView"));
    }

    @Test
    void drawSetsProgramTimeOnShadersThatDeclareIt() throws Exception {
        ResourceProvider resources = Minecraft.m_91087_().m_91098_();
        ShaderInstance shader = new ShaderInstance(resources, ResourceLocation.fromNamespaceAndPath("sakura_library", "fantasy"), DefaultVertexFormat.f_85820_);
        ExtraShaderInstance extra = (ExtraShaderInstance) shader;
        // The fantasy shader has no LevelProjMat uniform, so its getter returns null.
        assertNull(extra.sakura_library$getUniformLevelProjMat());

        // Paused, the client clock holds still.
        Minecraft.m_91087_().setPaused(true);
        // With the game paused, a stored clock of 2500 must show up as ProgramTime 2.5, one
        // thousandth of it.
        TimeContext.Client.timeStopGLFW = 2500L;
        new VertexBuffer().drawWithShader(new Matrix4f(), new Matrix4f(), shader);
        assertEquals(2.5F, extra.sakura_library$getUniformProgramTime().getFloatBuffer().get(0));
    }
}
