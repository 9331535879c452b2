// Stand-in for the loader's net.minecraftforge.api.distmarker.Dist (written for this project; not the loader's code).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
