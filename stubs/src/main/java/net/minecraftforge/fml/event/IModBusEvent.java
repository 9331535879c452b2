// Stand-in for the loader's net.minecraftforge.fml.event.IModBusEvent (written for this project; not the loader's code).
package net.minecraftforge.fml.event;

/** Marks events fired on mod buses. */
public interface IModBusEvent {
}
