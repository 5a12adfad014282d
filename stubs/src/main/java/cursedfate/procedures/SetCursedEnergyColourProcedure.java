// Stand-in for cursedfate's SetCursedEnergyColourProcedure: rolls one of cursedfate's seven colours.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class SetCursedEnergyColourProcedure {
    private static final String[] COLOURS = {"black", "blue", "green", "pink", "purple", "red", "yellow"};

    public static void execute(Entity entity) {
        if (entity == null) return;
        String colour = COLOURS[RandomSource.m_216327_().m_188503_(COLOURS.length)];
        entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> {
            v.CursedEnergyColour = colour;
            v.syncPlayerVariables(entity);
        });
    }
}
