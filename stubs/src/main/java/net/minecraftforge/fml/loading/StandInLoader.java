// Stand-in for the loader's mod loading (written for this project; not the loader's code).
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.server.packs.StandInClasspath;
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

    public static Set<String> modIds() {
        return MOD_BUSES.keySet();
    }

    /** Loads the mods once. Returns the mod instances. */
    public static synchronized List<Object> loadMods() {
        if (loaded) return List.copyOf(MODS);
        loaded = true;
        ForgeRegistries.init();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Set<String> modClasses = new LinkedHashSet<>();
        Set<String> subscriberClasses = new LinkedHashSet<>();
        for (Path root : StandInClasspath.roots()) scan(root, modClasses, subscriberClasses);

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
            // The queued work runs right after this one mod's post, on the calling thread, before
            // the next mod gets the event; the loader instead posts setup events to the mods in
            // parallel and runs the queued work afterwards on the main thread.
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
            // An exception thrown by the mod's constructor is rethrown as it is, unlike the
            // loader, which reports any failure to construct a mod as a ModLoadingException for
            // that mod.
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException("Failed to construct mod " + c.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + c.getName(), e);
        }
    }

    private static void scan(Path root, Set<String> modClasses, Set<String> subscriberClasses) {
        try {
            // A jar (opened as a file system) counts only when it is a mod.
            boolean jar = root.getFileSystem() != FileSystems.getDefault();
            if (jar && !Files.exists(root.resolve("META-INF/mods.toml"))) return;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".class"))::iterator) {
                    String rel = root.relativize(f).toString().replace(File.separatorChar, '/');
                    String name = className(rel);
                    if (name != null) check(name, Files.readAllBytes(f), modClasses, subscriberClasses);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot scan " + root, e);
        }
    }

    private static String className(String path) {
        if (path.startsWith("META-INF/") || path.endsWith("module-info.class")) return null;
        return path.substring(0, path.length() - 6).replace('/', '.');
    }

    private static void check(String name, byte[] bytes, Set<String> modClasses, Set<String> subscriberClasses) {
        // Candidate classes are found by searching the raw class bytes for the annotation
        // descriptor, and loadMods then confirms each with getAnnotation; the loader instead reads
        // annotations with an ASM scan of each mod file.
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
