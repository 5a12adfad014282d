// Stand-in for Minecraft 1.20.1's Vec3 (SRG names).
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);

    /** distanceToSqr */
    public double m_82557_(Vec3 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
