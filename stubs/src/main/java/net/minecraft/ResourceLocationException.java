// Stand-in for the game's net.minecraft.ResourceLocationException (written for this project; not the game's code).
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
