// Stand-in for the loader's net.minecraftforge.eventbus.api.EventPriority (written for this project; not the loader's code).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
