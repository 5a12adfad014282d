// Stand-in for cursedfate's SetColourBlackProcedure: run by /cursedfate SetCursedEnergyColour Black <name>.
package cursedfate.procedures;

import com.mojang.brigadier.context.CommandContext;

import cursedfate.CursedfateMod;

import net.minecraft.commands.CommandSourceStack;

public class SetColourBlackProcedure {
    public static void execute(CommandContext<CommandSourceStack> arguments) {
        CursedfateMod.setColour(arguments, "black");
    }
}
