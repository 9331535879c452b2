// Stand-in for the game's net.minecraft.server.packs.resources.Resource (written for this project; not the game's code).
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** One file of one pack. */
public class Resource {
    private final String sourcePackId;
    private final Path path;

    public Resource(String sourcePackId, Path path) {
        this.sourcePackId = sourcePackId;
        this.path = path;
    }

    /** open */
    public InputStream m_215507_() throws IOException { return Files.newInputStream(path); }

    /** openAsReader (UTF-8) */
    public BufferedReader m_215508_() throws IOException { return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8)); }

    @Override public String toString() { return "Resource[" + sourcePackId + ": " + path + "]"; }
}
