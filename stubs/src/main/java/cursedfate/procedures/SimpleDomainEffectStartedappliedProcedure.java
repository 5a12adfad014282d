// Stand-in for cursedfate's SimpleDomainEffectStartedappliedProcedure: Simple Domain starts on the
// player, with its VFX entity, whose UUID the player keeps under SimpleDoimainUUID.
package cursedfate.procedures;

import cursedfate.CursedfateMod;
import cursedfate.entity.VfxEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class SimpleDomainEffectStartedappliedProcedure {
    public static void execute(Entity entity) {
        if (entity == null || !(entity.m_9236_() instanceof ServerLevel level)) return;
        level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(entity), "/photon fx photon:simpledomain entity @s");
        VfxEntity vfx = CursedfateMod.VFX_SIMPLE_DOMAIN.m_20615_(level);
        vfx.m_6034_(entity.m_20182_().x(), entity.m_20182_().y(), entity.m_20182_().z());
        entity.getPersistentData().m_128359_("SimpleDoimainUUID", vfx.m_20149_());
        level.m_7967_(vfx);
    }
}
