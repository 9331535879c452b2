// Stand-in for the loader's transforming class loader and its start (written for this project; not the loader's code).
package net.minecraftforge.fml.loading.mixin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Defines each class of the game, the loader and the mods (the class files in the class path's folders) itself,
 * through Mixin's transformer; libraries (jars), Java, Mixin, ASM and this package come from the parent. The
 * example starts through main; the tests make it the system class loader (-Djava.system.class.loader), and then it
 * starts Mixin for the client side, which applies both lists of a config.
 */
public class StandInClassLoader extends ClassLoader {
    private static StandInClassLoader current;
    private static boolean started;

    public StandInClassLoader(ClassLoader parent) {
        super(parent);
        current = this;
    }

    /** Starts Mixin with the mixin configs the mods name, then example.Main inside the loader with the same arguments. */
    public static void main(String[] args) throws Throwable {
        StandInClassLoader loader = new StandInClassLoader(StandInClassLoader.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        start(Arrays.asList(args).contains("--client"));
        try {
            Class.forName("example.Main", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    static StandInClassLoader current() {
        return current;
    }

    /** Mixin's start as the loader does it: bootstrap, the configs of every mods.toml, the side, the DEFAULT phase, then every target. */
    private static synchronized void start(boolean client) {
        if (started) return;
        started = true;
        MixinBootstrap.init();
        try {
            for (URL toml : Collections.list(StandInClassLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (InputStreamReader in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                    List<Config> mixins = new TomlParser().parse(in).getOrElse("mixins", List.of());
                    for (Config mixin : mixins) Mixins.addConfiguration(mixin.get("config"));
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            // Selects the configs, as the first class would, then loads every target now, so a mixin that cannot apply
            // stops the start, as a required config does in the game.
            MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
            StandInMixinService.transformer.couldTransformClass(environment, StandInClassLoader.class.getName());
            environment.audit();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start Mixin", e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                URL url = name.startsWith(StandInClassLoader.class.getPackageName() + ".") ? null : getParent().getResource(name.replace('.', '/') + ".class");
                if (url == null || !url.getProtocol().equals("file")) return super.loadClass(name, resolve);
                start(true);
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = StandInMixinService.transformer.transformClassBytes(name, name, in.readAllBytes());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
