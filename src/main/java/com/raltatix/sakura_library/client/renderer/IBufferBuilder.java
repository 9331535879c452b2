/*
 * Buffer builder that can write a 4x4 matrix as a single vertex element.
 */
package com.raltatix.sakura_library.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.raltatix.sakura_library.client.renderer.shader.CustomVertexElements;

import org.joml.Matrix4f;

public class IBufferBuilder extends BufferBuilder {
    public IBufferBuilder(int pCapacity) {
        super(pCapacity);
    }

    public IBufferBuilder progress(Matrix4f tinyMatrix) {
        // Throws unless the element reported here is CustomVertexElements.TINY_MATRIX, so the
        // matrix bytes are only written into that element.
        if (this.m_6297_().m_86048_() != CustomVertexElements.TINY_MATRIX) {
            throw new RuntimeException();
        }
        // Sixteen floats go at byte offsets 0 to 60, four bytes apart, in JOML column-major order:
        // m00 to m03 fill column 0, so m32 lands at offset 56.
        m_5832_(0, tinyMatrix.m00());
        m_5832_(4, tinyMatrix.m01());
        m_5832_(8, tinyMatrix.m02());
        m_5832_(12, tinyMatrix.m03());
        m_5832_(16, tinyMatrix.m10());
        m_5832_(20, tinyMatrix.m11());
        m_5832_(24, tinyMatrix.m12());
        m_5832_(28, tinyMatrix.m13());
        m_5832_(32, tinyMatrix.m20());
        m_5832_(36, tinyMatrix.m21());
        m_5832_(40, tinyMatrix.m22());
        m_5832_(44, tinyMatrix.m23());
        m_5832_(48, tinyMatrix.m30());
        m_5832_(52, tinyMatrix.m31());
        m_5832_(56, tinyMatrix.m32());
        m_5832_(60, tinyMatrix.m33());

        m_5751_();
        return this;
    }
}
