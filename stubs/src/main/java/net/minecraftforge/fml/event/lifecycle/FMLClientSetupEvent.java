// Stand-in for the loader's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (written for this project; not the loader's code).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
