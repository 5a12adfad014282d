/*
 * Handles each Forge CommandEvent. The raw command text is checked against
 * HeavenlyRestrictionFxCompat's tokens, the colour of the command source's entity is resolved
 * through LimitlessFxCompat, and freshly parsed results replace the originals when the recoloured
 * string differs.
 */
package com.qualatro.auras;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/*
 * Intercepts commands that fire a Heavenly Restriction base effect and
 * re-parses them with the caster's aura colour appended to the effect id.
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class HeavenlyRestrictionCommandCompat {
    private HeavenlyRestrictionCommandCompat() {
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        var parse = event.getParseResults();
        String original = parse.getReader().getString();
        if (!HeavenlyRestrictionFxCompat.matchesBaseEffect(original)) {
            return;
        }
        CommandSourceStack source = parse.getContext().getSource();
        Entity caster = source.m_81373_();
        String colorId = LimitlessFxCompat.resolveColor(caster);
        String recolored = HeavenlyRestrictionFxCompat.recolorCommand(original, colorId);
        // An unchanged string, such as for a colour with no variant, keeps the original parse.
        if (recolored.equals(original)) {
            return;
        }
        // Parsing against the same source keeps that source's permissions and position for the
        // rewritten command.
        event.setParseResults(source.m_81377_().m_129892_().m_82094_().parse(recolored, source));
    }
}
