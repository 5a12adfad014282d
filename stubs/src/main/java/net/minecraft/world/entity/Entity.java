// Stand-in for Minecraft 1.20.1's Entity (SRG names) with Forge's persistent data and capabilities.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * A game object with an id from a shared counter, a random UUID, a position, tags and the Forge
 * capabilities gathered from the attach event posted in its constructor; a capability lookup
 * returns the first provider that has it.
 */
public abstract class Entity implements CommandSource, ICapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final Collection<ICapabilityProvider> capabilities;
    private final Set<String> tags = new HashSet<>();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private CompoundTag persistentData;
    private Vec3 position = Vec3.f_82478_;
    /**
     * Rotation has no setter here and keeps its starting value, while Minecraft's entities can
     * turn.
     */
    private Vec2 rotation = Vec2.f_82462_;
    private boolean removed;
    private boolean shiftKeyDown;
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities().values();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Forge's per-entity data that mods may write freely. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** level */
    public Level m_9236_() { return level; }
    /** getServer */
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    /** getType */
    public EntityType<?> m_6095_() { return type; }
    /** getId */
    public int m_19879_() { return id; }
    /** setId */
    public void m_20234_(int id) { this.id = id; }
    /** getUUID */
    public UUID m_20148_() { return uuid; }
    /** setUUID */
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    /** getStringUUID */
    public String m_20149_() { return uuid.toString(); }
    /** getName */
    public Component m_7755_() { return type.m_20676_(); }
    /** getDisplayName */
    public Component m_5446_() { return m_7755_(); }
    /** getTags */
    public Set<String> m_19880_() { return tags; }
    /** addTag */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    /** position */
    public Vec3 m_20182_() { return position; }
    /** setPos */
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    /** getRotationVector */
    public Vec2 m_20155_() { return rotation; }
    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.containing(position.x(), position.y(), position.z()); }
    /** distanceToSqr */
    public double m_20280_(Entity other) { return position.m_82557_(other.position); }
    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }
    /** setShiftKeyDown */
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    /** getVehicle: nothing rides in the stand-in game. */
    public Entity m_20202_() { return null; }
    /** getPassengers */
    public List<Entity> m_20197_() { return List.of(); }

    /** isRemoved */
    public boolean m_213877_() { return removed; }
    /** isAlive */
    public boolean m_6084_() { return !removed; }

    /** discard: leaves its level. */
    public void m_146870_() {
        if (removed) return;
        removed = true;
        level.removeEntity(this);
    }

    /** tick */
    public void m_8119_() { f_19797_++; }

    /** load: the "Tags" and Forge's "ForgeData" a summon's NBT names. */
    public void m_20258_(CompoundTag tag) {
        ListTag list = tag.m_128437_("Tags", 8);
        for (int i = 0; i < list.size(); i++) m_20049_(list.m_128778_(i));
        // Unlike Minecraft's load, position, rotation, UUID and every other saved field stay as
        // they were.
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
    }

    /** The permission a command run as this entity has. */
    protected int getPermissionLevel() { return 0; }

    /** createCommandSourceStack */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, position, rotation, level instanceof ServerLevel s ? s : null,
                getPermissionLevel(), m_7755_().getString(), m_5446_(), m_20194_(), this);
    }

    @Override
    public void m_213846_(Component message) {
    }

    /** The copy of this entity a client level holds: same id, UUID, place and tags. */
    public Entity copyFor(Level clientLevel) {
        Entity copy = type.m_20615_(clientLevel);
        copy.id = id;
        copy.uuid = uuid;
        copy.position = position;
        copy.tags.addAll(tags);
        return copy;
    }
}
