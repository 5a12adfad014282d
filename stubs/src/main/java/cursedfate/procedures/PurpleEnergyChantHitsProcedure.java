// Stand-in for cursedfate's PurpleEnergyChantHitsProcedure: Cursed Partners' purple energy effect at the spot.
package cursedfate.procedures;

import cursedfate.CursedfateMod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class PurpleEnergyChantHitsProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity immediatesourceentity) {
        if (entity == null || !(world instanceof ServerLevel level)) return;
        level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(level, x, y, z), "/photon fx photon:purpleenergyprojhitchant block ~ ~ ~");
    }
}
