// Stand-in for the loader's net.minecraftforge.common.util.INBTSerializable (written for this project; not the loader's code).
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
