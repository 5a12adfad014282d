// The host's part: what the player would see or hear (chat, Photon effects, sounds, packets the
// client handles, HUD text), kept in order and echoed by the start command.
package host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Seen {
    public static final List<String> LINES = Collections.synchronizedList(new ArrayList<>());
    /** Set by the start command, which prints each line as it comes. */
    public static volatile boolean echo;

    private Seen() {
    }

    public static void note(String kind, String text) {
        String line = "[" + kind + "] " + text;
        LINES.add(line);
        if (echo) System.out.println(line);
    }
}
