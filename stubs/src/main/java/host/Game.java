// The host's part: the game. One process holds the client (Minecraft) and the integrated server,
// as singleplayer does: mods load once, a server runs a world, players join (the local one through
// the client), and each tick runs the server and then the client.
package host;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Game {
    public static Path gameDir;
    public static Minecraft client;
    public static MinecraftServer server;
    /** The client's packs, as AddPackFindersEvent offered them. */
    public static final List<Pack> PACKS = new ArrayList<>();

    private Game() {
    }

    /** Loads the mods and the client's resources, once per process. */
    public static synchronized void load(Path dir) throws Exception {
        if (client != null) return;
        gameDir = dir;
        client = new Minecraft();
        ModLoader.load(dir);
        ModLoader.postOnModBuses(new RegisterParticleProvidersEvent(client.particleEngine()));
        AddPackFindersEvent finders = new AddPackFindersEvent(PackType.CLIENT_RESOURCES);
        ModLoader.postOnModBuses(finders);
        finders.getSources().forEach(source -> source.m_7686_(PACKS::add));
        List<PackResources> byPriority = new ArrayList<>();
        for (Pack p : PACKS) if (p.m_10451_() == Pack.Position.TOP) byPriority.add(p.m_10445_());
        for (String id : ModLoader.modIds()) byPriority.add(new PathPackResources(id, ModList.get().getModFileById(id).getFile().findResource()));
        for (Pack p : PACKS) if (p.m_10451_() == Pack.Position.BOTTOM) byPriority.add(p.m_10445_());
        client.reloadResources(new ResourceManager(byPriority));
    }

    /** Starts a server on a world folder; a server already running stops first. */
    public static MinecraftServer startServer(Path worldDir) {
        if (server != null) stop();
        server = new MinecraftServer(worldDir);
        ServerLifecycleHooks.setCurrentServer(server);
        return server;
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /** A player joining from another machine: the server keeps what it sends them. */
    public static ServerPlayer join(String name, int permission) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(), profile(name), permission, false);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** The client's own player joins: the client's level and player exist before the login completes. */
    public static ServerPlayer joinLocal(String name, int permission) {
        GameProfile profile = profile(name);
        ServerPlayer player = new ServerPlayer(server.m_129783_(), profile, permission, true);
        client.f_91073_ = new ClientLevel();
        client.f_91073_.setGameTime(server.m_129783_().m_46467_());
        client.f_91074_ = new LocalPlayer(client.f_91073_, profile);
        client.f_91074_.m_20234_(player.m_19879_());
        client.f_91073_.addEntity(client.f_91074_);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** A player logs out; for the local one the client leaves its world too. */
    public static void leave(ServerPlayer player) {
        if (player.f_8906_.local && client.f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(client.f_91074_));
            client.f_91074_ = null;
            client.f_91073_ = null;
            client.f_91080_ = null;
        }
        server.m_6846_().remove(player);
    }

    public static void tick() {
        server.tick();
        if (client.f_91073_ != null) client.f_91073_.setGameTime(server.m_129783_().m_46467_());
        client.tick();
    }

    public static void stop() {
        for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_())) leave(p);
        server.stop();
        server = null;
        ServerLifecycleHooks.setCurrentServer(null);
    }
}
