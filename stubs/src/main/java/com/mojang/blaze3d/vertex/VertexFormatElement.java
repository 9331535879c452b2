// Stand-in for the game's com.mojang.blaze3d.vertex.VertexFormatElement (written for this project; not the game's code).
package com.mojang.blaze3d.vertex;

/** One element of a vertex format. */
public class VertexFormatElement {
    public static final VertexFormatElement NONE = new VertexFormatElement(0, Type.FLOAT, Usage.GENERIC, 0);
    private final Usage usage;

    public VertexFormatElement(int index, Type type, Usage usage, int count) {
        this.usage = usage;
    }

    public Usage m_86048_() { return usage; }

    public enum Type {
        FLOAT, UBYTE, BYTE, USHORT, SHORT, UINT, INT
    }

    /** Usages; a mod may add its own through {@link #create}. */
    public static final class Usage {
        public static final Usage POSITION = new Usage("POSITION");
        public static final Usage NORMAL = new Usage("NORMAL");
        public static final Usage COLOR = new Usage("COLOR");
        public static final Usage UV = new Usage("UV");
        public static final Usage PADDING = new Usage("PADDING");
        public static final Usage GENERIC = new Usage("GENERIC");
        private final String name;

        private Usage(String name) { this.name = name; }

        public static Usage create(String name) { return new Usage(name); }
        public String name() { return name; }
        @Override public String toString() { return name; }
    }
}
