// Stand-in for the loader's net.minecraftforge.fml.LogicalSide (written for this project; not the loader's code).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
