// Stand-in for the game's com.mojang.blaze3d.pipeline.RenderTarget (written for this project; not the game's code).
package com.mojang.blaze3d.pipeline;

/** A frame buffer: sizes only, no GL. */
public abstract class RenderTarget {
    public int f_83915_;
    public int f_83916_;
    public int f_83917_;
    public int f_83918_;
    public final boolean f_83919_;

    public RenderTarget(boolean useDepth) {
        this.f_83919_ = useDepth;
        this.f_83915_ = this.f_83917_ = 1920;
        this.f_83916_ = this.f_83918_ = 1080;
    }

    /** setClearColor */
    public void m_83931_(float r, float g, float b, float a) {}
    /** clear */
    public void m_83954_(boolean clearError) {}
    /** copyDepthFrom */
    public void m_83945_(RenderTarget other) {}
    /** bindWrite */
    public void m_83947_(boolean setViewport) {}
    /** unbindWrite */
    public void m_83970_() {}
    /** getColorTextureId */
    public int m_83975_() { return 0; }
}
