/*
 * Lets a damage source report what fraction of invulnerable time it bypasses.
 */
package com.raltatix.sakura_library.entity.damagesource.interfaces;

public interface IPercentageBypassInvulnerableTime {
    float getInvulnerableTimeBypassPercentage();
}
