/*
 * Rewrites any command naming a Limitless photon effect to the caster's colour variant. It does
 * this by reparsing the rewritten text and handing the new parse results to the event.
 */
package com.qualatro.auras;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rewrites Limitless {@code photon:} effect commands to the caster's colour-suffixed variant.
 * Unlike {@link KusakabeCommandCompat}, there is no caller check and no gamerule gate.
 *
 * @see LimitlessFxCompat
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class LimitlessCommandCompat {

    private LimitlessCommandCompat() {
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        ParseResults<CommandSourceStack> parse = event.getParseResults();
        String original = parse.getReader().getString();
        // Commands with no known Limitless effect id return here, before any colour lookup.
        if (!LimitlessFxCompat.matchesBaseEffect(original)) {
            return;
        }
        CommandSourceStack source = parse.getContext().getSource();
        // A null entity gives a null colour, and recolorCommand then returns the text unchanged.
        Entity caster = source.m_81373_();
        String colorId = LimitlessFxCompat.resolveColor(caster);
        String recolored = LimitlessFxCompat.recolorCommand(original, colorId);
        // Equal text means no variant or no matching token, so the original parse is kept.
        if (recolored.equals(original)) {
            return;
        }
        // The new text is parsed against the same source, so it runs with the same permissions and
        // position.
        event.setParseResults(source.m_81377_().m_129892_().m_82094_().parse(recolored, source));
    }
}
