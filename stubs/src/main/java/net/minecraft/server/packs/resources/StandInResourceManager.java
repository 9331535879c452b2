// Stand-in for the game's net.minecraft.server.packs.resources.StandInResourceManager (written for this project; not the game's code).
package net.minecraft.server.packs.resources;

import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.StandInClasspath;
import net.minecraft.util.profiling.InactiveProfiler;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The stand-in's pack stack: {@code <rootDir>/} of every class path directory and jar, then each extra folder
 * (laid out {@code <dir>/<rootDir>/<ns>/...} or {@code <dir>/<ns>/...}); later packs win.
 */
public class StandInResourceManager implements ResourceManager {
    private final List<Path> packs = new ArrayList<>();
    private final List<String> packIds = new ArrayList<>();

    public StandInResourceManager(String rootDir, List<Path> extraPackDirs) {
        for (Path root : StandInClasspath.roots()) {
            Path dir = root.resolve(rootDir);
            if (Files.isDirectory(dir)) {
                packs.add(dir);
                packIds.add(dir.toUri().toString());
            }
        }
        for (Path extra : extraPackDirs == null ? List.<Path>of() : extraPackDirs) {
            Path dir = Files.isDirectory(extra.resolve(rootDir)) ? extra.resolve(rootDir) : extra;
            if (Files.isDirectory(dir)) {
                packs.add(dir);
                packIds.add(extra.toString());
            }
        }
    }

    /** Runs every listener's reload now, on this thread, against this manager. */
    public void reload(List<? extends PreparableReloadListener> listeners) {
        PreparableReloadListener.PreparationBarrier barrier = CompletableFuture::completedFuture;
        for (PreparableReloadListener listener : listeners) {
            // Runs each listener to completion before the next starts, with both executors inline
            // and a barrier that passes values straight on; the game runs all prepare steps
            // concurrently and holds every apply step until all of them have prepared.
            listener.m_5540_(barrier, this, InactiveProfiler.INSTANCE, InactiveProfiler.INSTANCE, Runnable::run, Runnable::run).join();
        }
    }

    @Override
    public Set<String> m_7187_() {
        Set<String> result = new TreeSet<>();
        for (Path pack : packs) {
            try (DirectoryStream<Path> dirs = Files.newDirectoryStream(pack, Files::isDirectory)) {
                for (Path ns : dirs) result.add(name(ns));
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            Path file = packs.get(i).resolve(id.m_135827_()).resolve(id.m_135815_());
            if (Files.isRegularFile(file)) return Optional.of(new Resource(packIds.get(i), file));
        }
        return Optional.empty();
    }

    @Override
    public List<Resource> m_213829_(ResourceLocation id) {
        List<Resource> result = new ArrayList<>();
        for (int i = 0; i < packs.size(); i++) {
            Path file = packs.get(i).resolve(id.m_135827_()).resolve(id.m_135815_());
            if (Files.isRegularFile(file)) result.add(new Resource(packIds.get(i), file));
        }
        return result;
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> result = new TreeMap<>();
        for (int i = 0; i < packs.size(); i++) {
            try (DirectoryStream<Path> dirs = Files.newDirectoryStream(packs.get(i), Files::isDirectory)) {
                for (Path nsDir : dirs) {
                    String ns = name(nsDir);
                    Path base = nsDir.resolve(directory);
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            String rel = nsDir.relativize(file).toString().replace(nsDir.getFileSystem().getSeparator(), "/");
                            ResourceLocation id;
                            try {
                                id = new ResourceLocation(ns, rel);
                            } catch (ResourceLocationException e) {
                                continue;
                            }
                            if (filter.test(id)) result.put(id, new Resource(packIds.get(i), file));
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return Collections.unmodifiableMap(result);
    }

    private static String name(Path dir) {
        String s = dir.getFileName().toString();
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }
}
