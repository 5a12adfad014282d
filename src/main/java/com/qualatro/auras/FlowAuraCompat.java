/*
 * Substitutes blue2 and red2 for exactly blue and red; every other id, including null, passes
 * through.
 */
package com.qualatro.auras;

public final class FlowAuraCompat {
    private FlowAuraCompat() {
    }

    public static String fxColorId(String colorId) {
        if ("blue".equals(colorId)) {
            return "blue2";
        }
        if ("red".equals(colorId)) {
            return "red2";
        }
        return colorId;
    }
}
