// Stand-in for the game's net.minecraft.client.multiplayer.ClientRegistryLayer (written for this project; not the game's code).
package net.minecraft.client.multiplayer;

public enum ClientRegistryLayer { STATIC, REMOTE }
