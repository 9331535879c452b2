/*
 * Two-argument function that returns R and may throw CommandSyntaxException.
 */
package com.raltatix.sakura_library.util.mc;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface CommandFunction<T, U, R>{
    R apply(T first, U second) throws CommandSyntaxException;

}
