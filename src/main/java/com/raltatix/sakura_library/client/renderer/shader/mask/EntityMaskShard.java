/*
 * One shared render state shard whose setup calls EntityMaskBuffer.begin and whose clear calls
 * EntityMaskBuffer.end, so every wrapped mask type runs them around its draw.
 */
package com.raltatix.sakura_library.client.renderer.shader.mask;

import net.minecraft.client.renderer.RenderStateShard;

public class EntityMaskShard extends RenderStateShard {

    public static final EntityMaskShard INSTANCE = new EntityMaskShard();

    private EntityMaskShard() {
        super("sakura_library:entity_mask",
                EntityMaskBuffer::begin,
                EntityMaskBuffer::end
        );
    }
}
