// Stand-in for the game's net.minecraft.commands.synchronization.ArgumentTypeInfos (written for this project; not the game's code).
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

public class ArgumentTypeInfos {
    public static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>, I extends ArgumentTypeInfo<A, T>> I registerByClass(Class<A> infoClass, I info) {
        return info;
    }
}
