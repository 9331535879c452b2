/*
 * Adds three constants to the ChatFormatting enum by enlarging its $VALUES array during static
 * initialization, two of them with colors run through the darkening and alpha helpers below.
 */
package com.raltatix.sakura_library.mixin.font;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FastColor;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ChatFormatting.class, priority = 1001)
public class ChatFormattingMixin {

    @Shadow(remap = false) @Final @Mutable @SuppressWarnings("target")
    public static ChatFormatting[] $VALUES;

    //系统自带
    ChatFormattingMixin(String id, int index, String name, char code, int colorIndex, @Nullable Integer color) {
        // Calls resolve to ChatFormatting's constructor with these parameters, so this body never
        // runs.
        throw new AssertionError("NONE");
    }

    @Unique
    private static int sakura_library$adjustColor(int color) {
        // Forces alpha 0xFF when the top six bits are zero, e.g. 0x00123456 becomes 0xFF123456;
        // other colors pass unchanged.
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    @Unique
    private static int sakura_library$getDarkColor(int color) {
        double factor = 0.4;

        // Each component is scaled by 0.4 and truncated, e.g. 200 becomes 80.
        int red = (int)(FastColor.ARGB32.m_13665_(color) * factor);
        int green = (int)(FastColor.ARGB32.m_13667_(color) * factor);
        int blue = (int)(FastColor.ARGB32.m_13669_(color) * factor);

        return FastColor.ARGB32.m_13660_(0, red, green, blue);
    }

    @Inject(at = @At(value = "FIELD", shift = At.Shift.AFTER, target = "Lnet/minecraft/ChatFormatting;$VALUES:[Lnet/minecraft/ChatFormatting;", opcode = Opcodes.PUTSTATIC), method = "<clinit>")
    private static void addFormatting(CallbackInfo info) {
        // Injected right after $VALUES is stored, so later initializer code reading the array sees
        // the new entries; each ordinal equals its index, e.g. 22 entries give 22, 23, 24.
        final int len = $VALUES.length + 3;

        $VALUES = Arrays.copyOf($VALUES, len);

        $VALUES[len - 3] = (ChatFormatting) (Object) new ChatFormattingMixin("SL_ORIGIN", len - 3, "SL_ORIGIN", '@', 0, sakura_library$adjustColor(sakura_library$getDarkColor(5665411)));
        $VALUES[len - 2] = (ChatFormatting) (Object) new ChatFormattingMixin("SL_COSMIC", len - 2, "SL_COSMIC", '*', 0, 0);
        $VALUES[len - 1] = (ChatFormatting) (Object) new ChatFormattingMixin("SL_DP", len - 1, "SL_DP", '#', 0, sakura_library$adjustColor(8565503));
    }
}
