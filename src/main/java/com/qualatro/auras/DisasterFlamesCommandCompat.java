/*
 * Runs on each Forge CommandEvent. Commands that DisasterFlamesFxCompat does not recognise pass
 * through untouched; the rest are rewritten with the colour LimitlessFxCompat resolves for the
 * command source's entity.
 */
package com.qualatro.auras;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/*
 * Intercepts commands that fire a Disaster Flames base effect and re-parses
 * them with the caster's aura colour appended to the effect id.
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class DisasterFlamesCommandCompat {
    private DisasterFlamesCommandCompat() {
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        var parse = event.getParseResults();
        String original = parse.getReader().getString();
        if (!DisasterFlamesFxCompat.matchesBaseEffect(original)) {
            return;
        }
        CommandSourceStack source = parse.getContext().getSource();
        Entity caster = source.m_81373_();
        String recolored = DisasterFlamesFxCompat.recolorCommand(original, LimitlessFxCompat.resolveColor(caster));
        // An unchanged string, such as for a colour without a variant, keeps the original parse
        // results.
        if (recolored.equals(original)) {
            return;
        }
        // The rewritten string is parsed again against the same source, so the event dispatches
        // the recoloured command.
        event.setParseResults(source.m_81377_().m_129892_().m_82094_().parse(recolored, source));
    }
}
