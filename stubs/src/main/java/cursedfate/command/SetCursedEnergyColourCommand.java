// Stand-in for cursedfate's /cursedfate SetCursedEnergyColour <Colour> <name> command, which runs
// the SetColour procedure of the colour named.
package cursedfate.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import cursedfate.procedures.SetColourBlackProcedure;
import cursedfate.procedures.SetColourBlueProcedure;
import cursedfate.procedures.SetColourGreenProcedure;
import cursedfate.procedures.SetColourPinkProcedure;
import cursedfate.procedures.SetColourPurpleProcedure;
import cursedfate.procedures.SetColourRedProcedure;
import cursedfate.procedures.SetColourYellowProcedure;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cursedfate")
public class SetCursedEnergyColourCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> set = Commands.m_82127_("SetCursedEnergyColour");
        set.then(colour("Black", SetColourBlackProcedure::execute));
        set.then(colour("Blue", SetColourBlueProcedure::execute));
        set.then(colour("Green", SetColourGreenProcedure::execute));
        set.then(colour("Pink", SetColourPinkProcedure::execute));
        set.then(colour("Purple", SetColourPurpleProcedure::execute));
        set.then(colour("Red", SetColourRedProcedure::execute));
        set.then(colour("Yellow", SetColourYellowProcedure::execute));
        event.getDispatcher().register(Commands.m_82127_("cursedfate").then(set));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> colour(String name, Consumer<CommandContext<CommandSourceStack>> procedure) {
        return Commands.m_82127_(name).then(Commands.m_82129_("name", EntityArgument.m_91449_()).executes(arguments -> {
            procedure.accept(arguments);
            return 0;
        }));
    }
}
