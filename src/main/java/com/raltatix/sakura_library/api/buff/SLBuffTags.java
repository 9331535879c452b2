package com.raltatix.sakura_library.api.buff;

import com.raltatix.sakura_library.util.SafeClass;

import net.minecraft.resources.ResourceLocation;

/**
 * Well-known tag identifiers used by the core buff system. These helpers simply provide canonical names.
 */
public final class SLBuffTags {
    /**
     * Holds constants only, so construction is blocked. These are plain ids; whether a buff
     * carries one is decided by the buff itself.
     */
    private SLBuffTags() {}

    /** The buff is generally considered beneficial for the recipient. */
    public static final ResourceLocation BENEFICIAL = SafeClass.getResource("beneficial");

    /** The buff is considered harmful. */
    public static final ResourceLocation HARMFUL = SafeClass.getResource("harmful");

    /** The buff is an aura. */
    public static final ResourceLocation AURA = SafeClass.getResource("aura");

    /** The buff can be dispelled. */
    public static final ResourceLocation DISPELLABLE = SafeClass.getResource("dispellable");
}
