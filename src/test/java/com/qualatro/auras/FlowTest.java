/*
 * Covers the Flow aura. It checks the per-tick aura effect's id and scale for different colours
 * and entities, activation through CEAbilitiesProcedure with AbilityToCast 18, and supporter
 * sounds that depend on the use key being held. Sounds are observed through host.Seen.LINES.
 * useKey changes the client key mapping and lets one tick pass before the server-side
 * RemFlowSound.isRightClickHeld is checked.
 */
package com.qualatro.auras;

import static com.qualatro.auras.TestGame.effects;
import static com.qualatro.auras.TestGame.vars;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowdragmc.photon.Photon;

import cursedfate.CursedfateMod;
import cursedfate.entity.LavaHandEntity;
import cursedfate.procedures.CEAbilitiesProcedure;
import cursedfate.procedures.FlowAuraOnTickProcedure;
import cursedfate.procedures.FlowOverlayDisplayOverlayIngameProcedure;

import host.Game;
import host.Seen;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class FlowTest {
    @Test
    void flowAuraShowsTheUnroundedScaleAndTheFxId() {
        TestGame.newWorld();
        ServerPlayer player = TestGame.local("Flowing");
        // With CursedEnegryMax 9900, blue gives the blue2 aura at scale 1.5 and vanguard gives
        // 2.25, kept unrounded. A LavaHandEntity gets the plain aura id at scale 0.
        vars(player).CursedEnegryMax = 9900;
        vars(player).CursedEnergyColour = "blue";
        FlowAuraOnTickProcedure.execute(player);
        vars(player).CursedEnergyColour = "vanguard";
        FlowAuraOnTickProcedure.execute(player);
        LavaHandEntity hand = CursedfateMod.LAVA_HAND.m_20615_(Game.server.m_129783_());
        Game.server.m_129783_().m_7967_(hand);
        FlowAuraOnTickProcedure.execute(hand);
        assertEquals(List.of("start photon:cursedenergyaurablue2 Flowing 0 0 0 0 0 0 1.5",
                "start photon:cursedenergyauravanguard Flowing 0 0 0 0 0 0 2.25",
                "start photon:cursedenergyaura " + hand.m_7755_().getString() + " 0 0 0 0 0 0 0"), effects());

        Photon.EFFECTS.clear();
        vars(player).CursedEnergyColour = "red";
        vars(player).AbilityToCast = 18;
        // Casting with red starts the red2 aura once and sets FlowAuraActivated, after which the
        // overlay procedure returns false.
        CEAbilitiesProcedure.execute(Game.server.m_129783_(), 0, 0, 0, player);
        assertEquals(List.of("start photon:cursedenergyaurared2 Flowing"), effects());
        assertTrue(vars(player).FlowAuraActivated);
        assertFalse(FlowOverlayDisplayOverlayIngameProcedure.execute(player));
    }

    /**
     * Clears the recorded lines and resets Flow to false before casting, so every call is a fresh
     * activation and only a sound from this cast can match.
     */
    private static boolean heard(String sound, ServerPlayer player) {
        Seen.LINES.clear();
        vars(player).Flow = false;
        CEAbilitiesProcedure.execute(Game.server.m_129783_(), 0, 0, 0, player);
        return Seen.LINES.contains("[sound] cursedfate_auras:" + sound + " at " + player.m_36316_().getName());
    }

    private static void useKey(boolean down) {
        Game.client.f_91066_.f_92095_.m_7249_(down);
        TestGame.ticks(1);
    }

    @Test
    void supporterFlowSoundsPlayWhileRightClickIsHeld() {
        TestGame.newWorld();
        ServerPlayer alpha = TestGame.local("SupporterAlpha");
        vars(alpha).AbilityToCast = 18;
        // Nothing plays before the key is pressed. Once the server sees the hold, the next cast
        // plays the sound.
        assertFalse(heard("rem_yorokobi", alpha));
        useKey(true);
        assertTrue(RemFlowSound.isRightClickHeld(alpha));
        assertTrue(heard("rem_yorokobi", alpha));
        // With Flow already true, one more cast runs before the release. After the release a fresh
        // activation plays nothing, and leaving clears the held state.
        vars(alpha).Flow = true;
        CEAbilitiesProcedure.execute(Game.server.m_129783_(), 0, 0, 0, alpha);
        useKey(false);
        assertFalse(heard("rem_yorokobi", alpha));
        Game.leave(alpha);
        assertFalse(RemFlowSound.isRightClickHeld(alpha));

        ServerPlayer beta = TestGame.local("SupporterBeta");
        vars(beta).AbilityToCast = 18;
        vars(beta).CursedEnergyColour = "sanguine";
        useKey(true);
        assertTrue(heard("hyper_goner_laugh", beta));
        Game.leave(beta);

        ServerPlayer other = TestGame.local("NotASupporter");
        vars(other).AbilityToCast = 18;
        vars(other).CursedEnergyColour = "rem";
        useKey(false);
        // The key is released and pressed again so the held state belongs to this player. Even
        // with rem and the key held, no rem_yorokobi plays for this name.
        useKey(true);
        assertTrue(RemFlowSound.isRightClickHeld(other));
        assertFalse(heard("rem_yorokobi", other));
        useKey(false);
    }
}
