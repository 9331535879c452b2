// Stand-in for the loader's net.minecraftforge.common.capabilities.ICapabilitySerializable (written for this project; not the loader's code).
package net.minecraftforge.common.capabilities;

import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.INBTSerializable;

public interface ICapabilitySerializable<T extends Tag> extends ICapabilityProvider, INBTSerializable<T> {
}
