/*
 * Mixin accessor for a command source's permission level and silent flag, with write access to the
 * silent flag.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.commands.CommandSourceStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({CommandSourceStack.class})
public interface AccessorCommandSourceStack {
    @Accessor
    int getPermissionLevel();

    @Accessor
    boolean isSilent();

    // @Mutable allows writing the silent flag, which the target class otherwise keeps final.
    @Mutable
    @Accessor
    void setSilent(boolean silent);
}
