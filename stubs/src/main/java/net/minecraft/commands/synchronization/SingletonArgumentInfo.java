// Stand-in for the game's net.minecraft.commands.synchronization.SingletonArgumentInfo (written for this project; not the game's code).
package net.minecraft.commands.synchronization;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.FriendlyByteBuf;

public class SingletonArgumentInfo<A extends ArgumentType<?>> implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>.Template> {
    private final Template template;

    private SingletonArgumentInfo(Function<CommandBuildContext, A> constructor) { this.template = new Template(constructor); }

    public static <T extends ArgumentType<?>> SingletonArgumentInfo<T> m_235451_(Supplier<T> constructor) { return new SingletonArgumentInfo<>(c -> constructor.get()); }

    /** The template has nothing to carry: nothing is written, the one template is read. */
    @Override public void serializeToNetwork(Template template, FriendlyByteBuf buffer) { }
    @Override public Template deserializeFromNetwork(FriendlyByteBuf buffer) { return template; }
    @Override public void serializeToJson(Template template, JsonObject json) { }
    @Override public Template unpack(A argument) { return template; }

    public final class Template implements ArgumentTypeInfo.Template<A> {
        private final Function<CommandBuildContext, A> constructor;
        Template(Function<CommandBuildContext, A> constructor) { this.constructor = constructor; }
        @Override public A instantiate(CommandBuildContext context) { return constructor.apply(context); }
        @Override public ArgumentTypeInfo<A, ?> type() { return SingletonArgumentInfo.this; }
    }
}
