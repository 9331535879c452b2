// Stand-in helper for the game's pack loading: the class path roots that may hold assets/ and data/ (written for this project; not the game's code).
package net.minecraft.server.packs;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/** Every class path directory and jar (also those named by a manifest-only jar), as Paths one can walk. */
public final class StandInClasspath {
    private static final Map<Path, FileSystem> JARS = new ConcurrentHashMap<>();

    private static List<Path> roots;

    private StandInClasspath() { }

    /** Found on the first call; the class path and the context class loader's resources do not change after it. */
    public static synchronized List<Path> roots() {
        if (roots == null) roots = List.copyOf(find());
        return roots;
    }

    private static List<Path> find() {
        Set<Path> files = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
            if (!entry.isEmpty()) addEntry(Paths.get(entry).toAbsolutePath().normalize(), files);
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = StandInClasspath.class.getClassLoader();
        for (String marker : new String[]{"assets", "data"}) {
            try {
                Enumeration<URL> urls = loader.getResources(marker);
                while (urls.hasMoreElements()) {
                    Path root = rootOf(urls.nextElement(), marker);
                    if (root != null) files.add(root);
                }
            } catch (IOException ignored) {
            }
        }
        List<Path> roots = new ArrayList<>();
        for (Path file : files) {
            if (Files.isDirectory(file)) roots.add(file);
            else if (Files.isRegularFile(file) && file.toString().endsWith(".jar")) {
                FileSystem fs = jar(file);
                if (fs != null) roots.add(fs.getPath("/"));
            }
        }
        return roots;
    }

    private static void addEntry(Path path, Set<Path> files) {
        if (!files.add(path) || !Files.isRegularFile(path) || !path.toString().endsWith(".jar")) return;
        try (JarFile jar = new JarFile(path.toFile())) {
            Manifest manifest = jar.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (classPath == null) return;
            for (String item : classPath.trim().split("\\s+")) {
                try {
                    URI uri = path.getParent() == null ? new URI(item) : path.getParent().toUri().resolve(item);
                    if ("file".equals(uri.getScheme())) addEntry(Paths.get(uri).toAbsolutePath().normalize(), files);
                } catch (Exception ignored) {
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static Path rootOf(URL url, String marker) {
        try {
            if ("file".equals(url.getProtocol())) return Paths.get(url.toURI()).getParent().toAbsolutePath().normalize();
            if ("jar".equals(url.getProtocol())) {
                String spec = url.getPath();
                int bang = spec.indexOf("!/");
                if (bang > 0) return Paths.get(new URI(spec.substring(0, bang))).toAbsolutePath().normalize();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static FileSystem jar(Path file) {
        return JARS.computeIfAbsent(file, f -> {
            try {
                return FileSystems.newFileSystem(f, (ClassLoader) null);
            } catch (IOException e) {
                return null;
            }
        });
    }
}
