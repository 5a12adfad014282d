// Stand-in for Minecraft 1.20.1's MinecraftServer (SRG names): the integrated server, with one
// world (the overworld), its players and its commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands;

    public MinecraftServer(Path worldDir) {
        this.overworld = new ServerLevel(this, worldDir.resolve("data").toFile());
        this.playerList = new PlayerList(this);
        this.commands = new Commands();
    }

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }
    /** getCommands */
    public Commands m_129892_() { return commands; }
    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    public void tick() { overworld.tick(); }

    /** Writes the world's saved data. */
    public void saveAll() { overworld.m_8895_().m_78151_(); }

    public void stop() {
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) playerList.remove(p);
        saveAll();
    }
}
