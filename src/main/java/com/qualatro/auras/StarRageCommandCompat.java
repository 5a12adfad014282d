package com.qualatro.auras;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Recolors Star Rage {@code photon:…} commands before they run, re-parsing the command with the
 * caster's colored effect id. Gated by {@link StarRageFxCompat#hasVariant} so an unsupported
 * color's command is left untouched.
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class StarRageCommandCompat {

	private StarRageCommandCompat() {}

	@SubscribeEvent
	public static void onCommand(CommandEvent event) {
		ParseResults<CommandSourceStack> parse = event.getParseResults();
		String original = parse.getReader().getString();
		// Commands without a Star Rage base token keep their original parse.
		if (!StarRageFxCompat.matchesBaseEffect(original)) return;

		var source = parse.getContext().getSource();
		Entity caster = source.m_81373_();
		String rewritten = StarRageFxCompat.recolorCommand(original, LimitlessFxCompat.resolveColor(caster));
		// Equal strings mean no variant or no rewritable token, so the costly re-parse is skipped.
		if (rewritten.equals(original)) return;

		// The event runs its parse results, not the string. The rewritten command must be parsed
		// again against the same source for the colored id to take effect.
		event.setParseResults(source.m_81377_().m_129892_().m_82094_().parse(rewritten, source));
	}
}
