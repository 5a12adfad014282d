package com.qualatro.auras;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side rewrite of Kashimo's Photon effect commands so the spawned effect uses the caster's aura colour
 * variant.
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class KashimoCommandCompat {

    private KashimoCommandCompat() {}

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        ParseResults<CommandSourceStack> parse = event.getParseResults();
        String original = parse.getReader().getString();
        if (!KashimoFxCompat.matchesBaseEffect(original)) return;

        String id = KashimoFxCompat.findToken(original, true);
        if (id == null) return;

        CommandSourceStack source = parse.getContext().getSource();
        // With a null caster every helper below returns null, so the command is left unchanged.
        Entity caster = source.m_81373_();
        // A remove command reuses the colour recorded when the effect was added; otherwise resolve it live.
        boolean remove = original.contains("photon fx remove ");
        // recordedColour consumes the record, so a repeated remove for the same id resolves the
        // colour live.
        String colour = remove ? KashimoFxCompat.recordedColour(caster, id) : null;
        if (colour == null) {
            colour = KashimoFxCompat.resolveCommandColor(caster, id);
        }
        // Remember only real variant casts.
        if (!remove && KashimoFxCompat.hasVariant(colour)) KashimoFxCompat.recordColour(caster, id, colour);
        String recolored = KashimoFxCompat.recolorCommand(original, colour);
        // No rewrite means no reparse, and the original parse results stand.
        if (recolored.equals(original)) return;

        // Swap the parse results to the recolored command instead of cancelling the event.
        event.setParseResults(source.m_81377_().m_129892_().m_82094_().parse(recolored, source));
    }
}
