// Stand-in for cursedfate's FlowOverlayDisplayOverlayIngameProcedure: whether the Flow overlay shows.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;

public class FlowOverlayDisplayOverlayIngameProcedure {
    public static boolean execute(Entity entity) {
        if (entity == null) return false;
        return entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new CursedfateModVariables.PlayerVariables()).FlowAuraActivated;
    }
}
