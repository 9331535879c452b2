// Stand-in for the loader's net.minecraftforge.fml.loading.FMLEnvironment (written for this project; not the loader's code).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by StandInLoader.setDist before the mods load. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
