// Stand-in for the game's com.mojang.blaze3d.shaders.Uniform (written for this project; not the game's code).
package com.mojang.blaze3d.shaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** A shader uniform: name, type, count and its values (kept in memory; no GL). */
public class Uniform {
    private final String name;
    private final int type;
    private final int count;
    private final FloatBuffer floatValues;
    private final IntBuffer intValues;

    public Uniform(String name, int type, int count, Object parent) {
        this.name = name;
        this.type = type;
        this.count = count;
        if (type <= 3) {
            this.intValues = IntBuffer.allocate(count);
            this.floatValues = null;
        } else {
            this.intValues = null;
            this.floatValues = FloatBuffer.allocate(count);
        }
    }

    /** getTypeFromString */
    public static int m_85629_(String typeName) {
        return switch (typeName) {
            case "int" -> 0;
            case "float" -> 4;
            case "matrix2x2" -> 8;
            case "matrix3x3" -> 9;
            case "matrix4x4" -> 10;
            default -> -1;
        };
    }

    /** Reads a program JSON's "uniforms" list into the given list and map. */
    public static void readAll(JsonObject json, List<Uniform> list, Map<String, Uniform> map) {
        if (!json.has("uniforms")) return;
        for (JsonElement e : json.getAsJsonArray("uniforms")) {
            JsonObject o = e.getAsJsonObject();
            String name = o.get("name").getAsString();
            int type = m_85629_(o.get("type").getAsString());
            int count = o.get("count").getAsInt();
            if (type < 0) throw new IllegalArgumentException("Unknown uniform type " + o.get("type").getAsString());
            if ((type == 0 || type == 4) && count > 1 && count <= 4) type += count - 1;
            Uniform u = new Uniform(name, type, count, null);
            JsonArray values = o.getAsJsonArray("values");
            float[] f = new float[count];
            // A missing values array leaves every slot at zero, and an array of another size is
            // cut to count or padded with its last entry; the game's shader loader instead rejects
            // a missing array and any size other than one or count.
            for (int i = 0; i < count && values != null; i++) f[i] = values.get(Math.min(i, values.size() - 1)).getAsFloat();
            if (type <= 3) for (int i = 0; i < count; i++) u.intValues.put(i, (int) f[i]);
            else u.m_5946_(f);
            list.add(u);
            map.put(name, u);
        }
    }

    /**
     * Opens shaders/dir/path.json for the id, parses it and reads its uniforms into the given list and map;
     * a fault in the JSON becomes an IOException "Invalid kind file: message".
     */
    public static void readAll(ResourceProvider provider, ResourceLocation id, String dir, String kind,
                               List<Uniform> list, Map<String, Uniform> map) throws IOException {
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "shaders/" + dir + "/" + id.m_135815_() + ".json");
        try (Reader reader = provider.m_215593_(file).m_215508_()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            readAll(json, list, map);
        } catch (RuntimeException e) {
            throw new IOException("Invalid " + kind + " " + file + ": " + e.getMessage(), e);
        }
    }

    public int m_166759_() { return type; }
    public FloatBuffer getFloatBuffer() { return floatValues; }

    private void markDirty() {}

    public void m_5985_(float v) { putFloats(v); }
    public void m_142276_(Vector3f v) { putFloats(v.x(), v.y(), v.z()); }
    public void m_5941_(float[] values) { putFloats(values); }
    public void m_5946_(float[] values) { putFloats(values); }
    public void m_5679_(Matrix4f m) {
        if (floatValues == null) return;
        float[] f = new float[16];
        m.get(f);
        putFloats(f);
    }

    /**
     * Setters only write the first count values into the in-memory buffer and nothing is marked
     * dirty or sent to the GPU, unlike the game's Uniform, whose upload sends changed values to
     * GL.
     */
    private void putFloats(float... values) {
        if (floatValues == null) return;
        for (int i = 0; i < Math.min(values.length, count); i++) floatValues.put(i, values[i]);
    }
}
