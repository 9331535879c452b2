// Stand-in for the game's net.minecraft.nbt.NbtOps (written for this project; not the game's code).
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps f_128958_ = new NbtOps();

    protected NbtOps() { }

    @Override public Tag empty() { return EndTag.f_128534_; }
}
