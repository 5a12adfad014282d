// Stand-in for cursedfate's SetColourGreenProcedure: run by /cursedfate SetCursedEnergyColour Green <name>.
package cursedfate.procedures;

import com.mojang.brigadier.context.CommandContext;

import cursedfate.CursedfateMod;

import net.minecraft.commands.CommandSourceStack;

public class SetColourGreenProcedure {
    public static void execute(CommandContext<CommandSourceStack> arguments) {
        CursedfateMod.setColour(arguments, "green");
    }
}
