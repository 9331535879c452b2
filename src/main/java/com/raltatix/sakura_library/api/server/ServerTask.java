/*
 * A base for work queued into ServerTaskManager through addToManager. Each task keeps the Args it
 * was built with and a removed flag.
 */
package com.raltatix.sakura_library.api.server;

import com.raltatix.sakura_library.server.ServerTaskManager;
import com.raltatix.sakura_library.util.java.Args;

public abstract class ServerTask {
    private final Args args;
    private boolean isRemoved;

    public ServerTask(Args args) {
        this.args = args;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        // Clearing the flag re-queues the task, but only when it was removed. Clearing it on an
        // active task adds nothing.
        if (!removed && isRemoved) {
            addToManager();
        }
        isRemoved = removed;
    }

    public abstract void update(Args args);

    public Args getArgs() {
        return args;
    }

    public void addToManager() {
        ServerTaskManager.toAdd.add(this);
    }

    public void onRemove() {
    }
}
