// Stand-in for Minecraft 1.20.1's CommandSource (SRG names): whoever hears a command's output.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** NULL: hears nothing. */
    CommandSource f_80164_ = message -> { };

    /** sendSystemMessage */
    void m_213846_(Component message);
}
