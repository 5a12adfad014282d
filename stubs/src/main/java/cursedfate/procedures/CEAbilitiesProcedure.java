// Stand-in for cursedfate's CEAbilitiesProcedure: casts the selected ability. 18 toggles the flow
// aura in the player's colour, 13 throws the Divergent Fist, 76 raises a Disaster Flames pillar.
package cursedfate.procedures;

import cursedfate.CursedfateMod;
import cursedfate.entity.DivergentFistEntity;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class CEAbilitiesProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !(world instanceof ServerLevel level)) return;
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new CursedfateModVariables.PlayerVariables());
        if (pv.AbilityToCast == 18) {
            pv.FlowAuraActivated = !pv.FlowAuraActivated;
            pv.syncPlayerVariables(entity);
            level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(entity), pv.FlowAuraActivated
                    ? "/photon fx photon:cursedenergyaura" + pv.CursedEnergyColour + " entity @s"
                    : "/photon fx remove entity @s true photon:cursedenergyaura" + pv.CursedEnergyColour);
        } else if (pv.AbilityToCast == 13) {
            DivergentFistEntity fist = CursedfateMod.DIVERGENT_FIST.m_20615_(level);
            fist.m_6034_(x, y + 1, z);
            fist.m_5602_(entity);
            level.m_7967_(fist);
        } else if (pv.AbilityToCast == 76) {
            level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(level, x, y, z), "/summon cursedfate:disaster_flames_pillar ~ ~ ~");
        }
    }
}
