// Stand-in for the loader's net.minecraftforge.fml.loading.FMLLoader (written for this project; not the loader's code).
package net.minecraftforge.fml.loading;

public class FMLLoader {
    private static LoadingModList loadingModList;

    public static synchronized LoadingModList getLoadingModList() {
        if (loadingModList == null) loadingModList = LoadingModList.fromClasspath();
        return loadingModList;
    }
}
