// Stand-in for cursedfate's JackPotEffectStartedappliedProcedure: the Jackpot aura when Jackpot starts.
package cursedfate.procedures;

import cursedfate.CursedfateMod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class JackPotEffectStartedappliedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !(world instanceof ServerLevel level)) return;
        level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx photon:jackpotaura entity @s");
    }
}
