// Stand-in for Minecraft 1.20.1's RepositorySource (SRG names): offers packs to the pack list.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

@FunctionalInterface
public interface RepositorySource {
    /** loadPacks */
    void m_7686_(Consumer<Pack> consumer);
}
