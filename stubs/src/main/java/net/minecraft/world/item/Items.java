// Stand-in for the game's net.minecraft.world.item.Items (written for this project; not the game's code).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The few items the project names; their ids are the stand-in's own. */
public class Items {
    public static final Item AIR = register("air");
    public static final Item f_41980_ = register("stand_in_41980");
    public static final Item f_42436_ = register("stand_in_42436");
    public static final Item f_42455_ = register("stand_in_42455");
    public static final Item f_42501_ = register("stand_in_42501");
    public static final Item f_42591_ = register("stand_in_42591");
    public static final Item f_42592_ = register("stand_in_42592");

    private static Item register(String path) {
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.register(BuiltInRegistries.f_257033_, new ResourceLocation("minecraft", path), item);
        return item;
    }
}
