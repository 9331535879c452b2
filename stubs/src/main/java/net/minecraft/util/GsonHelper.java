// Stand-in for the game's net.minecraft.util.GsonHelper (written for this project; not the game's code).
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Typed reads of JSON object members that fail with a JsonSyntaxException naming the member. */
public class GsonHelper {
    private GsonHelper() { }

    private static JsonElement required(JsonObject json, String member, String expected) {
        if (!json.has(member)) throw new JsonSyntaxException("Missing " + member + ", expected to find " + expected);
        return json.get(member);
    }

    private static JsonSyntaxException wrong(String member, String expected, JsonElement found) {
        // The message ends with the element itself here; the game's GsonHelper names its kind
        // instead, such as an array.
        return new JsonSyntaxException("Expected " + member + " to be " + expected + ", was " + found);
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a string");
        if (!e.isJsonPrimitive()) throw wrong(member, "a string", e);
        return e.getAsString();
    }

    /** getAsString with default */
    public static String m_13851_(JsonObject json, String member, String fallback) {
        return json.has(member) ? m_13906_(json, member) : fallback;
    }

    /** getAsBoolean */
    public static boolean m_13912_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a Boolean");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) throw wrong(member, "a Boolean", e);
        return e.getAsBoolean();
    }

    /** getAsBoolean with default */
    public static boolean m_13855_(JsonObject json, String member, boolean fallback) {
        return json.has(member) ? m_13912_(json, member) : fallback;
    }

    /** getAsInt */
    public static int m_13927_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a Int");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw wrong(member, "a Int", e);
        return e.getAsInt();
    }

    /** getAsDouble */
    public static double m_144784_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a Double");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw wrong(member, "a Double", e);
        return e.getAsDouble();
    }

    /** getAsDouble with default */
    public static double m_144742_(JsonObject json, String member, double fallback) {
        return json.has(member) ? m_144784_(json, member) : fallback;
    }
}
