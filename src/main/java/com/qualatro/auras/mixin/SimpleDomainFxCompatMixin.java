/*
 * Recolours the particle commands of two Simple Domain procedures with the caster's cursed energy
 * colour. A HEAD injection on execute resolves the caster and stores their colour id in the static
 * pendingColorId. A ModifyArg on each command dispatch inside that same execute call then passes
 * the command text and that id to AbilityFxCompat.recolorCommand. The stash runs before any
 * dispatch, and each execute call overwrites the previous id. Both target classes share this one
 * field.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.AbilityFxCompat;
import com.qualatro.auras.AurasGameRules;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.SimpleDomainEffectStartedappliedProcedure;
import cursedfate.procedures.VFXsimpledomain1Procedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Re-colorizes the Simple Domain particle commands with the caster's cursed energy colour before
 * they are dispatched.
 */
@Mixin(value = {VFXsimpledomain1Procedure.class, SimpleDomainEffectStartedappliedProcedure.class}, remap = false)
public class SimpleDomainFxCompatMixin {
	private static final Logger LOGGER = LogManager.getLogger("cursedfate_auras/SimpleDomainFx");

	// This field is written at the start of every execute call and read by every dispatch in that
	// call. It is null when the entity, the game rule, the caster or the player variables are
	// missing.
	private static String pendingColorId;

	@Inject(method = "execute(Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"))
	private static void cursedfateauras$stashColor(Entity entity, CallbackInfo ci) {
		if (entity == null) { pendingColorId = null; LOGGER.debug("[SimpleDomainFx] stashColor: entity=null"); return; }

		// When the DO_CUSTOM_SIMPLE_DOMAIN game rule is off, the id is cleared, so the commands
		// still reach recolorCommand but with null.
		boolean enabled = entity.m_9236_().m_46469_().m_46207_(AurasGameRules.DO_CUSTOM_SIMPLE_DOMAIN);
		if (!enabled) {
			pendingColorId = null;
			return;
		}

		// The entity may be a VFX entity; resolve the real caster.
		Entity realCaster = resolveRealCaster(entity);

		// A caster without player variables gives a null id, just as an unresolved caster does.
		CursedfateModVariables.PlayerVariables pv = realCaster == null ? null
				: realCaster.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		pendingColorId = pv != null ? pv.CursedEnergyColour : null;
		LOGGER.debug("[SimpleDomainFx] stashColor: entity={} realCaster={} pv={} pendingColorId={}",
				entity.m_7755_().getString(),
				realCaster == null ? "null" : realCaster.m_7755_().getString(),
				pv != null, pendingColorId);
	}

	// Returns the entity itself if it carries player variables. Otherwise it returns the first
	// player in the entity's level whose persistent "SimpleDoimainUUID" string equals the entity's
	// UUID string, or null if no player matches.
	private static Entity resolveRealCaster(Entity entity) {
		// If the entity passed in already has player variables, use it directly.
		if (entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).isPresent()) {
			return entity;
		}
		// Otherwise look up the player whose persistent data stores this entity's UUID
		String vfxUuid = entity.m_20149_();
		for (Player player : entity.m_9236_().m_6907_()) {
			if (vfxUuid.equals(player.getPersistentData().m_128461_("SimpleDoimainUUID")))
				return player;
		}
		return null;
	}

	@ModifyArg(method = "execute(Lnet/minecraft/world/entity/Entity;)V",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"),
			index = 1)
	private static String cursedfateauras$recolorSimpleDomain(String command) {
		// Index 1 is the command string passed to the dispatch call; the command source at index 0
		// is left unchanged.
		return AbilityFxCompat.recolorCommand(command, pendingColorId);
	}
}
