// Stand-in for cursedfate's SetColourYellowProcedure: run by /cursedfate SetCursedEnergyColour Yellow <name>.
package cursedfate.procedures;

import com.mojang.brigadier.context.CommandContext;

import cursedfate.CursedfateMod;

import net.minecraft.commands.CommandSourceStack;

public class SetColourYellowProcedure {
    public static void execute(CommandContext<CommandSourceStack> arguments) {
        CursedfateMod.setColour(arguments, "yellow");
    }
}
