// Stand-in for the loader's net.minecraftforge.fml.loading.moddiscovery.ModInfo (written for this project; not the loader's code).
package net.minecraftforge.fml.loading.moddiscovery;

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

    /** A mod version; its text is the whole version as declared. */
    public static final class Version {
        private final String text;

        public Version(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
