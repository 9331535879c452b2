// Stand-in for the game's net.minecraft.client.renderer.PostChain (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.shaders.Uniform;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * A post-processing chain: reads its JSON (the given location, e.g. ns:shaders/post/x.json), makes its
 * targets and passes (each pass reads its program JSON); throws on a missing or bad file. Draws nothing.
 */
public class PostChain {
    private final RenderTarget screenTarget;
    private final List<PostPass> passes = new ArrayList<>();
    private final Map<String, RenderTarget> customRenderTargets = new HashMap<>();

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException, JsonSyntaxException {
        this.screenTarget = screenTarget;
        JsonObject json;
        try (Reader reader = resourceManager.m_215593_(location).m_215508_()) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException("Invalid post chain " + location, e);
        }
        if (json.has("targets")) {
            for (JsonElement t : json.getAsJsonArray("targets")) {
                String target = t.isJsonObject() ? t.getAsJsonObject().get("name").getAsString() : t.getAsString();
                // Targets get no size in this stub, whereas the game reads any width and height
                // given for a target.
                customRenderTargets.put(target, new RenderTarget(true) {});
            }
        }
        if (json.has("passes")) {
            for (JsonElement p : json.getAsJsonArray("passes")) {
                JsonObject pass = p.getAsJsonObject();
                // An unknown target name gives null in this stub, whereas the game throws;
                // auxiliary targets are not read.
                RenderTarget in = m_110036_(pass.get("intarget").getAsString());
                RenderTarget out = m_110036_(pass.get("outtarget").getAsString());
                PostPass postPass = m_110030_(pass.get("name").getAsString(), in, out, resourceManager);
                if (pass.has("uniforms")) {
                    for (JsonElement u : pass.getAsJsonArray("uniforms")) {
                        JsonObject uo = u.getAsJsonObject();
                        Uniform uniform = postPass.m_110074_().m_108952_(uo.get("name").getAsString());
                        if (uniform == null) throw new JsonSyntaxException("Uniform '" + uo.get("name").getAsString() + "' does not exist");
                        JsonArray values = uo.getAsJsonArray("values");
                        float[] f = new float[values.size()];
                        for (int i = 0; i < f.length; i++) f[i] = values.get(i).getAsFloat();
                        uniform.m_5946_(f);
                    }
                }
            }
        }
    }

    /** getTempTarget: a named target, or the screen target for "minecraft:main" */
    public RenderTarget m_110036_(String name) {
        if (name == null) return null;
        if (name.equals("minecraft:main")) return screenTarget;
        return customRenderTargets.get(name);
    }

    private PostPass m_110030_(String program, RenderTarget in, RenderTarget out, ResourceManager resourceManager) throws IOException {
        PostPass pass = new PostPass(resourceManager, program, in, out);
        passes.add(pass);
        return pass;
    }

    /**
     * This is empty in this stub, while the game resizes its targets and passes.
     */
    public void m_110025_(int width, int height) {}

    /**
     * This is empty in this stub, while the game runs every pass.
     */
    public void m_110023_(float partialTicks) {}
    public void m_110032_() {}
}
