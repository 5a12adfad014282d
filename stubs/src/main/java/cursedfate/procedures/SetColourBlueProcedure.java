// Stand-in for cursedfate's SetColourBlueProcedure: run by /cursedfate SetCursedEnergyColour Blue <name>.
package cursedfate.procedures;

import com.mojang.brigadier.context.CommandContext;

import cursedfate.CursedfateMod;

import net.minecraft.commands.CommandSourceStack;

public class SetColourBlueProcedure {
    public static void execute(CommandContext<CommandSourceStack> arguments) {
        CursedfateMod.setColour(arguments, "blue");
    }
}
