package com.qualatro.auras;

import net.minecraft.world.level.GameRules;

public final class AurasGameRules {
    /**
     * Registered when this class initializes. Defaults to true.
     */
    public static final GameRules.Key<GameRules.BooleanValue> DO_CUSTOM_SIMPLE_DOMAIN =
            GameRules.m_46189_("doCustomSimpleDomain", GameRules.Category.MISC, GameRules.BooleanValue.m_46250_(true));

    private AurasGameRules() {
    }

    public static void init() {
        // Calling this loads the class, whose static initializer registers DO_CUSTOM_SIMPLE_DOMAIN.
    }
}
