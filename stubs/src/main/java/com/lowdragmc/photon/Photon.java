// Stand-in for Photon: the /photon fx command, which starts an effect or removes one, and a record
// of each effect started or removed.
package com.lowdragmc.photon;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Seen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("photon")
@Mod.EventBusSubscriber(modid = "photon")
public class Photon {
    /** "start <fx> <target…>" or "remove <fx> <target>", in order. */
    public static final List<String> EFFECTS = Collections.synchronizedList(new ArrayList<>());

    public static void start(ResourceLocation fx, String target) {
        EFFECTS.add("start " + fx + " " + target);
        Seen.note("photon", "start " + fx + " " + target);
    }

    public static void remove(ResourceLocation fx, String target) {
        EFFECTS.add("remove " + fx + " " + target);
        Seen.note("photon", "remove " + fx + " " + target);
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("photon").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("fx").then(Commands.m_82129_("args", StringArgumentType.greedyString())
                        .executes(ctx -> fx(ctx.getSource(), StringArgumentType.getString(ctx, "args"))))));
    }

    /** fx <id> entity|block <target…>  |  fx remove entity <target> [force] [id] */
    private static int fx(CommandSourceStack source, String args) throws CommandSyntaxException {
        String[] t = args.split(" ");
        boolean remove = t[0].equals("remove");
        String id = remove ? (t.length > 4 ? t[4] : "*") : t[0];
        ResourceLocation fx = id.equals("*") ? null : ResourceLocation.m_135820_(id);
        if (!id.equals("*") && fx == null) throw new CommandSyntaxException("Invalid effect location: " + id);
        String where = remove ? (t.length > 2 ? t[2] : "") : args.substring(t[0].length()).trim();
        String target = where.startsWith("@s") || where.startsWith("entity @s") ? source.m_81368_() + where.replaceFirst("(entity )?@s", "") : where;
        if (remove) remove(fx, target);
        else start(fx, target);
        return 1;
    }
}
