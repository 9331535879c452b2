// Stand-in for the loader's mod loading (written for this project; not the loader's code).
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

/**
 * Does the loader's part for the example and the tests: finds the @Mod classes on the class path (directories, and
 * jars holding META-INF/mods.toml), constructs each with its own mod bus, registers its @Mod.EventBusSubscriber
 * classes, then fires the registry and setup events on the mod buses (and the client ones for the CLIENT dist).
 */
public final class StandInLoader {
    /** Client mod-bus events, filled by the client stand-in before loadMods; fired after FMLClientSetupEvent in this order. */
    public static final List<Supplier<Event>> CLIENT_MOD_EVENTS = new ArrayList<>();

    private static final byte[] MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.ISO_8859_1);
    private static final byte[] SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.ISO_8859_1);

    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final List<Object> MODS = new ArrayList<>();
    private static boolean loaded;

    private StandInLoader() {
    }

    public static void setDist(Dist dist) {
        FMLEnvironment.dist = dist;
    }

    public static Dist getDist() {
        return FMLEnvironment.dist;
    }

    public static IEventBus modBus(String modId) {
        return MOD_BUSES.get(modId);
    }

    public static Set<String> modIds() {
        return MOD_BUSES.keySet();
    }

    public static List<Object> loadMods() {
        return loadMods(new String[0]);
    }

    /** Loads the mods once; with package prefixes only classes under them are considered. Returns the mod instances. */
    public static synchronized List<Object> loadMods(String... packages) {
        if (loaded) return List.copyOf(MODS);
        loaded = true;
        ForgeRegistries.init();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Set<String> modClasses = new LinkedHashSet<>();
        Set<String> subscriberClasses = new LinkedHashSet<>();
        for (Path root : classpathRoots()) scan(root, packages, modClasses, subscriberClasses);

        Map<String, Class<?>> mods = new LinkedHashMap<>();
        for (String name : modClasses) {
            Class<?> c = load(name, cl);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null) mods.put(mod.value(), c);
        }
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : subscriberClasses) {
            Class<?> c = load(name, cl);
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }

        for (Map.Entry<String, Class<?>> e : mods.entrySet()) {
            String modId = e.getKey();
            IEventBus bus = new EventBus();
            MOD_BUSES.put(modId, bus);
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modId, bus));
            MODS.add(construct(e.getValue()));
            for (Class<?> sub : subscribers) {
                Mod.EventBusSubscriber ann = sub.getAnnotation(Mod.EventBusSubscriber.class);
                if (!Arrays.asList(ann.value()).contains(FMLEnvironment.dist)) continue;
                if (!modId.equals(ownerOf(sub, ann, mods))) continue;
                (ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(sub);
            }
        }

        postToMods(NewRegistryEvent::new);
        for (ForgeRegistry<?> registry : RegistryManager.ACTIVE.getRegistries()) {
            postToMods(() -> new RegisterEvent(registry.getRegistryKey(), registry));
        }
        postToMods(RegisterCapabilitiesEvent::new);
        postToMods(FMLCommonSetupEvent::new);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            postToMods(FMLClientSetupEvent::new);
            for (Supplier<Event> event : CLIENT_MOD_EVENTS) postToMods(event);
        }
        return List.copyOf(MODS);
    }

    /** The mod a subscriber belongs to: its modid, else the mod whose class shares the longest package prefix. */
    private static String ownerOf(Class<?> sub, Mod.EventBusSubscriber ann, Map<String, Class<?>> mods) {
        if (!ann.modid().isEmpty()) return ann.modid();
        String best = null;
        int bestLen = -1;
        for (Map.Entry<String, Class<?>> e : mods.entrySet()) {
            String pkg = e.getValue().getPackageName();
            int len = sub.getName().startsWith(pkg + ".") ? pkg.length() : -1;
            if (best == null || len > bestLen) {
                best = e.getKey();
                bestLen = len;
            }
        }
        return best;
    }

    private static void postToMods(Supplier<? extends Event> factory) {
        for (Map.Entry<String, IEventBus> e : MOD_BUSES.entrySet()) {
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(e.getKey(), e.getValue()));
            Event event = factory.get();
            e.getValue().post(event);
            if (event instanceof ParallelDispatchEvent p) p.runEnqueuedWork();
        }
    }

    private static Class<?> load(String name, ClassLoader cl) {
        try {
            return Class.forName(name, false, cl);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load " + name, e);
        }
    }

    private static Object construct(Class<?> c) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException("Failed to construct mod " + c.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + c.getName(), e);
        }
    }

    /** java.class.path, following the Class-Path of jar manifests (as in Surefire's booter jar). */
    private static List<Path> classpathRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) addRoot(Paths.get(entry), roots);
        }
        return new ArrayList<>(roots);
    }

    private static void addRoot(Path path, Set<Path> roots) {
        Path p = path.toAbsolutePath().normalize();
        if (!Files.exists(p) || !roots.add(p) || !Files.isRegularFile(p)) return;
        try (JarFile jar = new JarFile(p.toFile())) {
            Manifest mf = jar.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
            if (cp == null) return;
            URI base = p.getParent().toUri();
            for (String item : cp.trim().split("\\s+")) {
                try {
                    addRoot(Paths.get(base.resolve(item)), roots);
                } catch (IllegalArgumentException ignored) {
                    // not a file URI
                }
            }
        } catch (IOException ignored) {
            // not a jar
        }
    }

    private static void scan(Path root, String[] packages, Set<String> modClasses, Set<String> subscriberClasses) {
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".class"))::iterator) {
                        String rel = root.relativize(f).toString().replace(File.separatorChar, '/');
                        String name = className(rel, packages);
                        if (name != null) check(name, Files.readAllBytes(f), modClasses, subscriberClasses);
                    }
                }
            } else if (Files.isRegularFile(root)) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    if (packages.length == 0 && jar.getEntry("META-INF/mods.toml") == null) return;
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        String name = className(entry.getName(), packages);
                        if (name == null) continue;
                        try (InputStream in = jar.getInputStream(entry)) {
                            check(name, in.readAllBytes(), modClasses, subscriberClasses);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot scan " + root, e);
        }
    }

    private static String className(String path, String[] packages) {
        if (!path.endsWith(".class") || path.startsWith("META-INF/") || path.endsWith("module-info.class")) return null;
        String name = path.substring(0, path.length() - 6).replace('/', '.');
        if (packages.length == 0) return name;
        for (String p : packages) {
            if (name.startsWith(p.endsWith(".") ? p : p + ".")) return name;
        }
        return null;
    }

    private static void check(String name, byte[] bytes, Set<String> modClasses, Set<String> subscriberClasses) {
        if (contains(bytes, MOD_DESC)) modClasses.add(name);
        if (contains(bytes, SUBSCRIBER_DESC)) subscriberClasses.add(name);
    }

    private static boolean contains(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0, n = data.length - pattern.length; i <= n; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
