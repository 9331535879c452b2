// Stand-in for the loader's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (written for this project; not the loader's code).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
