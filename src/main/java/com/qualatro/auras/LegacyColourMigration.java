/*
 * Rewrites legacy aura colours on the server at the end of each player tick. White or deity
 * becomes sanguine on every tick it is seen. Blue becomes cyan only once per player, guarded by a
 * persistent flag. Each change writes the CursedFate capability and syncs it to the player.
 */
package com.qualatro.auras;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs on every server-side player tick to migrate players holding the legacy colours
 * (white/deity, blue).
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public class LegacyColourMigration {

    /**
     * Boolean in the player's persistent data; once true, the blue step is skipped on every later
     * tick.
     */
    private static final String BLUE_CYAN_MIGRATED_TAG = "cursedfate_auras_blue_cyan_migrated";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Returns early on the client-side copy of the player, so only the server changes and
        // syncs the colour.
        if (player.m_9236_().m_5776_()) return;

        // Migration 1: "white"/"deity" -> "sanguine"
        player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .ifPresent(variables -> {
                    // This step has no flag, so a colour set to white or deity at any later time
                    // is converted again.
                    if ("white".equals(variables.CursedEnergyColour) || "deity".equals(variables.CursedEnergyColour)) {
                        variables.CursedEnergyColour = "sanguine";
                        variables.syncPlayerVariables(player);
                    }
                });

        // Migration 2: "blue" -> "cyan", once per player
        if (!player.getPersistentData().m_128471_(BLUE_CYAN_MIGRATED_TAG)) {
            // The flag is set before the capability is read, so a player without the capability,
            // or with any colour but blue, is also marked and never rechecked.
            player.getPersistentData().m_128379_(BLUE_CYAN_MIGRATED_TAG, true);
            player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(variables -> {
                        if ("blue".equals(variables.CursedEnergyColour)) {
                            variables.CursedEnergyColour = "cyan";
                            variables.syncPlayerVariables(player);

                            // Move the player's colour claim from blue to cyan
                            if (player.m_20194_() != null) {
                                // The claim is moved only when the player has a server to look the
                                // claims up on.
                                AuraColorClaims.get(player.m_20194_()).transfer("blue", "cyan", player.m_20148_());
                            }
                        }
                    });
        }
    }
}
