// Stand-in for Brigadier's com.mojang.brigadier.Message (written for this project; not the library's code).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
