// Stand-in for the loader's net.minecraftforge.server.ServerLifecycleHooks (written for this project; not the loader's code).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by the server as it starts; from then on getCurrentServer() answers it. */
    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }
}
