/*
 * Checks how photon fx commands and ability effects take on the caster's CursedEnergyColour. Each
 * test first builds a fresh world through caster, sets a colour in the player's variables, runs a
 * command or ability, and compares the strings that effects() recorded against the expected effect
 * ids. The as helper changes the colour and clears Photon.EFFECTS before every command, so
 * effects().get(0) always belongs to that command. The last two tests follow caster data stored on
 * spawned entities, and the colour and domain-floor packets that carry it to clients.
 */
package com.qualatro.auras;

import static com.qualatro.auras.TestGame.effects;
import static com.qualatro.auras.TestGame.received;
import static com.qualatro.auras.TestGame.run;
import static com.qualatro.auras.TestGame.vars;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lowdragmc.photon.Photon;
import com.qualatro.auras.client.EntityColourClient;
import com.qualatro.auras.network.EntityColourPacket;
import com.qualatro.auras.network.EntityKindPacket;
import com.wagyuniam.kashimoaddon.KashimoMod;
import com.wagyuniam.kashimoaddon.entity.MeowEntity;
import com.weakerthanman.kusakabect.client.KusakabePhotonClient;
import com.weakerthanman.kusakabect.helpers.CursedFateBridge;
import com.weakerthanman.kusakabect.helpers.KusakabeVfxHelper;

import cursedfate.CursedfateMod;
import cursedfate.entity.DisasterFlamesPillarEntity;
import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.procedures.CEAbilitiesProcedure;

