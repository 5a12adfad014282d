/*
 * Declares the addon's common config: three switches that make Common, Exotic or Legendary colours
 * single-owner, and three integer weights from 0 to 100 for choosing the rarity tier. The static
 * block defines each value in turn and then builds SPEC, which AurasAddon registers.
 */
package com.qualatro.auras;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AurasConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue UNIQUE_COMMON_COLOR;
    public static final ForgeConfigSpec.BooleanValue UNIQUE_EXOTIC_COLOR;
    public static final ForgeConfigSpec.BooleanValue UNIQUE_LEGENDARY_COLOR;
    public static final ForgeConfigSpec.IntValue COMMON_CHANCE;
    public static final ForgeConfigSpec.IntValue EXOTIC_CHANCE;
    public static final ForgeConfigSpec.IntValue LEGENDARY_CHANCE;
    

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        UNIQUE_COMMON_COLOR = builder
                .comment("Each Common color can be claimed by only one player (Default = False)")
                .define("Unique Common Color", false);

        UNIQUE_EXOTIC_COLOR = builder
                .comment("Each Exotic color can be claimed by only one player (Default = False)")
                .define("Unique Exotic Color", false);

        UNIQUE_LEGENDARY_COLOR = builder
                .comment("Each Legendary color can be claimed by only one player (Default = False)")
                .define("Unique Legendary Color", false);

        // Each value is only range-checked to 0..100 here; AuraRarity rolls against their sum, so
        // the defaults 85/14/1 give the tiers 85%, 14% and 1% of rolls.
        builder.comment("What should be the chance of getting each rarity? (Must add up to 100)");

        COMMON_CHANCE = builder.defineInRange("Common", 85, 0, 100);

        EXOTIC_CHANCE = builder.defineInRange("Exotic", 14, 0, 100);

        LEGENDARY_CHANCE = builder.defineInRange("Legendary", 1, 0, 100);

        SPEC = builder.build();
    }

    private AurasConfig() {
    }
}
