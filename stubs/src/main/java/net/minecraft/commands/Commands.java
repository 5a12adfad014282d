// Stand-in for Minecraft 1.20.1's Commands (SRG names): the server's dispatcher with the vanilla
// summon and particle commands, filled by Forge's RegisterCommandsEvent; every command runs
// through Forge's CommandEvent and then from the event's parse results.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Seen;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Vanilla's summon and particle take typed arguments with suggestions; here everything
        // after the name is one greedy string, which is split by hand below.
        dispatcher.register(m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(m_82129_("args", StringArgumentType.greedyString())
                        .executes(ctx -> summon(ctx.getSource(), StringArgumentType.getString(ctx, "args")))));
        dispatcher.register(m_82127_("particle").requires(s -> s.m_6761_(2))
                .then(m_82129_("args", StringArgumentType.greedyString())
                        .executes(ctx -> particle(ctx.getSource(), StringArgumentType.getString(ctx, "args")))));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** getDispatcher */
    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    /** performPrefixedCommand: a leading slash is dropped; a failure is told to the source and gives 0. */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        ParseResults<CommandSourceStack> parse = dispatcher.parse(line, source);
        CommandEvent event = new CommandEvent(parse);
        if (MinecraftForge.EVENT_BUS.post(event)) return 0;
        try {
            return dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    /** Reads "~", "~n" or "n" against a base coordinate. */
    private static double coordinate(String token, double base) {
        // Only absolute and tilde coordinates are read, while vanilla's position argument also
        // takes caret (local) coordinates.
        if (token.startsWith("~")) return base + (token.length() > 1 ? Double.parseDouble(token.substring(1)) : 0);
        return Double.parseDouble(token);
    }

    /** summon <entity> [x y z] [nbt] */
    private static int summon(CommandSourceStack source, String args) throws CommandSyntaxException {
        String[] parts = args.split(" ", 2);
        ResourceLocation id = ResourceLocation.m_135820_(parts[0]);
        EntityType<?> type = id == null ? null : BuiltInRegistries.f_256780_.m_7745_(id);
        if (type == null) throw new CommandSyntaxException("Unknown entity: " + parts[0]);
        String rest = parts.length > 1 ? parts[1].trim() : "";
        Vec3 at = source.m_81371_();
        String[] coords = rest.split(" ", 4);
        if (!rest.isEmpty() && !rest.startsWith("{") && coords.length >= 3) {
            at = new Vec3(coordinate(coords[0], at.x()), coordinate(coords[1], at.y()), coordinate(coords[2], at.z()));
            rest = coords.length > 3 ? coords[3].trim() : "";
        }
        // Unlike vanilla, this stub checks neither the position's bounds nor whether the type may
        // be summoned, and it does not finalize the spawn of a mob summoned without NBT.
        Entity entity = type.m_20615_(source.m_81372_());
        entity.m_6034_(at.x(), at.y(), at.z());
        if (!rest.isEmpty()) entity.m_20258_(TagParser.m_129359_(rest));
        source.m_81372_().m_7967_(entity);
        // Vanilla names the entity's display name in this message; this stub names its id.
        source.m_288197_(() -> Component.m_237113_("Summoned new " + id), true);
        return 1;
    }

    /** particle <type> [args]: the type must be registered. */
    private static int particle(CommandSourceStack source, String args) throws CommandSyntaxException {
        String name = args.split(" ", 2)[0];
        ResourceLocation id = ResourceLocation.m_135820_(name);
        if (id == null || !ForgeRegistries.PARTICLE_TYPES.containsKey(id)) throw new CommandSyntaxException("Unknown particle: " + name);
        // The particle is only noted for the host's output, where vanilla would spawn it and tell
        // the source it is being displayed.
        Seen.note("particle", id.toString());
        return 1;
    }
}
