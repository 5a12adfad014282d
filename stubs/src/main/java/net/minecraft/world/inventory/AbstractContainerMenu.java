// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: the server-side half of a container screen.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
