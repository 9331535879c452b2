package com.raltatix.sakura_library.server;

import com.raltatix.sakura_library.api.server.ServerTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs queued {@link ServerTask}s once per server tick until they are removed.
 */
@Mod.EventBusSubscriber(modid = "sakura_library")
public class ServerTaskManager {

    /**
     * Tasks queued by addToManager; taken in at the start of the next tick's END phase.
     */
    public static final Queue<ServerTask> toAdd = new ConcurrentLinkedQueue<>();

    private static final List<ServerTask> TASKS = new ArrayList<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ServerTask added;
        while ((added = toAdd.poll()) != null) {
            TASKS.add(added);
        }
        Iterator<ServerTask> it = TASKS.iterator();
        while (it.hasNext()) {
            ServerTask task = it.next();
            if (!task.isRemoved()) {
                task.update(task.getArgs());
            }
            // A task that removes itself in update is dropped in the same tick.
            if (task.isRemoved()) {
                it.remove();
                task.onRemove();
            }
        }
    }
}
