// Stand-in for the loader's net.minecraftforge.fml.loading.LoadingModList (written for this project; not the loader's code).
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

/** One mod file per META-INF/mods.toml on the class path, with the [[mods]] it declares. */
public class LoadingModList {
    private final List<ModFileInfo> modFiles;

    private LoadingModList(List<ModFileInfo> modFiles) {
        this.modFiles = List.copyOf(modFiles);
    }

    static LoadingModList fromClasspath() {
        List<ModFileInfo> files = new ArrayList<>();
        try {
            Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Config toml = new TomlParser().parse(reader);
                    List<ModInfo> mods = new ArrayList<>();
                    List<Config> declared = toml.getOrElse("mods", List.of());
                    for (Config mod : declared) {
                        // A [[mods]] entry without modId gives a mod with a null id in this stub,
                        // while the loader rejects such a mods.toml as an invalid mod file.
                        mods.add(new ModInfo(mod.get("modId"), String.valueOf(mod.getOrElse("version", "1"))));
                    }
                    files.add(new ModFileInfo(new ModFile(url.toString(), mods)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new LoadingModList(files);
    }

    public List<ModFileInfo> getModFiles() {
        return modFiles;
    }
}
