// Stand-in for Brigadier's CommandContextBuilder: the context gathered while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private Command<S> command;

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }

    /**
     * This keeps the bare value, whereas Brigadier's takes a ParsedArgument that holds the value
     * with its input range.
     */
    public CommandContextBuilder<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source);
        copy.arguments.putAll(arguments);
        copy.command = command;
        return copy;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command);
    }
}
