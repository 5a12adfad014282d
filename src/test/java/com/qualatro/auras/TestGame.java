package com.qualatro.auras;

import cursedfate.network.CursedfateModVariables;

import com.lowdragmc.photon.Photon;

import host.Game;
import host.Seen;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** The stand-in game as the tests drive it: mods loaded once per run, a fresh world per test. */
final class TestGame {
    /**
     * Root of every file a run writes: newWorld puts each world in its own subfolder, and art
     * writes under mods/<mod>/.
     */
    static final Path DIR;

    static {
        try {
            DIR = Files.createTempDirectory("cursedfate_auras-game");
            Game.load(DIR);
        } catch (Exception e) {
            // A failure here stops the class from initializing. The first use of TestGame then
            // throws ExceptionInInitializerError, and every later use throws NoClassDefFoundError.
            throw new IllegalStateException(e);
        }
    }

    private TestGame() {
    }

    static MinecraftServer newWorld() {
        try {
            // Both records are cleared before the server starts, so effects() and the seen lines
            // hold only this world's entries. A test that skips newWorld still sees the previous
            // test's entries.
            Seen.LINES.clear();
            Photon.EFFECTS.clear();
            return Game.startServer(Files.createTempDirectory(DIR, "world"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The client's own player, an operator as in singleplayer. */
    static ServerPlayer local(String name) { return Game.joinLocal(name, 4); }

    static ServerPlayer remote(String name, int permission) { return Game.join(name, permission); }

    /**
     * Gives null when the entity lacks the capability, so callers must check before reading
     * fields.
     */
    static CursedfateModVariables.PlayerVariables vars(Entity entity) {
        return entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    static CursedfateModVariables.PlayerVariables clientVars() { return vars(Game.client.f_91074_); }

    /** Runs a command as the entity, with its own permission. */
    static int run(Entity as, String command) { return Game.server.m_129892_().m_230957_(as.m_20203_(), command); }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) Game.tick();
    }

    static List<String> effects() { return List.copyOf(Photon.EFFECTS); }

    /** Writes a test's own image into a stand-in mod's folder of assets: a hue ramp across, darker down. */
    static byte[] art(String mod, String path, int width, int height) {
        try {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < height; y++) {
                // Hue runs from 0 at the left edge to just under 1 at the right, and brightness
                // from 1 at the top to just over 0.5 at the bottom. For width 4 and height 2,
                // pixel (2,1) gets hue 0.5 and brightness 0.75. The mask keeps every pixel opaque.
                for (int x = 0; x < width; x++) image.setRGB(x, y, 0xFF000000 | Color.HSBtoRGB(x / (float) width, 0.8f, 1f - y / (2f * height)));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Path file = DIR.resolve("mods").resolve(mod).resolve(path);
            Files.createDirectories(file.getParent());
            Files.write(file, png.toByteArray());
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static <T> List<T> received(ServerPlayer player, Class<T> type) {
        // Holds the list's own lock while streaming, so entries added meanwhile can't disturb the
        // walk. The result is an unmodifiable snapshot of the entries of the given type, in list
        // order.
        synchronized (player.f_8906_.received) {
            return player.f_8906_.received.stream().filter(type::isInstance).map(type::cast).toList();
        }
    }
}
