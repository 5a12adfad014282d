package com.qualatro.auras;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Weighted, rarity-tiered aura reroll pool. */
public final class AuraRarity {
    public static final String[] COMMON = {"cyan", "green", "pink", "purple", "red", "yellow", "orange", "blue"};
    public static final String[] EXOTIC = {"inverse", "divine", "theos", "gemini", "vitriol", "frenzy", "bayle"};

    public static final String LARPER = "larper";

    public static final String[] LEGENDARY = {"vanguard", "ancient", LARPER};
    public static final String[] SUPPORTER = {"rem", "sanguine"};

    /** supporter aura color -> usernames allowed to obtain it. */
    private static final Map<String, Set<String>> SUPPORTER_SPECIFIC_USERS =
            Map.of(
                    "rem", Set.of("SupporterAlpha"),
                    "sanguine", Set.of("SupporterBeta")
            );

    private AuraRarity() {
    }

    /** Whether {@code username} is one of the players allowed to roll the given supporter-only aura colour. */
    public static boolean canObtain(String supporterColorId, String username) {
        return SUPPORTER_SPECIFIC_USERS.getOrDefault(supporterColorId, Set.of()).contains(username);
    }

    /** Whether {@code username} is able to roll ANY of the supporter-only aura colours. */
    public static boolean canObtainAnySupporter(String username) {
        for (String supporterColor : SUPPORTER) {
            if (canObtain(supporterColor, username)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The supporter-only aura colour reserved for {@code username} on their first-ever
     * cursed-energy grant, or {@code null} if they have no such reservation.
     */
    private static String firstJoinSupporterColorFor(String username) {
        for (String supporterColor : SUPPORTER) {
            if (canObtain(supporterColor, username)) {
                return supporterColor;
            }
        }
        return null;
    }

    /**
     * Picks a random color from a tier randomly chosen by weight, re-rolling if it
     * matches {@code current}. On a player's first join, a reserved supporter colour is handed
     * out directly. If {@code roller} is sneaking and may obtain supporter auras (see
     * {@link #canObtain}), rolls uniformly among just those supporter auras instead.
     */
    public static String rollNext(String current, Entity roller) {
        RandomSource random = RandomSource.m_216327_();
        // With no roller, or on the client side, server stays null and no claim is read or
        // recorded.
        MinecraftServer server = (roller == null || roller.m_9236_().m_5776_()) ? null : roller.m_20194_();
        AuraColorClaims claims = server != null ? AuraColorClaims.get(server) : null;

        // First-ever cursed-energy grant: deterministically hand out their reserved supporter
        // colour, no chance roll involved.
        if (roller instanceof Player firstJoinPlayer && FirstJoinSupporter.isFirstJoin(roller.m_20148_())) {
            String forced = firstJoinSupporterColorFor(firstJoinPlayer.m_36316_().getName());
            if (forced != null) {
                if (claims != null) {
                    claims.transfer(current, forced, roller.m_20148_());
                }
                return forced;
            }
        }

        if (roller instanceof Player player && player.m_6144_()) {
            String username = player.m_36316_().getName();
            List<String> eligible = new ArrayList<>();
            for (String supporterColor : SUPPORTER) {
                if (canObtain(supporterColor, username)) {
                    eligible.add(supporterColor);
                }
            }
            if (!eligible.isEmpty()) {
                List<String> pickFrom = new ArrayList<>(eligible);
                // Dropping current makes a reroll change the colour whenever another eligible one
                // exists. With a single eligible colour equal to current, that colour is returned
                // again.
                pickFrom.remove(current);
                if (pickFrom.isEmpty()) {
                    pickFrom = eligible;
                }
                // A single remaining choice skips the random call.
                String supporterColor = pickFrom.size() == 1
                        ? pickFrom.get(0)
                        : pickFrom.get(random.m_188503_(pickFrom.size()));
                if (claims != null) {
                    claims.transfer(current, supporterColor, roller.m_20148_());
                }
                return supporterColor;
            }
        }

        String next;
        do {
            // Weights are read again on every pass and clamped at 0. The config caps each at 100,
            // so total stays at 300 or less. Example with 85/14/1: roll 0–84 is Common, 85–98 is
            // Exotic, 99 is Legendary.
            int commonWeight = Math.max(0, AurasConfig.COMMON_CHANCE.get());
            int exoticWeight = Math.max(0, AurasConfig.EXOTIC_CHANCE.get());
            int legendaryWeight = Math.max(0, AurasConfig.LEGENDARY_CHANCE.get());
            int total = commonWeight + exoticWeight + legendaryWeight;
            // When every weight is 0, Common is always chosen instead of calling the random source
            // with a bound of 0.
            if (total <= 0) {
                commonWeight = 1;
                total = 1;
            }
            int roll = random.m_188503_(total);
            String[] pool;
            boolean uniqueTier;
            if (roll < commonWeight) {
                pool = COMMON;
                uniqueTier = AurasConfig.UNIQUE_COMMON_COLOR.get();
            } else if (roll < commonWeight + exoticWeight) {
                pool = EXOTIC;
                uniqueTier = AurasConfig.UNIQUE_EXOTIC_COLOR.get();
            } else {
                pool = LEGENDARY;
                uniqueTier = AurasConfig.UNIQUE_LEGENDARY_COLOR.get();
            }
            String[] candidates = pool;
            // "This tier's colors belong to one player at a time" - only narrow rolling toward
            // unclaimed colors when that's actually turned on for the tier that just rolled.
            if (uniqueTier && claims != null) {
                // roller is non-null here, because claims is only set when a roller exists.
                Set<String> taken = claims.takenIn(pool, roller.m_20148_());
                String[] available = Arrays.stream(pool).filter(c -> !taken.contains(c) && !c.equals(current)).toArray(String[]::new);
                // If other players hold every colour in the tier but the current one, the whole
                // pool is used rather than failing the roll.
                if (available.length > 0) {
                    candidates = available;
                }
            }
            next = candidates[random.m_188503_(candidates.length)];
        } while (next.equals(current));
        if (claims != null) {
            claims.transfer(current, next, roller.m_20148_());
        }
        return next;
    }

    /** Whether {@code colorId} is one of the Legendary (rarest) tier. */
    public static boolean isLegendary(String colorId) {
        // Compares the raw id, unlike rarityOf, which normalizes first.
        for (String l : LEGENDARY) {
            if (l.equals(colorId)) {
                return true;
            }
        }
        return false;
    }

    /** The rarity tier display name for {@code colorId}; anything unlisted counts as Legendary. */
    public static String rarityOf(String colorId) {
        // Supporter is checked before the fallback, so "black" and any unknown id report
        // Legendary.
        colorId = AuraColors.normalize(colorId);
        for (String c : COMMON) {
            if (c.equals(colorId)) return "Common";
        }
        for (String e : EXOTIC) {
            if (e.equals(colorId)) return "Exotic";
        }
        for (String s : SUPPORTER) {
            if (s.equals(colorId)) return "Supporter";
        }
        return "Legendary";
    }
}
