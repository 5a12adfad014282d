// Stand-in for cursedfate's CursedfateModVariables: the PlayerVariables capability on every player,
// copied to the client's player by syncPlayerVariables. Players get their first colour when they
// first join, and the flow aura runs while it is on.
package cursedfate.network;

import cursedfate.CursedfateMod;
import cursedfate.procedures.FlowAuraOnTickProcedure;
import cursedfate.procedures.SetCursedEnergyColourProcedure;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class CursedfateModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("cursedfate:player_variables");

    public static void register() {
        CursedfateMod.PACKET_HANDLER.registerMessage(0, PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::encode,
                PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handle);
    }

    @Mod.EventBusSubscriber(modid = "cursedfate")
    public static class EventBusVariableHandlers {
        @SubscribeEvent
        public static void attach(AttachCapabilitiesEvent<?> event) {
            if (!(event.getObject() instanceof Player)) return;
            PlayerVariables variables = new PlayerVariables();
            event.addCapability(new ResourceLocation("cursedfate", "player_variables"), new ICapabilityProvider() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                    return cap == PLAYER_VARIABLES_CAPABILITY ? LazyOptional.of(() -> (T) variables) : LazyOptional.empty();
                }
            });
        }

        /** A player with no colour yet gets their first one. */
        @SubscribeEvent
        public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            Player player = event.getEntity();
            PlayerVariables variables = player.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
            if (variables.CursedEnergyColour.isEmpty()) SetCursedEnergyColourProcedure.execute(player);
            variables.syncPlayerVariables(player);
        }

        /** The flow aura is refreshed once a second while it is on. */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_() || event.player.f_19797_ % 20 != 0) return;
            if (event.player.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).FlowAuraActivated) {
                FlowAuraOnTickProcedure.execute(event.player);
            }
        }
    }

    public static class PlayerVariables {
        public String CursedEnergyColour = "";
        public double CursedEnegryMax = 1000;
        public double AbilityToCast = 0;
        public boolean Flow = false;
        public boolean FlowAuraActivated = false;
        public String Technique = "";
        public double OverlayType = 1;

        public void syncPlayerVariables(Entity entity) {
            if (entity instanceof ServerPlayer player) {
                CursedfateMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(this));
            }
        }

        void copyFrom(PlayerVariables o) {
            CursedEnergyColour = o.CursedEnergyColour;
            CursedEnegryMax = o.CursedEnegryMax;
            AbilityToCast = o.AbilityToCast;
            Flow = o.Flow;
            FlowAuraActivated = o.FlowAuraActivated;
            Technique = o.Technique;
            OverlayType = o.OverlayType;
        }
    }

    public static class PlayerVariablesSyncMessage {
        private final PlayerVariables data = new PlayerVariables();

        public PlayerVariablesSyncMessage(PlayerVariables data) {
            this.data.copyFrom(data);
        }

        public PlayerVariablesSyncMessage(FriendlyByteBuf buf) {
            data.CursedEnergyColour = buf.m_130277_();
            data.CursedEnegryMax = buf.readDouble();
            data.AbilityToCast = buf.readDouble();
            data.Flow = buf.readBoolean();
            data.FlowAuraActivated = buf.readBoolean();
            data.Technique = buf.m_130277_();
            data.OverlayType = buf.readDouble();
        }

        public static void encode(PlayerVariablesSyncMessage msg, FriendlyByteBuf buf) {
            buf.m_130070_(msg.data.CursedEnergyColour);
            buf.writeDouble(msg.data.CursedEnegryMax);
            buf.writeDouble(msg.data.AbilityToCast);
            buf.writeBoolean(msg.data.Flow);
            buf.writeBoolean(msg.data.FlowAuraActivated);
            buf.m_130070_(msg.data.Technique);
            buf.writeDouble(msg.data.OverlayType);
        }

        public static void handle(PlayerVariablesSyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player local = Minecraft.m_91087_().f_91074_;
                if (local != null) local.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.copyFrom(msg.data));
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
