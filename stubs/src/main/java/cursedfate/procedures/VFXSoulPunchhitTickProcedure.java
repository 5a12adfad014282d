// Stand-in for cursedfate's VFXSoulPunchhitTickProcedure: the effect its VFX entity shows.
package cursedfate.procedures;

import cursedfate.CursedfateMod;

import net.minecraft.world.entity.Entity;

public class VFXSoulPunchhitTickProcedure {
    public static void execute(Entity entity) {
        if (entity == null || entity.m_20194_() == null) return;
        entity.m_20194_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx photon:soulpunchhit entity @s");
        entity.m_20194_().m_129892_().m_230957_(CursedfateMod.source(entity), "/particle cursedfate:grabeblue ~ ~ ~");
    }
}
