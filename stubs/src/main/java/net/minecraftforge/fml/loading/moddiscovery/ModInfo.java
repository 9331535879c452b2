// Stand-in for the loader's net.minecraftforge.fml.loading.moddiscovery.ModInfo (written for this project; not the loader's code).
package net.minecraftforge.fml.loading.moddiscovery;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModInfo {
    private final String modId;
    private final Version version;

    public ModInfo(String modId, String version) {
        this.modId = modId;
        this.version = new Version(version);
    }

    public String getModId() {
        return modId;
    }

    public Version getVersion() {
        return version;
    }

    /** A mod version; the qualifier is the part after "-" in "1.2.3-beta" (null for "1.2.3"), or the whole text if it is no number. */
    public static final class Version {
        private static final Pattern NUMBERED = Pattern.compile("\\d+(?:\\.\\d+)*(?:-(.+))?");
        private final String text;

        public Version(String text) {
            this.text = text;
        }

        public String getQualifier() {
            Matcher m = NUMBERED.matcher(text);
            return m.matches() ? m.group(1) : text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
