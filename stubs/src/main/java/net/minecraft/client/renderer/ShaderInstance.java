// Stand-in for the game's net.minecraft.client.renderer.ShaderInstance (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** A core shader program: its JSON (assets/ns/shaders/core/path.json) is read and its uniforms kept; no GL program. */
public class ShaderInstance {
    private final List<Uniform> uniforms = new ArrayList<>();
    private final Map<String, Uniform> uniformMap = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation id, VertexFormat format) throws IOException {
        Uniform.readAll(provider, id, "core", "shader", uniforms, uniformMap);
    }

    public ShaderInstance(ResourceProvider provider, String name, VertexFormat format) throws IOException {
        this(provider, new ResourceLocation(name), format);
    }

    public Uniform m_173348_(String name) { return uniformMap.get(name); }
    public void m_173362_(String name, Object texture) {}
    public void m_173362_() {}
    public void close() {}
}
