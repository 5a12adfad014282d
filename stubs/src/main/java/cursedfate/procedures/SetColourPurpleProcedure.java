// Stand-in for cursedfate's SetColourPurpleProcedure: run by /cursedfate SetCursedEnergyColour Purple <name>.
package cursedfate.procedures;

import com.mojang.brigadier.context.CommandContext;

import cursedfate.CursedfateMod;

import net.minecraft.commands.CommandSourceStack;

public class SetColourPurpleProcedure {
    public static void execute(CommandContext<CommandSourceStack> arguments) {
        CursedfateMod.setColour(arguments, "purple");
    }
}
