// Stand-in start-up for the game and its loader: runs the mod in one process (written for this project; not the game's code).
package example;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;

/**
 * Flags: --client, --data DIR (repeatable), --config DIR. Reads lines from standard input:
 * "/command" runs it as Dev, "tick N" runs N game ticks, "key NAME" presses a registered key mapping (--client), "quit" ends.
 */
public class Main {
    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;
    public Zombie zombie;
    public Cow cow;
    private boolean client;

    public static void main(String[] args) throws IOException {
        Main main = start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) break;
            main.run(line);
        }
        System.exit(0);
    }

    public static Main start(String... args) {
        Main main = new Main();
        List<Path> dataDirs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--client" -> main.client = true;
                case "--data" -> dataDirs.add(Path.of(args[++i]));
                case "--config" -> System.setProperty("sakura.configdir", args[++i]);
                default -> throw new IllegalArgumentException("Unknown argument: " + args[i]);
            }
        }
        bootstrap();
        StandInLoader.setDist(main.client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        if (main.client) ClientSide.registerModEvents();
        StandInLoader.loadMods();

        main.server = new MinecraftServer();
        main.level = main.server.overworld();
        main.server.reloadResources(dataDirs);
        main.server.start();

        main.zombie = EntityType.ZOMBIE.m_20615_(main.level);
        main.zombie.setPos(3, 64, 0);
        main.level.m_7967_(main.zombie);
        main.cow = EntityType.COW.m_20615_(main.level);
        main.cow.setPos(20, 64, 0);
        main.level.m_7967_(main.cow);

        ServerPlayer dev = new ServerPlayer(main.server, main.level, "Dev");
        dev.setPos(0, 64, 0);
        main.server.m_6846_().setOp(dev.m_20148_(), 4);
        main.player = dev;
        if (main.client) {
            // The player is in the level before the client starts, so the client mirrors it before the login sync arrives.
            main.level.m_7967_(dev);
            ClientSide.start(main.server, dev);
        }
        main.server.m_6846_().placeNewPlayer(dev);
        return main;
    }

    /** Fills the built-in registries (entity types, items, attributes) before any mod looks them up. */
    private static void bootstrap() {
        for (Class<?> c : new Class<?>[] {EntityType.class, Items.class, Attributes.class}) {
            try {
                Class.forName(c.getName(), true, Main.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Handles one input line and returns everything printed meanwhile (it is printed as well). */
    public String run(String line) {
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream original = System.out;
        PrintStream tee = new PrintStream(new OutputStream() {
            @Override public void write(int b) { original.write(b); captured.write(b); }
            @Override public void write(byte[] b, int off, int len) { original.write(b, off, len); captured.write(b, off, len); }
        }, true, StandardCharsets.UTF_8);
        System.setOut(tee);
        try {
            handle(line.trim());
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        } finally {
            tee.flush();
            System.setOut(original);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }

    private void handle(String line) {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        } else if (line.startsWith("tick")) {
            String[] parts = line.split("\\s+");
            int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            for (int i = 0; i < n; i++) {
                // As in the game, the client learns of an entity when it is added, before its first server tick.
                if (client) ClientSide.syncEntities(Minecraft.m_91087_());
                server.tickServer(() -> true);
                ServerPlayer current = server.m_6846_().m_11259_(player.m_20148_());
                if (current != null) player = current;
                if (client) ClientSide.tick();
            }
        } else if (line.startsWith("key ")) {
            if (!client) System.out.println("key needs --client");
            else if (!ClientSide.pressKey(line.substring(4).trim())) System.out.println("No key mapping named " + line.substring(4).trim());
        } else {
            System.out.println("Unknown input: " + line);
        }
    }
}
