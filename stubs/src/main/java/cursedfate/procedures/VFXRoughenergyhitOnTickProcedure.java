// Stand-in for cursedfate's VFXRoughenergyhitOnTickProcedure: the rough energy hit on its VFX entity.
package cursedfate.procedures;

import cursedfate.CursedfateMod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class VFXRoughenergyhitOnTickProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null || entity.m_20194_() == null) return;
        entity.m_20194_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx photon:roughenergyhit entity @s");
    }
}
