// Stand-in for the loader's net.minecraftforge.registries.RegistryBuilder (written for this project; not the loader's code).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private ResourceLocation name;

    /** Raw, so that a chain such as {@code of(id).disableSync()} converts to the caller's RegistryBuilder<X>. */
    @SuppressWarnings("rawtypes")
    public static RegistryBuilder of(ResourceLocation name) {
        return new RegistryBuilder<>().setName(name);
    }

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.name = name;
        return this;
    }

    /** Nothing is synced or saved in the stand-in. */
    public RegistryBuilder<T> disableSync() {
        return this;
    }

    public RegistryBuilder<T> disableSaving() {
        return this;
    }

    public ResourceLocation getName() {
        return name;
    }
}
