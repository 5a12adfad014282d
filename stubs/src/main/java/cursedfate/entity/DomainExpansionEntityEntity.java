// Stand-in for cursedfate's domain expansion entity: on its first tick it lays out its domain,
// with the floor block named under DomainFloor in its data.
package cursedfate.entity;

import cursedfate.CursedfateMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class DomainExpansionEntityEntity extends Entity {
    public DomainExpansionEntityEntity(EntityType<DomainExpansionEntityEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ != 1 || m_9236_().m_5776_()) return;
        ResourceLocation floorId = ResourceLocation.m_135820_(getPersistentData().m_128461_("DomainFloor"));
        Block floor = floorId == null ? null : ForgeRegistries.BLOCKS.getValue(floorId);
        if (floor != null) startBlockReplacement(floor.m_49966_(), CursedfateMod.DOMAIN_WALL.m_49966_(), CursedfateMod.DOMAIN_WALL.m_49966_());
    }

    /** Starts turning the area into the domain; the floor it is laid with is kept as DomainFloor. */
    public void startBlockReplacement(BlockState floor, BlockState wall, BlockState fill) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(floor.m_60734_());
        if (id != null) getPersistentData().m_128359_("DomainFloor", id.toString());
    }
}
