// Stand-in for cursedfate's VFXSoulPunchhitDomainTickProcedure: the effect its VFX entity shows.
package cursedfate.procedures;

import cursedfate.CursedfateMod;

import net.minecraft.world.entity.Entity;

public class VFXSoulPunchhitDomainTickProcedure {
    public static void execute(Entity entity) {
        if (entity == null || entity.m_20194_() == null) return;
        entity.m_20194_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx photon:soulpunchchargedomain entity @s");
        entity.m_20194_().m_129892_().m_230957_(CursedfateMod.source(entity), "/particle cursedfate:grabeblue ~ ~ ~");
    }
}
