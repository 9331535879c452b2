/*
 * Mutable static fields shared by client code, read and written directly with no locking; IVN is a
 * resource location built through SafeClass.getResource.
 */
package com.raltatix.sakura_library.client;

import com.raltatix.sakura_library.util.SafeClass;

import net.minecraft.resources.ResourceLocation;

public class ClientContext {
    public static boolean isTimeStop_andSameDimension;
    public static ResourceLocation IVN = SafeClass.getResource("textures/gui/tool_inventory.png");
    public static boolean inventoryRender = false;
    public static float rotationStar = 0.0f;

}
