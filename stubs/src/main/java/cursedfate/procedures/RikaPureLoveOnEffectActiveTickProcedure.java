// Stand-in for cursedfate's RikaPureLoveOnEffectActiveTickProcedure: Rika's Pure Love beam, each tick of the effect.
package cursedfate.procedures;

import cursedfate.CursedfateMod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class RikaPureLoveOnEffectActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !(world instanceof ServerLevel level)) return;
        level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx photon:pureloveproj2 entity @s");
    }
}
