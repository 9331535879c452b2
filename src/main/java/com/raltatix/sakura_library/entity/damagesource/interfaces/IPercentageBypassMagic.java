/*
 * Lets a damage source report what fraction of magic reduction it ignores.
 */
package com.raltatix.sakura_library.entity.damagesource.interfaces;

public interface IPercentageBypassMagic {
    float getMagicBypassPercentage();
}
