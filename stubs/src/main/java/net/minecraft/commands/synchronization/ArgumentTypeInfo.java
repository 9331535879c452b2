// Stand-in for the game's net.minecraft.commands.synchronization.ArgumentTypeInfo (written for this project; not the game's code).
package net.minecraft.commands.synchronization;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.FriendlyByteBuf;

/** How an argument type is described to clients: its template, written to the network and to JSON. */
public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    void serializeToNetwork(T template, FriendlyByteBuf buffer);

    T deserializeFromNetwork(FriendlyByteBuf buffer);

    void serializeToJson(T template, JsonObject json);

    T unpack(A argument);

    interface Template<A extends ArgumentType<?>> {
        A instantiate(CommandBuildContext context);
        ArgumentTypeInfo<A, ?> type();
    }
}
