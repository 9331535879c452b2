/*
 * Vertex consumer that also accepts a texture atlas sprite through sprite.
 */
package com.raltatix.sakura_library.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface ISpriteAwareVertexConsumer extends VertexConsumer {
    void sprite(TextureAtlasSprite sprite);
}
