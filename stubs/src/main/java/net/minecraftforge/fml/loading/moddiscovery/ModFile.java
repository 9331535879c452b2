// Stand-in for the loader's net.minecraftforge.fml.loading.moddiscovery.ModFile (written for this project; not the loader's code).
package net.minecraftforge.fml.loading.moddiscovery;

import java.util.List;

public class ModFile {
    private final String location;
    private final List<ModInfo> modInfos;

    public ModFile(String location, List<ModInfo> modInfos) {
        this.location = location;
        this.modInfos = List.copyOf(modInfos);
    }

    public List<ModInfo> getModInfos() {
        return modInfos;
    }

    public String getFileName() {
        return location;
    }
}
