// Stand-in for Minecraft 1.20.1's MobEffect: a registered status effect.
package net.minecraft.world.effect;

public class MobEffect {
}
