// Stand-in for the loader's net.minecraftforge.fml.loading.moddiscovery.ModFileInfo (written for this project; not the loader's code).
package net.minecraftforge.fml.loading.moddiscovery;

public class ModFileInfo {
    private final ModFile file;

    public ModFileInfo(ModFile file) {
        this.file = file;
    }

    public ModFile getFile() {
        return file;
    }
}
