// Stand-in for the game's net.minecraft.commands.synchronization.ArgumentTypeInfo (written for this project; not the game's code).
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;
import net.minecraft.commands.CommandBuildContext;

/** How an argument type is described to clients; the stand-in keeps no wire format. */
public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    T unpack(A argument);

    interface Template<A extends ArgumentType<?>> {
        A instantiate(CommandBuildContext context);
        ArgumentTypeInfo<A, ?> type();
    }
}
