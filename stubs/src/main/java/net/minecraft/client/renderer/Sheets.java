// Stand-in for the game's net.minecraft.client.renderer.Sheets (written for this project; not the game's code).
package net.minecraft.client.renderer;

/** Atlas render types (shells). */
public class Sheets {
    /**
     * Built from a name and vertex format only, with no atlas texture passed, unlike the game's
     * sheet types, which bind atlas textures.
     */
    private static final RenderType M_110782 = RenderType.shell("m_110782_", com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85812_);
    private static final RenderType M_110785 = RenderType.shell("m_110785_", com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85812_);
    private static final RenderType M_110786 = RenderType.shell("m_110786_", com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85812_);
    private static final RenderType M_110787 = RenderType.shell("m_110787_", com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85812_);
    private static final RenderType M_246640 = RenderType.shell("m_246640_", com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85812_);
    private static final RenderType M_110788 = RenderType.shell("m_110788_", com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85812_);

    public static RenderType m_110782_() { return M_110782; }
    public static RenderType m_110785_() { return M_110785; }
    public static RenderType m_110786_() { return M_110786; }
    public static RenderType m_110787_() { return M_110787; }
    public static RenderType m_246640_() { return M_246640; }
    public static RenderType m_110788_() { return M_110788; }
}
