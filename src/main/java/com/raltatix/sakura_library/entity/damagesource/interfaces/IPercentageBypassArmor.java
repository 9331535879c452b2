/*
 * Lets a damage source report what fraction of armor reduction it ignores.
 */
package com.raltatix.sakura_library.entity.damagesource.interfaces;

public interface IPercentageBypassArmor {
    float getArmorBypassPercentage();
}
