// Stand-in for cursedfate's SetColourPinkProcedure: run by /cursedfate SetCursedEnergyColour Pink <name>.
package cursedfate.procedures;

import com.mojang.brigadier.context.CommandContext;

import cursedfate.CursedfateMod;

import net.minecraft.commands.CommandSourceStack;

public class SetColourPinkProcedure {
    public static void execute(CommandContext<CommandSourceStack> arguments) {
        CursedfateMod.setColour(arguments, "pink");
    }
}
