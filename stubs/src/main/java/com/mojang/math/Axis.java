// Stand-in for the game's com.mojang.math.Axis (written for this project; not the game's code).
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: degrees or radians to a quaternion. */
@FunctionalInterface
public interface Axis {
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) { return m_252961_(degrees * ((float) Math.PI / 180F)); }
}
