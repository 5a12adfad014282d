// Stand-in for cursedfate's FlowAuraOnTickProcedure: refreshes the flow aura in the player's
// colour at a scale of CursedEnegryMax / 6600, rounded.
package cursedfate.procedures;

import cursedfate.CursedfateMod;
import cursedfate.network.CursedfateModVariables;

import java.text.DecimalFormat;

import net.minecraft.world.entity.Entity;

public class FlowAuraOnTickProcedure {
    public static void execute(Entity entity) {
        if (entity == null || entity.m_20194_() == null) return;
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new CursedfateModVariables.PlayerVariables());
        String scale = new DecimalFormat("##.##").format(Math.round(pv.CursedEnegryMax / 6600));
        entity.m_20194_().m_129892_().m_230957_(CursedfateMod.source(entity),
                "/photon fx photon:cursedenergyaura" + pv.CursedEnergyColour + " entity @s 0 0 0 0 0 0 " + scale);
    }
}
