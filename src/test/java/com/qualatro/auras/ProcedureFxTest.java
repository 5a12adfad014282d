/*
 * Calls cursedfate procedures directly with a remote player as caster. It checks that the photon
 * effects, textures and tags they produce carry the caster's colour. caster resets the world and
 * the effect record, and all lists the server level's entities of one type. Some procedures only
 * tag a VfxEntity with a colour, and the recoloured effect appears on a later tick, so those tests
 * call TestGame.ticks before reading effects.
 */
package com.qualatro.auras;

import static com.qualatro.auras.TestGame.effects;
import static com.qualatro.auras.TestGame.vars;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowdragmc.photon.Photon;

import cursedfate.CursedfateMod;
import cursedfate.entity.GreenContainerEntity;
import cursedfate.entity.RikaEntity;
import cursedfate.entity.VfxEntity;
import cursedfate.procedures.JackPotEffectStartedappliedProcedure;
import cursedfate.procedures.PrivatePureLoveTrainProcedure;
import cursedfate.procedures.PurpleEnergyChantHitsEntityProcedure;
import cursedfate.procedures.PurpleEnergyChantHitsProcedure;
import cursedfate.procedures.PurpleEnergyChantOnTickProcedure;
import cursedfate.procedures.PurpleEnergyHitsEntityProcedure;
import cursedfate.procedures.PurpleEnergyHitsProcedure;
import cursedfate.procedures.PurpleEnergyOnTickProcedure;
import cursedfate.procedures.RikaPureLoveOnEffectActiveTickProcedure;
import cursedfate.procedures.RoughEnergyBarrageProcedure;
import cursedfate.procedures.ServedSoulStopProcedure;
import cursedfate.procedures.SimpleDomainEffectStartedappliedProcedure;

