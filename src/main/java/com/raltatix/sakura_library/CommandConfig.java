/*
 * Declares the permission settings for the sakuralib command and its subcommands, stored in their
 * own TOML file. The static block builds all six integer properties under the nested "Command" /
 * "Command Permission" categories and then builds the config. Each property is public, so command
 * registration code reads the values through these constants.
 */
package com.raltatix.sakura_library;

import com.raltatix.sakura_library.api.config.ConfigProperty;
import com.raltatix.sakura_library.api.config.SakuraTomlConfig;
import com.raltatix.sakura_library.api.config.TomlBuilder;

public class CommandConfig {

    /**
     * One config object per file; the builder below writes into it, and nothing else in this class
     * touches it.
     */
    private static final SakuraTomlConfig CONFIG = new SakuraTomlConfig(SakuraLibrary.MODID, "raltatix/sakuralib-command.toml");

    public static final ConfigProperty<Integer> COMMAND_PERMISSION;
    public static final ConfigProperty<Integer> COMMAND_MOB_CONTROL;
    public static final ConfigProperty<Integer> COMMAND_DATA;
    public static final ConfigProperty<Integer> COMMAND_PERMISSION_TIMESTOP;
    public static final ConfigProperty<Integer> COMMAND_SHADER;
    public static final ConfigProperty<Integer> COMMAND_BUFF;

    static {
        TomlBuilder builder = new TomlBuilder(CONFIG);

        builder.pushCategory("Command");
            builder.pushCategory("Command Permission");
            // Differs from the subcommand keys only in its first number, -1 instead of 2; every
            // key here shares the same -1 and 6 pair.
            COMMAND_PERMISSION = builder.comment("/sakuralib 命令的权限要求").getInt("RootCommandPermission", -1, -1, 6);
            COMMAND_MOB_CONTROL = builder.comment("/sakuralib mobControl命令的权限要求").getInt("MobControlPermission", 2, -1, 6);
            COMMAND_DATA = builder.comment("/sakuralib data命令的权限要求").getInt("DataPermission", 2, -1, 6);
            COMMAND_PERMISSION_TIMESTOP = builder.comment("/sakuralib timestop命令的权限要求").getInt("TimestopPermission", 2, -1, 6);
            COMMAND_SHADER = builder.comment("/sakuralib shader命令的权限要求").getInt("ShaderPermission", 2, -1, 6);
            COMMAND_BUFF = builder.comment("/sakuralib buff命令的权限要求").getInt("BuffPermission", 2, -1, 6);
            // Closes both categories pushed above in one call, so any later property would land at
            // the root again.
            builder.popCategory(2);

        // Must follow every property definition.
        builder.build();
    }


}
