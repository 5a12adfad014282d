// Stand-in for Minecraft 1.20.1's PackType: client assets or server data.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES, SERVER_DATA
}
