// Stand-in for the game's com.mojang.blaze3d.vertex.VertexFormat (written for this project; not the game's code).
package com.mojang.blaze3d.vertex;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/** A list of vertex elements. */
public class VertexFormat {
    private final ImmutableList<VertexFormatElement> elements;
    private final ImmutableMap<String, VertexFormatElement> elementMapping;

    public VertexFormat(ImmutableMap<String, VertexFormatElement> elementMapping) {
        this.elementMapping = elementMapping;
        this.elements = elementMapping.values().asList();
    }

    public ImmutableList<VertexFormatElement> m_86023_() { return elements; }

    public enum Mode {
        LINES(2), LINE_STRIP(2), DEBUG_LINES(2), DEBUG_LINE_STRIP(2), TRIANGLES(3), TRIANGLE_STRIP(3), TRIANGLE_FAN(3), QUADS(4);
        public final int f_166947_;
        Mode(int primitiveLength) { this.f_166947_ = primitiveLength; }
    }
}
