// Stand-in for the loader's net.minecraftforge.network.NetworkDirection (written for this project; not the loader's code).
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT, LOGIN_TO_SERVER, LOGIN_TO_CLIENT
}
