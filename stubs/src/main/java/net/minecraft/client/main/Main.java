// The host's part: the start command. Runs the game with the mods loaded and one player (an
// operator, as in singleplayer with cheats), reads lines from standard input and runs each as
// that player's command, and prints what the player would see or hear. "stop" (or the end of the
// input) saves the world and quits.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import host.Game;
import host.ModLoader;
import host.Seen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        Game.load(gameDir);
        Game.startServer(gameDir.resolve("saves").resolve("world"));
        Seen.echo = true;
        System.out.println("Loaded mods: " + String.join(", ", ModLoader.modIds()));
        ServerPlayer player = Game.joinLocal(args.length > 1 ? args[1] : "Dev", 4);
        System.out.println("Joined as " + player.m_36316_().getName() + "; type commands, one per line, then stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        Set<String> lastHud = hud(Game.client.renderHud());
        for (String drawn : lastHud) System.out.println("[hud] " + drawn);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            if (line.equals("stop") || line.equals("/stop")) break;
            System.out.println("> " + line);
            int result = Game.server.m_129892_().m_230957_(player.m_20203_(), line);
            System.out.println("[result] " + result);
            for (int i = 0; i < 20; i++) Game.tick();
            Set<String> hud = hud(Game.client.renderHud());
            for (String drawn : hud) if (!lastHud.contains(drawn) || drawn.startsWith("\"")) System.out.println("[hud] " + drawn);
            lastHud = hud;
        }
        Game.stop();
        System.out.println("World saved.");
    }

    /** What a HUD frame shows: colours set, textures drawn and text. */
    private static Set<String> hud(GuiGraphics frame) {
        Set<String> shown = new LinkedHashSet<>();
        for (GuiGraphics.Draw d : frame.draws) {
            shown.add(switch (d.kind()) {
                case "color" -> String.format("colour %.3f %.3f %.3f", d.color()[0], d.color()[1], d.color()[2]);
                case "blit" -> "texture " + d.texture() + " u=" + (int) d.u();
                default -> "\"" + d.text().getString() + "\"";
            });
        }
        return shown;
    }
}
