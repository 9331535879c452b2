// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandExceptionType (written for this project; not the library's code).
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
