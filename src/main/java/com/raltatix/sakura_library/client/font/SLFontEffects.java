/*
 * Keeps a list of string predicates for each text effect kind and reports whether any of them
 * matches a given text. Rules are added through register or through helpers that compare the text
 * with the resolved translation of a key. They are removed per effect or all at once. A static
 * block gives every effect an empty list at class load, so get never returns null here.
 */
package com.raltatix.sakura_library.client.font;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;

public final class SLFontEffects {

    public enum Effect {
        RAINBOW,
        FLASHING,
        COSMIC,
        COSMIC_BACKGROUND,
        GOLD_BLUE_GRADIENT,
    }

    private static final Map<Effect, List<Predicate<String>>> RULES = new EnumMap<>(Effect.class);

    static {
        for (Effect e : Effect.values()) {
            RULES.put(e, new ArrayList<>());
        }
    }

    private SLFontEffects() {}

    public static void register(Effect effect, Predicate<String> matcher) {
        RULES.get(effect).add(matcher);
    }

    /**
     * Null or empty text is false before any rule runs. The first rule that accepts the text
     * returns true, and an effect with no rules gives false.
     */
    public static boolean matches(Effect effect, String text) {
        if (text == null || text.isEmpty()) return false;

        for (Predicate<String> rule : RULES.get(effect)) {
            if (rule.test(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key is resolved each time the predicate runs rather than at registration, so a change of
     * language is picked up.
     */
    public static void registerEquals(Effect effect, String translationKey) {
        register(effect, text -> text.equals(Component.m_237115_(translationKey).getString()));
    }

    public static void registerContains(Effect effect, String translationKey) {
        register(effect, text -> text.contains(Component.m_237115_(translationKey).getString()));
    }

    public static void registerEndsWith(Effect effect, String translationKey) {
        register(effect, text -> text.endsWith(Component.m_237115_(translationKey).getString()));
    }

    public static void clear(Effect effect) {
        RULES.get(effect).clear();
    }

    public static void clearAll() {
        RULES.values().forEach(List::clear);
    }
}
