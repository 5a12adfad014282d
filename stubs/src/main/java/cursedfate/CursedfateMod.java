// Stand-in for the cursedfate mod: its entity types, blocks, items and network channel, and the
// command source its procedures run their commands from (as MCreator writes them).
package cursedfate;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import cursedfate.entity.DisasterFlamesPillarEntity;
import cursedfate.entity.DisasterFlamesPillarPurpleEntity;
import cursedfate.entity.DivergentFistEntity;
import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.entity.GreenContainerEntity;
import cursedfate.entity.LavaHandEntity;
import cursedfate.entity.MaximumMeteorEntity;
import cursedfate.entity.RikaEntity;
import cursedfate.entity.VfxEntity;
import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.VFXRoughenergyhitOnTickProcedure;
import cursedfate.procedures.VFXSeveredSoulTickProcedure;
import cursedfate.procedures.VFXSoulPunchhitDomainTickProcedure;
import cursedfate.procedures.VFXSoulPunchhitTickProcedure;
import cursedfate.procedures.VFXsimpledomain1Procedure;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("cursedfate")
public class CursedfateMod {
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("cursedfate", "cursedfate"),
            () -> "1", "1"::equals, "1"::equals);

    public static final EntityType<DomainExpansionEntityEntity> DOMAIN_EXPANSION_ENTITY = EntityType.register("cursedfate:domain_expansion_entity", DomainExpansionEntityEntity::new);
    public static final EntityType<LavaHandEntity> LAVA_HAND = EntityType.register("cursedfate:lava_hand", LavaHandEntity::new);
    public static final EntityType<MaximumMeteorEntity> MAXIMUM_METEOR = EntityType.register("cursedfate:maximum_meteor", MaximumMeteorEntity::new);
    public static final EntityType<DisasterFlamesPillarEntity> DISASTER_FLAMES_PILLAR = EntityType.register("cursedfate:disaster_flames_pillar", DisasterFlamesPillarEntity::new);
    public static final EntityType<DisasterFlamesPillarPurpleEntity> DISASTER_FLAMES_PILLAR_PURPLE = EntityType.register("cursedfate:disaster_flames_pillar_purple", DisasterFlamesPillarPurpleEntity::new);
    public static final EntityType<GreenContainerEntity> GREEN_CONTAINER = EntityType.register("cursedfate:green_container", GreenContainerEntity::new);
    public static final EntityType<RikaEntity> RIKA = EntityType.register("cursedfate:rika", RikaEntity::new);
    public static final EntityType<DivergentFistEntity> DIVERGENT_FIST = EntityType.register("cursedfate:divergent_fist", DivergentFistEntity::new);
    public static final EntityType<VfxEntity> VFX_ROUGHENERGYHIT = EntityType.register("cursedfate:vfx_roughenergyhit",
            (type, level) -> new VfxEntity(type, level, e -> VFXRoughenergyhitOnTickProcedure.execute(e.m_9236_(), e)));
    public static final EntityType<VfxEntity> VFX_SOUL_PUNCHHIT = EntityType.register("cursedfate:vfx_soul_punchhit",
            (type, level) -> new VfxEntity(type, level, VFXSoulPunchhitTickProcedure::execute));
    public static final EntityType<VfxEntity> VFX_SOUL_PUNCHHIT_DOMAIN = EntityType.register("cursedfate:vfx_soul_punchhit_domain",
            (type, level) -> new VfxEntity(type, level, VFXSoulPunchhitDomainTickProcedure::execute));
    public static final EntityType<VfxEntity> VFX_SEVERED_SOUL = EntityType.register("cursedfate:vfx_severed_soul",
            (type, level) -> new VfxEntity(type, level, VFXSeveredSoulTickProcedure::execute));
    public static final EntityType<VfxEntity> VFX_SIMPLE_DOMAIN = EntityType.register("cursedfate:vfx_simple_domain",
            (type, level) -> new VfxEntity(type, level, VFXsimpledomain1Procedure::execute));

    public static final Block CELESTIAL_OPERA_DOMAIN_BLOCK = new Block();
    public static final Block DOMAIN_WALL = new Block();
    public static final Item CHROMA_ORB = new Item();
    public static final ParticleType<SimpleParticleType> GRABEBLUE = new SimpleParticleType(false);

    public CursedfateMod() {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("cursedfate", "celestial_opera_domain_block"), CELESTIAL_OPERA_DOMAIN_BLOCK);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("cursedfate", "domain_wall"), DOMAIN_WALL);
        ForgeRegistries.ITEMS.register(new ResourceLocation("cursedfate", "chroma_orb"), CHROMA_ORB);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("cursedfate", "grabeblue"), GRABEBLUE);
        CursedfateModVariables.register();
    }

    /** The source a procedure runs a command as: the entity, at permission 4, its output unheard. */
    public static CommandSourceStack source(Entity entity) {
        return new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
                entity.m_9236_() instanceof ServerLevel level ? level : null, 4, entity.m_7755_().getString(),
                entity.m_5446_(), entity.m_20194_(), entity);
    }

    /** The source a procedure runs a command at a place as. */
    public static CommandSourceStack source(ServerLevel level, double x, double y, double z) {
        return new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, level, 4, "",
                Component.m_237113_(""), level.m_7654_(), null);
    }

    /** What each SetColour procedure does: the named player's colour becomes the given one, synced. */
    public static void setColour(CommandContext<CommandSourceStack> arguments, String colour) {
        Entity target;
        try {
            target = EntityArgument.m_91452_(arguments, "name");
        } catch (CommandSyntaxException e) {
            return;
        }
        target.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> {
            v.CursedEnergyColour = colour;
            v.syncPlayerVariables(target);
        });
    }
}
