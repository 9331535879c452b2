// Stand-in for the game's com.mojang.blaze3d.vertex.BufferUploader (written for this project; not the game's code).
package com.mojang.blaze3d.vertex;

/** Uploads and draws a buffer: nothing to do without GL. */
public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { buffer.m_231200_(); }
}
