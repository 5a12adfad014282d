// Stand-in for the Kusakabe add-on's Automatic Programming overlay: the vignette colour, Kusakabe's
// blue with the alpha asked for.
package com.weakerthanman.kusakabect.client;

public final class KusakabeAutomaticProgrammingOverlay {
    private KusakabeAutomaticProgrammingOverlay() {
    }

    public static int vignetteColor(int alpha) {
        return (alpha << 24) | 0x3366FF;
    }
}
