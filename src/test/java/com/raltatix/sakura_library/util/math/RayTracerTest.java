/*
 * Checks that RayTracer's end point lies five units from its start point along the player's
 * current m_20154_ vector, after f_19859_ is zeroed and m_146922_(90) is applied.
 */
package com.raltatix.sakura_library.util.math;

import static org.junit.jupiter.api.Assertions.*;

import example.Main;

import java.nio.file.Path;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RayTracerTest {
    @TempDir static Path dir;

    @Test
    void theEndPointFollowsTheCurrentFacingAfterATurn() {
        Player dev = Main.start("--config", dir.toString()).player;
        dev.f_19859_ = 0;
        dev.m_146922_(90);
        Vec3 expected = RayTracer.getStartVec(dev).m_82549_(dev.m_20154_().m_82490_(5));
        // Compared with m_82557_ below 1.0E-6 rather than exactly, to allow for floating-point
        // rounding.
        assertTrue(RayTracer.getEndVec(dev).m_82557_(expected) < 1.0E-6, RayTracer.getEndVec(dev) + " vs " + expected);
    }
}
