// Stand-in for cursedfate's PrivatePureLoveTrainProcedure: the train of five Green Containers, then
// the Energy Punch effect, which cursedfate runs from its 41st lambda (lambda$execute$40).
package cursedfate.procedures;

import cursedfate.CursedfateMod;
import cursedfate.entity.GreenContainerEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class PrivatePureLoveTrainProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !(world instanceof ServerLevel level)) return;
        level.m_7967_(container(level, x + 2, y, z));
        level.m_7967_(container(level, x + 4, y, z));
        level.m_7967_(container(level, x + 6, y, z));
        level.m_7967_(container(level, x + 8, y, z));
        level.m_7967_(container(level, x + 10, y, z));
        lambda$execute$40(entity, world, x, y, z);
    }

    private static GreenContainerEntity container(ServerLevel level, double x, double y, double z) {
        GreenContainerEntity container = CursedfateMod.GREEN_CONTAINER.m_20615_(level);
        container.m_6034_(x, y, z);
        return container;
    }

    private static void lambda$execute$40(Entity entity, LevelAccessor world, double x, double y, double z) {
        if (world instanceof ServerLevel level) {
            level.m_7654_().m_129892_().m_230957_(CursedfateMod.source(level, x, y, z), "/photon fx photon:roughenergyhit block ~ ~ ~");
        }
    }
}
