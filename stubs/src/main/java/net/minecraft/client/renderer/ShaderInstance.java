// Stand-in for the game's net.minecraft.client.renderer.ShaderInstance (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** A core shader program: its JSON (assets/ns/shaders/core/path.json) is read and its uniforms kept; no GL program. */
public class ShaderInstance {
    private final String name;
    private final VertexFormat vertexFormat;
    private final List<Uniform> uniforms = new ArrayList<>();
    private final Map<String, Uniform> uniformMap = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation id, VertexFormat format) throws IOException {
        this.name = id.toString();
        this.vertexFormat = format;
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + ".json");
        try (Reader reader = provider.m_215593_(file).m_215508_()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            Uniform.readAll(json, uniforms, uniformMap);
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader " + file + ": " + e.getMessage(), e);
        }
    }

    public ShaderInstance(ResourceProvider provider, String name, VertexFormat format) throws IOException {
        this(provider, new ResourceLocation(name), format);
    }

    public Uniform m_173348_(String name) { return uniformMap.get(name); }
    public void m_173362_(String name, Object texture) {}
    public void m_173362_() {}
    public void close() {}
}
