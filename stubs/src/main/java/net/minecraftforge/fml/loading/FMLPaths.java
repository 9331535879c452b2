// Stand-in for the loader's net.minecraftforge.fml.loading.FMLPaths (written for this project; not the loader's code).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    /** System property sakura.configdir, default ./config; made when missing. */
    CONFIGDIR;

    public Path get() {
        Path dir = Paths.get(System.getProperty("sakura.configdir", "./config")).toAbsolutePath().normalize();
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
