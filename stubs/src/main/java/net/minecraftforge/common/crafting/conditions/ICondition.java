// Stand-in for the loader's net.minecraftforge.common.crafting.conditions.ICondition (written for this project; not the loader's code).
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

public interface ICondition {
    ResourceLocation getID();

    boolean test(IContext context);

    interface IContext {
        IContext EMPTY = new IContext() { };
    }
}
