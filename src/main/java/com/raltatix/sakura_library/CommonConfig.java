/*
 * Holds the single time-stop switch and mirrors it into a plain static field that is cheap to
 * read. The static block defines the property, builds the file, copies the value once, and
 * registers a reload listener. That listener copies the value again each time the file is
 * reloaded.
 */
package com.raltatix.sakura_library;

import com.raltatix.sakura_library.api.config.ConfigProperty;
import com.raltatix.sakura_library.api.config.SakuraTomlConfig;
import com.raltatix.sakura_library.api.config.TomlBuilder;

public class CommonConfig {

    private static final SakuraTomlConfig CONFIG = new SakuraTomlConfig(SakuraLibrary.MODID, "raltatix/sakuralib-common.toml");

    public static final ConfigProperty<Boolean> TIME_STOP;

    /**
     * Stays true until update() first runs, which happens at the end of class initialisation.
     */
    public static boolean enableTimeStop = true;

    static {
        TomlBuilder builder = new TomlBuilder(CONFIG);

        TIME_STOP = builder.comment("if false, disable the \"time stop\" settings").getBoolean("enableTimeStop", true);

        builder.build();
        // Copies the freshly built value so the field matches the file as soon as the class is
        // loaded.
        update();
        CONFIG.registerReloadListener(c -> update());
    }

    /**
     * Also called from the mod's common setup, and that first call is what loads this class.
     */
    public static void update(){
        enableTimeStop = CommonConfig.TIME_STOP.get();
    }

}
