/*
 * Immutable bundle of the UUID, attribute, name, amount and operation for one attribute modifier a
 * buff applies.
 */
package com.raltatix.sakura_library.api.buff;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record SLBuffAttribute(UUID id, Attribute attribute, String name, double amount, AttributeModifier.Operation operation) {
}
