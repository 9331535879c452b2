// Stand-in for the game's com.mojang.blaze3d.vertex.VertexBuffer (written for this project; not the game's code).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

/** A GPU vertex buffer: holds nothing without GL. */
public class VertexBuffer {
    /** Draws the buffer with the shader: nothing to draw without GL. */
    public void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) { _drawWithShader(modelView, projection, shader); }
    private void _drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {}
    public void close() {}
}
