// Stand-in for the game's net.minecraft.locale.Language (written for this project; not the game's code).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.server.packs.StandInClasspath;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** en_us translations from every assets/<namespace>/lang/en_us.json on the class path. */
public class Language {
    private static volatile Language instance;

    private final Map<String, String> table;

    private Language(Map<String, String> table) { this.table = table; }

    /** getInstance */
    public static Language m_128107_() {
        Language result = instance;
        if (result == null) {
            synchronized (Language.class) {
                if (instance == null) instance = new Language(load());
                result = instance;
            }
        }
        return result;
    }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        for (Path root : StandInClasspath.roots()) {
            Path assets = root.resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                for (Path ns : namespaces) {
                    Path file = ns.resolve("lang").resolve("en_us.json");
                    if (!Files.isRegularFile(file)) continue;
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (Exception e) {
                System.err.println("Could not read language files under " + assets + ": " + e);
            }
        }
        return table;
    }

    /** getOrDefault: the translation, or the key itself */
    public String m_6834_(String key) { return table.getOrDefault(key, key); }

    /** Fills %s, %N$s and %% in {@code template}; a broken template gives {@code fallback}. */
    public static String format(String template, Object[] args, String fallback) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < template.length(); i++) {
            char c = template.charAt(i);
            if (c != '%') {
                out.append(c);
                continue;
            }
            if (i + 1 >= template.length()) return fallback;
            char d = template.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i++;
            } else if (d == 's') {
                out.append(argText(args, next++));
                i++;
            } else {
                int j = i + 1;
                while (j < template.length() && Character.isDigit(template.charAt(j))) j++;
                if (j == i + 1 || j + 1 >= template.length() || template.charAt(j) != '$' || template.charAt(j + 1) != 's') return fallback;
                out.append(argText(args, Integer.parseInt(template.substring(i + 1, j)) - 1));
                i = j + 1;
            }
        }
        return out.toString();
    }

    private static String argText(Object[] args, int index) {
        // An argument index outside the array gives an empty string here, where the game's
        // translatable text treats it as a format error and shows its fallback or key instead.
        if (index < 0 || index >= args.length) return "";
        Object arg = args[index];
        if (arg instanceof net.minecraft.network.chat.Component c) return c.getString();
        return String.valueOf(arg);
    }
}