import host.Game;
import host.Seen;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class ProcedureFxTest {
    private static ServerLevel level() { return Game.server.m_129783_(); }

    /**
     * The player is remote and no sync is done, so the colour exists only in the server-side
     * variables.
     */
    private static ServerPlayer caster(String colour) {
        TestGame.newWorld();
        ServerPlayer player = TestGame.remote("Caster", 0);
        vars(player).CursedEnergyColour = colour;
        Photon.EFFECTS.clear();
        return player;
    }

    /**
     * Keeps the order of getAllEntities, so get(0) is the first match in that order.
     */
    private static <T extends Entity> List<T> all(Class<T> type) {
        return level().getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void purpleEnergyTakesTheCastersVariant() {
        ServerPlayer p = caster("red");
        // Each hit procedure, with or without an entity, gives projhitred, and the tick procedure
        // gives projred. The chant versions follow the same pattern.
        PurpleEnergyHitsProcedure.execute(level(), 0, 0, 0, p, p);
        PurpleEnergyHitsEntityProcedure.execute(level(), 0, 0, 0, p, p, p);
        PurpleEnergyOnTickProcedure.execute(level(), 0, 0, 0, p, p);
        PurpleEnergyChantHitsProcedure.execute(level(), 0, 0, 0, p, p);
        PurpleEnergyChantHitsEntityProcedure.execute(level(), 0, 0, 0, p, p, p);
        PurpleEnergyChantOnTickProcedure.execute(level(), 0, 0, 0, p, p);
        // Once the colour is nonsense, both the player and a LavaHandEntity in the first entity
        // slot give the plain hit id.
        vars(p).CursedEnergyColour = "nonsense";
        PurpleEnergyHitsProcedure.execute(level(), 0, 0, 0, p, p);
        PurpleEnergyHitsProcedure.execute(level(), 0, 0, 0, CursedfateMod.LAVA_HAND.m_20615_(level()), p);
        assertEquals(List.of("start photon:purpleenergyprojhitred block ~ ~ ~", "start photon:purpleenergyprojhitred block ~ ~ ~",
                "start photon:purpleenergyprojred block ~ ~ ~", "start photon:purpleenergyprojhitchantred block ~ ~ ~",
                "start photon:purpleenergyprojhitchantred block ~ ~ ~", "start photon:purpleenergyprojchantred block ~ ~ ~",
                "start photon:purpleenergyprojhit block ~ ~ ~", "start photon:purpleenergyprojhit block ~ ~ ~"), effects());
    }

    @Test
    void pureLoveEffectsTakeTheOwnersOrCastersColour() {
        ServerPlayer p = caster("pink");
        RikaEntity rika = CursedfateMod.RIKA.m_20615_(level());
        // After rika.m_21816_ receives the player's m_20148_ value, the tick procedure run on the
        // rika starts the pink projectile.
        rika.m_21816_(p.m_20148_());
        level().m_7967_(rika);
        RikaPureLoveOnEffectActiveTickProcedure.execute(level(), 0, 0, 0, rika);
        PrivatePureLoveTrainProcedure.execute(level(), 0, 0, 0, p);
        JackPotEffectStartedappliedProcedure.execute(level(), 0, 0, 0, p);
        assertEquals(List.of("start photon:pureloveproj2pink cursedfate:rika", "start photon:roughenergyhitpink block ~ ~ ~",
                "start photon:jackpotaurapink Caster"), effects());
        // Five GreenContainerEntity instances end up in the level, each with the pink texture
        // name.
        assertEquals(List.of("greencontainerpink", "greencontainerpink", "greencontainerpink", "greencontainerpink", "greencontainerpink"),
                all(GreenContainerEntity.class).stream().map(GreenContainerEntity::getTexture).toList());
    }

    @Test
    void roughEnergyBarrageTagsItsVfxWhichRecoloursByTheTag() {
        ServerPlayer p = caster("pink");
        // The barrage tags its VfxEntity with cursedfateauras_barrage_pink, and after one tick
        // that tag alone turns the roughenergyhit effect pink.
        RoughEnergyBarrageProcedure.execute(level(), 0, 0, 0, p);
        assertTrue(all(VfxEntity.class).get(0).m_19880_().contains("cursedfateauras_barrage_pink"));
        TestGame.ticks(1);
        assertEquals(List.of("start photon:roughenergyhitpink cursedfate:vfx_roughenergyhit"), effects());
    }

    @Test
    void soulPunchVfxRecolourByTagOrSoulPunchIdAndTakeTheColouredGrabParticle() {
        ServerPlayer p = caster("pink");
        ServedSoulStopProcedure.execute(level(), 0, 0, 0, p);
        assertTrue(all(VfxEntity.class).get(0).m_19880_().contains("cursedfateauras_soulpunch_pink"));
        // The player stores SoulPunchId 7 and the summoned domain vfx carries the same value, so
        // it turns pink without a tag. The severed-soul vfx carries a cyan tag and comes out cyan,
        // even though the caster is pink.
        p.getPersistentData().m_128347_("SoulPunchId", 7);
        Game.server.m_129892_().m_230957_(CursedfateMod.source(p), "/summon cursedfate:vfx_soul_punchhit_domain ~ ~ ~ {ForgeData:{SoulPunchId:7.0d}}");
        Game.server.m_129892_().m_230957_(CursedfateMod.source(p), "/summon cursedfate:vfx_severed_soul ~ ~ ~ {Tags:[\"cursedfateauras_soulpunch_cyan\"]}");
        // The records are cleared after spawning, so only the next tick's effects are counted. Two
        // lines show the pink grab particle.
        Photon.EFFECTS.clear();
        Seen.LINES.clear();
        TestGame.ticks(1);
        assertEquals(List.of("start photon:soulpunchhitpink cursedfate:vfx_soul_punchhit",
                "start photon:soulpunchchargedomainpink cursedfate:vfx_soul_punchhit_domain",
                "start photon:severedsoulbarragecyan cursedfate:vfx_severed_soul"), effects());
        assertEquals(2, Seen.LINES.stream().filter("[particle] cursedfate_auras:grabeblue_pink"::equals).count());
    }

    @Test
    void simpleDomainRecoloursForItsCasterUnlessTheGameRuleIsOff() {
        ServerPlayer p = caster("pink");
        SimpleDomainEffectStartedappliedProcedure.execute(p);
        TestGame.ticks(1);
        // The first pass gives pink for both the player and the vfx_simple_domain entity. Once
        // DO_CUSTOM_SIMPLE_DOMAIN is off, the same procedure and tick give the plain ids.
        level().m_46469_().m_46170_(AurasGameRules.DO_CUSTOM_SIMPLE_DOMAIN).m_46246_(false, Game.server);
        SimpleDomainEffectStartedappliedProcedure.execute(p);
        TestGame.ticks(1);
        assertEquals(List.of("start photon:simpledomainpink Caster", "start photon:simpledomain2pink cursedfate:vfx_simple_domain",
                "start photon:simpledomain Caster", "start photon:simpledomain2 cursedfate:vfx_simple_domain"), effects());
    }
}
