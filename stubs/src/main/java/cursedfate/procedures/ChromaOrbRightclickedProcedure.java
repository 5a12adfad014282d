// Stand-in for cursedfate's ChromaOrbRightclickedProcedure: right-clicking a Chroma Orb ends the
// aura of the old colour, rolls a new colour and uses up the orb.
package cursedfate.procedures;

import cursedfate.CursedfateMod;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ChromaOrbRightclickedProcedure {
    public static void execute(Entity entity, ItemStack itemstack) {
        if (entity == null || entity.m_9236_().m_5776_()) return;
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new CursedfateModVariables.PlayerVariables());
        entity.m_20194_().m_129892_().m_230957_(CursedfateMod.source(entity),
                "/photon fx remove entity @s true photon:cursedenergyaura" + pv.CursedEnergyColour);
        SetCursedEnergyColourProcedure.execute(entity);
        itemstack.m_41774_(1);
    }
}
