// Stand-in for the game's net.minecraft.client.renderer.EffectInstance (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import java.io.IOException;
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
        Uniform.readAll(provider, new ResourceLocation(name), "program", "program", uniforms, uniformMap);
    }

    public String m_108948_() { return name; }
    public Uniform m_108952_(String name) { return uniformMap.get(name); }
    public void close() {}
}
