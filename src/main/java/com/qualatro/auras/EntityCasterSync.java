/*
 * Two Forge event handlers. onJoin stamps each non-player cursedfate entity that passes the level
 * check with its caster's UUID string from CasterContext, once. onStartTracking sends the viewing
 * player a colour packet and, for a domain entity, a floor packet. Types are matched by registry
 * namespace and path: cursedfate entities qualify only when listed in DisasterFlamesFxCompat or
 * StarRageFxCompat, while every kashimo entity qualifies.
 */
package com.qualatro.auras;

import com.qualatro.auras.network.AurasNetwork;
import com.qualatro.auras.network.EntityColourPacket;
import com.qualatro.auras.network.EntityKindPacket;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/*
 * Tags spawned cursedfate entities with their caster's UUID, and sends
 * tracking players an entity's caster colour and, for a Domain Expansion
 * entity, its floor.
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class EntityCasterSync {
    /**
     * Public so other code can read the caster UUID string stored in an entity's persistent data.
     */
    public static final String CASTER_KEY = "cursedfate_auras_caster";

    private static final String DOMAIN_ENTITY_TYPE = "domain_expansion_entity";
    private static final String DOMAIN_FLOOR_KEY = "DomainFloor";

    private EntityCasterSync() {
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || entity instanceof Player) {
            return;
        }
        ResourceLocation type = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        if (type == null || !"cursedfate".equals(type.m_135827_())) {
            return;
        }
        Player caster = CasterContext.current(entity);
        // An existing tag is never overwritten, so the first recorded caster stays if the entity
        // joins a level again.
        if (caster == null || entity.getPersistentData().m_128441_(CASTER_KEY)) {
            return;
        }
        entity.getPersistentData().m_128359_(CASTER_KEY, caster.m_20149_());
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer viewer)) {
            return;
        }
        Entity target = event.getTarget();
        ResourceLocation type = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
        if (type == null) {
            return;
        }
        // e.g. cursedfate:maximum_meteor qualifies through DisasterFlamesFxCompat, while a
        // cursedfate type in neither list is ignored.
        boolean cursedfate = "cursedfate".equals(type.m_135827_())
                && (DisasterFlamesFxCompat.SYNCED_ENTITY_TYPES.contains(type.m_135815_())
                        || StarRageFxCompat.SYNCED_ENTITY_TYPES.contains(type.m_135815_()));
        boolean kashimo = "kashimo".equals(type.m_135827_());
        if (!cursedfate && !kashimo) {
            return;
        }
        // kashimo entities resolve colour through KashimoFxCompat, all others through
        // LimitlessFxCompat; a null colour skips the colour packet, but the floor check still
        // runs.
        String colour = kashimo ? KashimoFxCompat.resolveColor(target) : LimitlessFxCompat.resolveColor(target);
        if (colour != null) {
            AurasNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                    new EntityColourPacket(target.m_19879_(), colour));
        }
        // Only the path is compared, so a domain_expansion_entity under either accepted namespace
        // sends its floor.
        if (DOMAIN_ENTITY_TYPE.equals(type.m_135815_())) {
            String floor = target.getPersistentData().m_128461_(DOMAIN_FLOOR_KEY);
            // A blank floor string sends nothing.
            if (!floor.isBlank()) {
                AurasNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                        new EntityKindPacket(target.m_19879_(), floor));
            }
        }
    }
}
