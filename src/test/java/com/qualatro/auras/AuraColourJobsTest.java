/*
 * Drives colour rolls through the TestGame harness: the reroll procedure under set rarity weights
 * and unique-legendary claims, the sneaking supporter roll, the colour a supporter joins with, the
 * chroma orb, the reroll toast on the HUD, and the legacy migration on the player tick. Each test
 * starts a new world. The rarity weights and the unique flag are static config, however, so they
 * are reset after every test.
 */
package com.qualatro.auras;

import static com.qualatro.auras.TestGame.clientVars;
import static com.qualatro.auras.TestGame.effects;
import static com.qualatro.auras.TestGame.received;
import static com.qualatro.auras.TestGame.vars;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowdragmc.photon.Photon;
import com.qualatro.auras.network.AuraRerollToastPacket;
import com.qualatro.auras.network.AurasNetwork;

import cursedfate.CursedfateMod;
import cursedfate.procedures.ChromaOrbRightclickedProcedure;
import cursedfate.procedures.SetCursedEnergyColourProcedure;

import host.Game;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AuraColourJobsTest {
    /**
     * A zero weight keeps that rarity out of the roll, and the tests below rely on this to force a
     * single pool.
     */
    private static void weights(int common, int exotic, int legendary) {
        AurasConfig.COMMON_CHANCE.set(common);
        AurasConfig.EXOTIC_CHANCE.set(exotic);
        AurasConfig.LEGENDARY_CHANCE.set(legendary);
    }

    @AfterEach
    void defaults() {
        // Restores the 85/14/1 weights and turns unique colours off, so a test that fails midway
        // cannot leak its settings into the next one.
        weights(85, 14, 1);
        AurasConfig.UNIQUE_LEGENDARY_COLOR.set(false);
    }

    @Test
    void rerollFollowsWeightsNeverRepeatsAndSkipsClaimedUniqueColours() {
        TestGame.newWorld();
        ServerPlayer roller = TestGame.local("Roller");
        // With only the legendary weight set, unique colours on, and vanguard and ancient already
        // claimed by other players, the roll must land on larper and claim it for the roller.
        weights(0, 0, 1);
        AurasConfig.UNIQUE_LEGENDARY_COLOR.set(true);
        AuraColorClaims.get(Game.server).transfer(null, "vanguard", UUID.randomUUID());
        AuraColorClaims.get(Game.server).transfer(null, "ancient", UUID.randomUUID());
        vars(roller).CursedEnergyColour = "cyan";
        SetCursedEnergyColourProcedure.execute(roller);
        assertEquals("larper", clientVars().CursedEnergyColour);
        assertEquals(Set.of("larper"), AuraColorClaims.get(Game.server).takenIn(new String[]{"larper"}, UUID.randomUUID()));
        // Now every legendary except the roller's own is claimed, and the roll may not repeat.
        // This checks that the roll still finishes within five seconds and lands on one of the
        // claimed colours.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> SetCursedEnergyColourProcedure.execute(roller));
        assertTrue(Set.of("vanguard", "ancient").contains(vars(roller).CursedEnergyColour));
        // Without uniqueness, each of ten rolls that starts from larper must avoid repeating it.
        AurasConfig.UNIQUE_LEGENDARY_COLOR.set(false);
        for (int i = 0; i < 10; i++) {
            vars(roller).CursedEnergyColour = "larper";
            SetCursedEnergyColourProcedure.execute(roller);
            assertTrue(Set.of("vanguard", "ancient").contains(vars(roller).CursedEnergyColour));
        }
        weights(0, 1, 0);
        SetCursedEnergyColourProcedure.execute(roller);
        assertTrue(List.of(AuraRarity.EXOTIC).contains(vars(roller).CursedEnergyColour));
    }

    @Test
    void sneakingRollsTheSupporterColourOnlyForAllowedPlayers() {
        TestGame.newWorld();
        weights(1, 0, 0);
        ServerPlayer beta = TestGame.remote("SupporterBeta", 0);
        ServerPlayer other = TestGame.remote("Other", 0);
        // Both players sneak. Only the allowed supporter name gets sanguine, while the other
        // player still rolls from the common pool.
        beta.m_20260_(true);
        other.m_20260_(true);
        SetCursedEnergyColourProcedure.execute(beta);
        SetCursedEnergyColourProcedure.execute(other);
        assertEquals("sanguine", vars(beta).CursedEnergyColour);
        assertTrue(List.of(AuraRarity.COMMON).contains(vars(other).CursedEnergyColour));
        // White is a legacy name of sanguine, so it reports the Supporter rarity.
        assertEquals("Supporter", AuraRarity.rarityOf("white"));
        assertEquals("Legendary", AuraRarity.rarityOf("black"));
    }

    @Test
    void supporterJoiningForTheFirstTimeHoldsTheReservedColour() {
        TestGame.newWorld();
        weights(1, 0, 0);
        ServerPlayer alpha = TestGame.local("SupporterAlpha");
        // On first join the supporter already holds rem on the client. A later reroll then follows
        // the weights like anyone else's.
        assertEquals("rem", clientVars().CursedEnergyColour);
        SetCursedEnergyColourProcedure.execute(alpha);
        assertTrue(List.of(AuraRarity.COMMON).contains(vars(alpha).CursedEnergyColour));
        ServerPlayer plain = TestGame.remote("Plain", 0);
        assertTrue(List.of(AuraRarity.COMMON).contains(vars(plain).CursedEnergyColour));
    }

    @Test
    void chromaOrbRerollsAndAnnouncesOrRerollsAtOnceWhenSneaking() {
        TestGame.newWorld();
        ServerPlayer player = TestGame.local("Orb");
        ItemStack orbs = new ItemStack(CursedfateMod.CHROMA_ORB, 3);
        vars(player).CursedEnergyColour = "blue";
        ChromaOrbRightclickedProcedure.execute(player, orbs);
        // One use removes the old colour's aura effect, rolls a different colour, takes one orb
        // from the stack of three and sends one toast.
        assertEquals(List.of("remove photon:cursedenergyaurablue2 Orb"), effects());
        assertNotEquals("blue", vars(player).CursedEnergyColour);
        assertEquals(2, orbs.m_41613_());
        assertEquals(1, received(player, AuraRerollToastPacket.class).size());

        // The effects are cleared so that the next effects() check sees only what the second use
        // removes.
        Photon.EFFECTS.clear();
        vars(player).CursedEnergyColour = "red";
        // When the player sneaks with the flow aura on, the aura is switched off and that change
        // is synced to the client, alongside the reroll.
        vars(player).FlowAuraActivated = true;
        player.m_20260_(true);
        ChromaOrbRightclickedProcedure.execute(player, orbs);
        assertFalse(clientVars().FlowAuraActivated);
        assertEquals(List.of("remove photon:cursedenergyaurared2 Orb"), effects());
        assertNotEquals("red", vars(player).CursedEnergyColour);
        assertEquals(1, orbs.m_41613_());
        assertEquals(2, received(player, AuraRerollToastPacket.class).size());
    }

    @Test
    void rerollToastIsCentredNewestOnTopAndGoneAfterThreeAndAHalfSeconds() throws Exception {
        TestGame.newWorld();
        ServerPlayer player = TestGame.local("Toasty");
        AurasNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new AuraRerollToastPacket("Cyan", "Common"));
        AurasNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new AuraRerollToastPacket("Vanguard", "Legendary"));
        List<GuiGraphics.Draw> lines = Game.client.renderHud().of("string");
        GuiGraphics.Draw newest = lines.get(0), older = lines.get(1);
        assertEquals("You rolled Vanguard (Legendary)", newest.text().getString());
        assertEquals("You rolled Cyan (Common)", older.text().getString());
        // The lines are 12 pixels apart with the newest at y 48, and each is centred on a 640-wide
        // screen.
        assertEquals(List.of(48, 60), List.of(newest.y(), older.y()));
        assertEquals((640 - newest.width()) / 2, newest.x());
        // The rarity part is bold and gold for Legendary, while the line's own colour stays opaque
        // white.
        var rarity = newest.text().m_7360_().get(0).m_7383_();
        assertTrue(rarity.m_131154_());
        assertEquals(TextColor.m_131266_(0xFFD700), rarity.m_131135_());
        assertEquals(0xFFFFFFFF, newest.argb());
        // 3.6 seconds is just past the toast's three and a half seconds, so nothing should be
        // drawn after the wait.
        Thread.sleep(3600);
        assertEquals(List.of(), Game.client.renderHud().of("string"));
    }

    @Test
    void legacyColoursMigrateOnThePlayerTick() {
        TestGame.newWorld();
        ServerPlayer deity = TestGame.local("Legacy");
        ServerPlayer old = TestGame.remote("OldBlue", 0);
        vars(deity).CursedEnergyColour = "deity";
        vars(old).CursedEnergyColour = "blue";
        // One tick migrates both players: deity becomes sanguine, and the held blue becomes cyan,
        // with the cyan claim recorded.
        TestGame.ticks(1);
        assertEquals("sanguine", clientVars().CursedEnergyColour);
        assertEquals("cyan", vars(old).CursedEnergyColour);
        assertEquals(Set.of("cyan"), AuraColorClaims.get(Game.server).takenIn(new String[]{"cyan", "blue"}, deity.m_20148_()));
        // The migration runs only once, so blue set again afterwards is left alone on the next
        // tick.
        vars(old).CursedEnergyColour = "blue";
        TestGame.ticks(1);
        assertEquals("blue", vars(old).CursedEnergyColour);
    }
}
