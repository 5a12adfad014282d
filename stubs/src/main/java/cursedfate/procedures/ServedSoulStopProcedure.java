// Stand-in for cursedfate's ServedSoulStopProcedure: the charged Soul Punch lands; its charge
// effects end and the hit VFX is summoned.
package cursedfate.procedures;

import cursedfate.CursedfateMod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ServedSoulStopProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !(world instanceof ServerLevel level)) return;
        level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx remove entity @s true photon:soulpunchcharge");
        level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx remove entity @s true photon:soulpunchchargedomain");
        level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(entity), "/summon cursedfate:vfx_soul_punchhit ~ ~1 ~");
    }
}
