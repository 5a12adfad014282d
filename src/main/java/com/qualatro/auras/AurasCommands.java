/*
 * Builds the operator-only /cursedfate SetCursedEnergyColour command tree, then at lowest event
 * priority walks every node under /cursedfate and overwrites its permission check. Each colour
 * node writes the chosen id into the target's player-variables capability, syncs it and moves the
 * claim in AuraColorClaims from the old colour to the new one. The two handlers depend on order:
 * register runs at normal priority and lockDownCursedfateTree at LOWEST, so the tree already
 * exists when it is walked.
 */
package com.qualatro.auras;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;

import cursedfate.network.CursedfateModVariables;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber
public class AurasCommands {
    private static final Logger LOGGER = LogManager.getLogger("cursedfate_auras/AurasCommands");

    /** [Display Name, color_id] */
    private static final String[][] NEW_COLORS = {
            {"Cyan", "cyan"},
            {"Orange", "orange"},
            {"Inverse", "inverse"},
            {"Divine", "divine"},
            {"Theos", "theos"},
            {"Gemini", "gemini"},
            {"Vitriol", "vitriol"},
            {"Frenzy", "frenzy"},
            {"Bayle", "bayle"},
            {"Vanguard", AuraRarity.LEGENDARY[0]},
            {"Ancient", AuraRarity.LEGENDARY[1]},
            {"Larper", AuraRarity.LEGENDARY[2]},
    };

    /**
     * Permission level checked by every requirement in this class, both on the nodes built here
     * and in the lockdown predicate.
     */
    private static final int PERMISSION_LEVEL = 2;

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Each colour becomes a literal child, giving /cursedfate SetCursedEnergyColour <Display>
        // <name>; the Vanguard entry, for example, is typed as its display name but stores the id
        // "vanguard".
        LiteralArgumentBuilder<CommandSourceStack> setCursedEnergyColour =
                Commands.m_82127_("SetCursedEnergyColour").requires(source -> source.m_6761_(PERMISSION_LEVEL));
        for (String[] color : NEW_COLORS) {
            setCursedEnergyColour.then(colorNode(color[0], color[1]));
        }

        // The requirement sits on the root literal and again on each child, so a source below the
        // level is refused at every step of the branch.
        event.getDispatcher().register(Commands.m_82127_("cursedfate")
                .requires(source -> source.m_6761_(PERMISSION_LEVEL))
                .then(setCursedEnergyColour));
    }

    // One "<Color> <name>" node: sets the target's aura colour, syncs it and records the claim.
    private static LiteralArgumentBuilder<CommandSourceStack> colorNode(String displayName, String colorId) {
        return Commands.m_82127_(displayName)
                .requires(source -> source.m_6761_(PERMISSION_LEVEL))
                .then(Commands.m_82129_("name", EntityArgument.m_91449_())
                        .executes(ctx -> {
                            // Resolves the name argument to a single entity; if that entity has no
                            // player-variables capability nothing changes, and the command still
                            // returns 0.
                            Entity target = EntityArgument.m_91452_(ctx, "name");
                            target.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                    .ifPresent(variables -> {
                                        // The old colour must be read before it is overwritten,
                                        // because transfer releases it only if this same entity
                                        // held it.
                                        String previous = variables.CursedEnergyColour;
                                        variables.CursedEnergyColour = colorId;
                                        variables.syncPlayerVariables(target);
                                        // The claim store is world data reached through the
                                        // server, so with no server the colour still changes but
                                        // no claim is recorded.
                                        if (target.m_20194_() != null) {
                                            AuraColorClaims.get(target.m_20194_())
                                                    .transfer(previous, colorId, target.m_20148_());
                                        }
                                    });
                            return 0;
                        }));
    }

    /**
     * Runs after the other command registrations and forces a permission-level requirement onto
     * every node of the {@code /cursedfate} tree, via reflection on {@code CommandNode.requirement}.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void lockDownCursedfateTree(RegisterCommandsEvent event) {
        // Looks up only the top-level literal; if nothing registered it, the method logs and
        // stops.
        CommandNode<CommandSourceStack> cursedfateNode =
                event.getDispatcher().getRoot().getChild("cursedfate");
        if (cursedfateNode == null) {
            LOGGER.warn("[AurasCommands] lockDownCursedfateTree: no \"cursedfate\" node found in the dispatcher - nothing to lock down");
            return;
        }

        Field requirementField;
        // setAccessible is needed because CommandNode has no setter for its requirement, and any
        // failure here skips the whole lockdown.
        try {
            requirementField = CommandNode.class.getDeclaredField("requirement");
            requirementField.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            LOGGER.error("[AurasCommands] Could not access CommandNode.requirement via reflection - /cursedfate may still be accessible without OP!",
                    e);
            return;
        }

        // One shared predicate instance is written into every node of the tree.
        Predicate<CommandSourceStack> requirement = source -> source.m_6761_(PERMISSION_LEVEL);
        forceRequirement(cursedfateNode, requirement, requirementField);
    }

    /**
     * Depth-first walk that overwrites each node's requirement and returns how many writes
     * succeeded; a failed write is logged and the walk still descends into that node's children.
     * For the tree built above alone, the count is 1 + 1 + 12 + 12 = 26.
     */
    private static int forceRequirement(CommandNode<CommandSourceStack> node, Predicate<CommandSourceStack> requirement, Field requirementField) {
        int count = 0;
        try {
            requirementField.set(node, requirement);
            count = 1;
        } catch (ReflectiveOperationException e) {
            LOGGER.error("[AurasCommands] Failed to force permission requirement on a /cursedfate command node - it may still be accessible without OP!",
                    e);
        }
        for (CommandNode<CommandSourceStack> child : node.getChildren()) {
            count += forceRequirement(child, requirement, requirementField);
        }
        return count;
    }
}
