package com.qualatro.auras;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-saved map of {aura color id -> player UUID} that currently owns that color.
 * Only consulted for the Common/Exotic/Legendary tiers when their "unique" config flag is on.
 */
public class AuraColorClaims extends SavedData {
    private static final String DATA_NAME = "cursedfate_auras_color_claims";

    /**
     * Each color maps to at most one owner. A player can still hold several colors when their
     * previous color was recorded under someone else and so was not released.
     */
    private final Map<String, UUID> claims = new HashMap<>();

    public static AuraColorClaims get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(AuraColorClaims::load, AuraColorClaims::new, DATA_NAME);
    }

    public static AuraColorClaims load(CompoundTag tag) {
        AuraColorClaims data = new AuraColorClaims();
        ListTag list = tag.m_128437_("Claims", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // If a saved list repeats a color, the later entry overwrites the earlier one.
            data.claims.put(entry.m_128461_("Color"), entry.m_128342_("Player"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<String, UUID> entry : claims.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("Color", entry.getKey());
            entryTag.m_128362_("Player", entry.getValue());
            list.add(entryTag);
        }
        tag.m_128365_("Claims", list);
        return tag;
    }

    /**
     * Records {@code newColor} as owned by {@code player}, releasing {@code oldColor} only if
     * that same player was the one holding it. Never blocks a reroll; this is purely bookkeeping
     * for the "unique color" filter, not a lock.
     */
    public void transfer(String oldColor, String newColor, UUID player) {
        // A null oldColor, or one held by another player, releases nothing.
        if (oldColor != null && player.equals(claims.get(oldColor))) {
            claims.remove(oldColor);
        }
        // Overwrites any existing owner of newColor without checking who it was.
        claims.put(newColor, player);
        m_77762_();
    }

    /** Colors in {@code pool} currently owned by someone other than {@code excluding}. */
    public Set<String> takenIn(String[] pool, UUID excluding) {
        // The excluded player's own colors never count as taken, so they stay rollable for that
        // player.
        return Arrays.stream(pool)
                .filter(color -> {
                    UUID owner = claims.get(color);
                    return owner != null && !owner.equals(excluding);
                })
                .collect(Collectors.toSet());
    }
}
