/*
 * Gives every proxy a side-aware registry access and NBT registry ops built on it.
 */
package com.raltatix.sakura_library.proxy;

import com.raltatix.sakura_library.client.ClientWrapped;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.server.ServerLifecycleHooks;

public interface ModProxy {
    default RegistryAccess getRegistryAccess() {
        // The client reads ClientWrapped's registry access, while a dedicated server asks the
        // current server, which must already be running.
        return DistExecutor.unsafeRunForDist(
                () -> ClientWrapped::registryAccess,
                () -> () -> ServerLifecycleHooks.getCurrentServer().m_206579_()
        );
    }

    default RegistryOps<Tag> registryTagOps() {
        return RegistryOps.m_255058_(NbtOps.f_128958_, this.getRegistryAccess());
    }
}
