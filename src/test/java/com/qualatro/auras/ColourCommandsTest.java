/*
 * Runs the cursedfate colour command through the harness and checks several things: the stored and
 * client colours, the colour claims that follow them, the permission level on every node of the
 * cursedfate command tree, and that claims survive a server restart on the same world folder.
 */
package com.qualatro.auras;

import static com.qualatro.auras.TestGame.clientVars;
import static com.qualatro.auras.TestGame.run;
import static com.qualatro.auras.TestGame.vars;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.tree.CommandNode;

import host.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ColourCommandsTest {
    /**
     * A fresh random UUID matches no claimant, so every listed colour that anyone holds is
     * returned.
     */
    private static Set<String> owned(String... colours) {
        return AuraColorClaims.get(Game.server).takenIn(colours, UUID.randomUUID());
    }

    @Test
    void colourCommandsWriteSyncAndMoveTheClaim() {
        TestGame.newWorld();
        ServerPlayer dev = TestGame.local("Dev");
        run(dev, "/cursedfate SetCursedEnergyColour Cyan Dev");
        assertEquals("cyan", vars(dev).CursedEnergyColour);
        assertEquals("cyan", clientVars().CursedEnergyColour);
        assertEquals(Set.of("cyan"), owned("cyan"));
        // cursedfate's own colours go through its procedures, which the mod takes over.
        run(dev, "/cursedfate SetCursedEnergyColour Red Dev");
        assertEquals("red", clientVars().CursedEnergyColour);
        // Setting red moves the claim off cyan instead of adding a second claim.
        assertEquals(Set.of("red"), owned("cyan", "red"));
        // No player called Nobody exists in this world, so neither these colours nor any claims
        // change.
        run(dev, "/cursedfate SetCursedEnergyColour Larper Nobody");
        run(dev, "/cursedfate SetCursedEnergyColour Black Nobody");
        assertEquals("red", vars(dev).CursedEnergyColour);
        assertEquals(Set.of("red"), owned("larper", "black", "red"));
    }

    @Test
    void everyCursedfateNodeNeedsPermissionTwo() {
        TestGame.newWorld();
        ServerPlayer guest = TestGame.remote("Guest", 0);
        ServerPlayer op = TestGame.remote("Op", 2);
        String before = vars(guest).CursedEnergyColour;
        // The chosen colour always differs from the current one, so an unchanged colour shows the
        // command was refused.
        run(guest, "/cursedfate SetCursedEnergyColour " + ("red".equals(before) ? "Pink" : "Red") + " Guest");
        assertEquals(before, vars(guest).CursedEnergyColour);
        // Every node under cursedfate, the root included, must refuse level 0 and accept level 2,
        // and the count of 40 ties the walk to the whole tree.
        int nodes = walk(Game.server.m_129892_().m_82094_().getRoot().getChild("cursedfate"), guest.m_20203_(), op.m_20203_());
        assertEquals(2 + 19 * 2, nodes);
        run(op, "/cursedfate SetCursedEnergyColour Vanguard Op");
        assertEquals("vanguard", vars(op).CursedEnergyColour);
    }

    private static int walk(CommandNode<CommandSourceStack> node, CommandSourceStack low, CommandSourceStack op) {
        assertFalse(node.canUse(low), node.getName());
        assertTrue(node.canUse(op), node.getName());
        int count = 1;
        for (CommandNode<CommandSourceStack> child : node.getChildren()) count += walk(child, low, op);
        return count;
    }

    @Test
    void claimsAreSavedWithTheWorld() throws Exception {
        Path world = Files.createTempDirectory(TestGame.DIR, "saved");
        Game.startServer(world);
        UUID alpha = UUID.randomUUID(), beta = UUID.randomUUID();
        // Claims are made directly through AuraColorClaims, and stopping then restarting the
        // server on the same folder must load them again.
        AuraColorClaims.get(Game.server).transfer(null, "vanguard", alpha);
        AuraColorClaims.get(Game.server).transfer(null, "ancient", beta);
        Game.stop();
        Game.startServer(world);
        assertEquals(Set.of("vanguard", "ancient"), owned(AuraRarity.LEGENDARY));
        // Asking as alpha leaves out alpha's own vanguard claim.
        assertEquals(Set.of("ancient"), AuraColorClaims.get(Game.server).takenIn(AuraRarity.LEGENDARY, alpha));
    }
}