import host.Game;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class CommandFxTest {
    private static ServerLevel level() { return Game.server.m_129783_(); }

    /**
     * Resets the world and syncs the colour before clearing Photon.EFFECTS, so anything recorded
     * during setup or the sync is discarded and each test starts from an empty record.
     */
    private static ServerPlayer caster(String colour) {
        TestGame.newWorld();
        ServerPlayer player = TestGame.local("Caster");
        vars(player).CursedEnergyColour = colour;
        vars(player).syncPlayerVariables(player);
        Photon.EFFECTS.clear();
        return player;
    }

    /**
     * Only the server-side variable changes here, with no sync. The expected strings show the
     * command is reparsed using this value. Only the first recorded effect is returned, so a
     * command that starts several effects is judged by its first.
     */
    private static String as(ServerPlayer p, String colour, String command) {
        vars(p).CursedEnergyColour = colour;
        Photon.EFFECTS.clear();
        run(p, command);
        return effects().get(0);
    }

    @Test
    void abilityCommandsAreReparsedWithTheCastersVariant() {
        // A suffix is added only where that colour has a variant of the effect: truered takes
        // larper but not cyan, and twinmeteors takes vanguard but not pink.
        ServerPlayer p = caster("larper");
        assertEquals("start photon:trueredlarper ~ ~ ~", as(p, "larper", "/photon fx photon:truered ~ ~ ~"));
        assertEquals("start photon:truered ~ ~ ~", as(p, "cyan", "/photon fx photon:truered ~ ~ ~"));
        assertEquals("start photon:constelationpink ~ ~ ~", as(p, "pink", "/photon fx photon:constelation ~ ~ ~"));
        assertEquals("start photon:twinmeteorsvanguard ~ ~ ~", as(p, "vanguard", "/photon fx photon:twinmeteors ~ ~ ~"));
        assertEquals("start photon:twinmeteors ~ ~ ~", as(p, "pink", "/photon fx photon:twinmeteors ~ ~ ~"));
        assertEquals("start photon:blitzred ~ ~ ~", as(p, "red", "/photon fx photon:blitz ~ ~ ~"));
    }

    @Test
    void kashimoEffectsTakeTheCastersOrTheAttackersColourAndRemovesReuseIt() {
        ServerPlayer p = caster("pink");
        assertEquals("start photon:kashimo_ab2_1pink Caster", as(p, "pink", "/photon fx photon:kashimo_ab2_1 entity @s"));
        // The remove runs while the colour is cyan but still targets the pink id, so a remove has
        // to reuse the variant the effect was started with rather than the current colour.
        assertEquals("remove photon:kashimo_ab2_1pink Caster", as(p, "cyan", "/photon fx remove entity @s true photon:kashimo_ab2_1"));
        assertEquals("start photon:kashimo_chlorineblack Caster", as(p, "black", "/photon fx photon:kashimo_chlorine entity @s"));
        // After p.m_5706_(meow), the command runs from the meow's own command source. It comes out
        // black, which is the caster's most recent colour.
        MeowEntity meow = KashimoMod.MEOW.m_20615_(level());
        level().m_7967_(meow);
        p.m_5706_(meow);
        Photon.EFFECTS.clear();
        Game.server.m_129892_().m_230957_(CursedfateMod.source(meow), "/photon fx photon:kashimo_special_1 entity @s");
        assertEquals(List.of("start photon:kashimo_special_1black kashimo:meow"), effects());
    }

    @Test
    void kusakabeRecoloursOnlyThroughItsBridge() {
        ServerPlayer p = caster("pink");
        // The bridge call recolours maculation, while a plain run() of the same command does not.
        CursedFateBridge.runCommand(p, "/photon fx photon:maculation entity @s");
        run(p, "/photon fx photon:maculation entity @s");
        CursedFateBridge.runCommand(p, "/photon fx photon:slashrun entity @s");
        CursedFateBridge.runCommand(p, "/photon fx photon:simpledomaincrouch entity @s");
        // With DO_CUSTOM_SIMPLE_DOMAIN off, simpledomaincrouch stays uncoloured even through the
        // bridge.
        level().m_46469_().m_46170_(AurasGameRules.DO_CUSTOM_SIMPLE_DOMAIN).m_46246_(false, Game.server);
        CursedFateBridge.runCommand(p, "/photon fx photon:simpledomaincrouch entity @s");
        // Clearing photon:slash removes slashpink, the coloured id. Clearing simpledomaincrouch
        // after the rule was turned off removes the plain id, so removes follow the rule's current
        // state.
        KusakabeVfxHelper.clearPhotonFx(p, "photon:slash", true);
        KusakabeVfxHelper.clearPhotonFx(p, "photon:simpledomaincrouch", true);
        // The client-side spawns use the local client player's m_19879_ id, still produce pink,
        // and are placed as block effects at the given coordinates.
        KusakabePhotonClient.spawnEveningMoon(Game.client.f_91074_.m_19879_(), 1, 2, 3, 0f);
        KusakabePhotonClient.spawnBattoDraw(Game.client.f_91074_.m_19879_(), 1, 2, 3, 2.0, 0f);
        assertEquals(List.of("start photon:maculationpink Caster", "start photon:maculation Caster", "start photon:slashrunpink Caster",
                "start photon:simpledomaincrouchpink Caster",
                "start photon:simpledomaincrouch Caster", "remove photon:slashpink Caster",
                "remove photon:simpledomaincrouch Caster", "start photon:eveningmoonpink block 1 2 3",
                "start photon:battodrawpink block 1 2 3"), effects());
    }

    @Test
    void entitiesSpawnedByAnAbilityCarryTheirCaster() {
        ServerPlayer p = caster("vanguard");
        p.m_6034_(100, 0, 0);
        vars(p).AbilityToCast = 76;
        CEAbilitiesProcedure.execute(level(), 0, 0, 0, p);
        TestGame.ticks(1);
        Game.server.m_129892_().m_230957_(CursedfateMod.source(level(), 0, 0, 0), "/summon cursedfate:disaster_flames_pillar ~ ~ ~");
        // The first pillar is expected to be the one the cast spawned, stamped with the player's
        // m_20149_ value. The second was summoned from a level-only source at the origin, so its
        // caster key is empty and resolveColor returns null.
        List<DisasterFlamesPillarEntity> pillars = level().getAllEntities().stream()
                .filter(DisasterFlamesPillarEntity.class::isInstance).map(DisasterFlamesPillarEntity.class::cast).toList();
        assertEquals(p.m_20149_(), pillars.get(0).getPersistentData().m_128461_(EntityCasterSync.CASTER_KEY));
        assertEquals("vanguard", LimitlessFxCompat.resolveColor(pillars.get(0)));
        assertEquals("", pillars.get(1).getPersistentData().m_128461_(EntityCasterSync.CASTER_KEY));
        assertNull(LimitlessFxCompat.resolveColor(pillars.get(1)));
    }

    /**
     * Finds the entity in the client level with the same m_19879_ id, so colour and kind are
     * checked on the client copy rather than on the server object.
     */
    private static Entity onClient(Entity e) { return Game.client.f_91073_.m_6815_(e.m_19879_()); }

    @Test
    void trackedEntitiesSyncTheirColourAndDomainFloorToClients() {
        ServerPlayer p = caster("vanguard");
        ServerPlayer other = TestGame.remote("Other", 0);
        vars(p).AbilityToCast = 76;
        CEAbilitiesProcedure.execute(level(), 0, 0, 0, p);
        Entity pillar = level().getAllEntities().stream().filter(DisasterFlamesPillarEntity.class::isInstance).findFirst().orElseThrow();
        MeowEntity meow = KashimoMod.MEOW.m_20615_(level());
        // The meow is linked through a MeowOwnerName entry that names the caster. The domain is
        // linked through an Owner entry holding the caster's m_20149_ value. The pillar comes from
        // the cast.
        meow.getPersistentData().m_128359_("MeowOwnerName", "Caster");
        level().m_7967_(meow);
        DomainExpansionEntityEntity domain = CursedfateMod.DOMAIN_EXPANSION_ENTITY.m_20615_(level());
        domain.getPersistentData().m_128359_("DomainFloor", "cursedfate:celestial_opera_domain_block");
        domain.getPersistentData().m_128359_("Owner", p.m_20149_());
        level().m_7967_(domain);
        // These checks run right after spawning, before any tick passes, so the local client must
        // already hold the colour and floor.
        assertEquals("vanguard", EntityColourClient.get(onClient(pillar)));
        assertEquals("vanguard", EntityColourClient.get(onClient(meow)));
        assertEquals("vanguard", EntityColourClient.get(onClient(domain)));
        assertEquals("cursedfate:celestial_opera_domain_block", EntityColourClient.getKind(onClient(domain)));
        TestGame.ticks(1);
        // The counts are exact, so an extra or repeated packet to the remote player fails here.
        assertEquals(2, received(other, EntityKindPacket.class).size());
        assertEquals(4, received(other, EntityColourPacket.class).size());
        // The client copies are captured first because the checks afterwards read those stored
        // objects. The kind must be gone after domain.m_146870_(), and the pillar's colour must be
        // gone after the caster leaves.
        Entity copy = onClient(domain);
        domain.m_146870_();
        assertNull(EntityColourClient.getKind(copy));
        copy = onClient(pillar);
        Game.leave(p);
        assertNull(EntityColourClient.get(copy));
    }
}
