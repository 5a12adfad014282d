// Stand-in for cursedfate's VFXsimpledomain1Procedure: the Simple Domain circle on its VFX entity.
package cursedfate.procedures;

import cursedfate.CursedfateMod;

import net.minecraft.world.entity.Entity;

public class VFXsimpledomain1Procedure {
    public static void execute(Entity entity) {
        if (entity == null || entity.m_20194_() == null) return;
        entity.m_20194_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx photon:simpledomain2 entity @s");
    }
}
