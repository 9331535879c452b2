// Stand-in for the game's net.minecraft.client.renderer.EffectInstance (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** A post-processing program: its JSON (assets/ns/shaders/program/path.json) is read and its uniforms kept. */
public class EffectInstance {
    private final String name;
    private final List<Uniform> uniforms = new ArrayList<>();
    private final Map<String, Uniform> uniformMap = new HashMap<>();

    public EffectInstance(ResourceProvider provider, String name) throws IOException {
        this.name = name;
        ResourceLocation id = new ResourceLocation(name);
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "shaders/program/" + id.m_135815_() + ".json");
        try (Reader reader = provider.m_215593_(file).m_215508_()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            Uniform.readAll(json, uniforms, uniformMap);
        } catch (RuntimeException e) {
            throw new IOException("Invalid program " + file + ": " + e.getMessage(), e);
        }
    }

    public String m_108948_() { return name; }
    public Uniform m_108952_(String name) { return uniformMap.get(name); }
    public void close() {}
}
