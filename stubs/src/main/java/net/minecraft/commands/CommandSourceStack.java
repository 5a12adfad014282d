// Stand-in for Minecraft 1.20.1's CommandSourceStack (SRG names): who runs a command, where, and with what permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    /**
     * Every success and failure message goes straight to this source, whereas vanilla first asks
     * the source whether it accepts them, honours silent mode, reports logged successes to
     * operators and colours failures red.
     */
    private final CommandSource source;
    private final Vec3 position;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permission;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission,
                              String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.position = position;
        this.rotation = rotation;
        this.level = level;
        this.permission = permission;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permission >= level; }
    /** getEntity */
    public Entity m_81373_() { return entity; }
    /** getServer */
    public MinecraftServer m_81377_() { return server; }
    /** getLevel */
    public ServerLevel m_81372_() { return level; }
    /** getPosition */
    public Vec3 m_81371_() { return position; }
    /** getTextName */
    public String m_81368_() { return textName; }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { source.m_213846_(message.get()); }

    /** sendFailure */
    public void m_81352_(Component message) { source.m_213846_(message); }
}
