package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({KeyMapping.class})
public interface AccessorKeyMapping {
    // One click is what a single key press leaves for consumeClick to take.
    @Accessor("clickCount")
    void setClickCount(int clickCount);
}
