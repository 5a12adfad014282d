package com.qualatro.auras;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Intercepts {@code photon:} commands whose base effect is one of the Kusakabe effects known to
 * {@link KusakabeFxCompat} and rewrites them to the caster's colour-matched variant.
 *
 * <p>The rewrite only fires while a {@code CursedFateBridge} method is on the current thread's
 * stack, so the same effect ids run from anywhere else are left alone.
 *
 * <p>Simple Domain effects are only recoloured when the {@code doCustomSimpleDomain} gamerule is
 * enabled for the caster's level.
 *
 * @see KusakabeFxCompat
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class KusakabeCommandCompat {

    /** Fully qualified name of the bridge class whose frames allow the rewrite. */
    private static final String BRIDGE_CLASS = "com.weakerthanman.kusakabect.helpers.CursedFateBridge";

    private KusakabeCommandCompat() {
    }

    /**
     * Runs before the other command subscribers: Heavenly Restriction also rewrites
     * photon:slashrun, and this substring match would then colour its result a second time.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onCommand(CommandEvent event) {
        ParseResults<CommandSourceStack> parse = event.getParseResults();
        String original = parse.getReader().getString();
        // This cheap text check runs first, so the stack walk below only happens for commands that
        // name a known effect.
        if (!KusakabeFxCompat.matchesBaseEffect(original)) {
            return;
        }
        // Only rewrite commands issued through Kusakabe's CursedFateBridge code paths.
        if (!calledFromCursedFateBridge()) {
            return;
        }
        CommandSourceStack source = parse.getContext().getSource();
        Entity caster = source.m_81373_(); // null when the source has no entity
        // This may be null for a source without an entity, and recolorCommand then returns the
        // command unchanged.
        String colorId = KusakabeFxCompat.resolveColor(caster);
        // With doCustomSimpleDomain off, Simple Domain effects keep their original colour.
        if (KusakabeFxCompat.isSimpleDomainEffect(original) && caster != null
                && !caster.m_9236_().m_46469_().m_46207_(AurasGameRules.DO_CUSTOM_SIMPLE_DOMAIN)) {
            colorId = null; // leaves the command completely untouched rather than recoloured
        }
        String recolored = KusakabeFxCompat.recolorCommand(original, colorId);
        // Unchanged text means there is no variant or no matching token, so the original parse is
        // kept rather than parsing identical input again.
        if (recolored.equals(original)) {
            return;
        }

        MinecraftServer server = source.m_81377_();
        // The command is parsed again against the same source, so the rewritten command runs in
        // the caster's original context.
        event.setParseResults(server.m_129892_().m_82094_().parse(recolored, source));
    }

    /** True only when some frame on the current thread is a {@code CursedFateBridge} method. */
    private static boolean calledFromCursedFateBridge() {
        // Class names are compared exactly, so frames of nested or anonymous classes of the
        // bridge, whose names carry a "$" suffix, don't count.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (BRIDGE_CLASS.equals(element.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
