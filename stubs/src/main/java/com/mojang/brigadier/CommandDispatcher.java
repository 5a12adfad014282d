// Stand-in for Brigadier's CommandDispatcher: the command tree, its parser and its runner.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContextBuilder<>(source));
    }

    /** Tries each usable child; the first parse that consumes the whole input wins. */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> soFar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> partial = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(soFar.getSource())) continue;
            CommandContextBuilder<S> context = soFar.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument");
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            context.withCommand(child.getCommand());
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, context);
            } else {
                result = new ParseResults<>(context, reader, Map.of());
            }
            // Brigadier instead parses every matching child and sorts the results, preferring
            // those that read all input without errors, rather than stopping at the first.
            if (!result.getReader().canRead() && result.getContext().getCommand() != null) return result;
            if (partial == null) partial = result;
        }
        return partial != null ? partial : new ParseResults<>(soFar, original, errors);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            // Reports the first recorded error even when several children failed. Brigadier
            // rethrows an error only when exactly one exists, and otherwise gives its generic
            // unknown-command error.
            throw new CommandSyntaxException(parse.getExceptions().isEmpty()
                    ? "Unknown or incomplete command: " + parse.getReader().getString()
                    : parse.getExceptions().values().iterator().next().getMessage());
        }
        CommandContext<S> context = parse.getContext().build(parse.getReader().getString());
        if (context.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + context.getInput());
        return context.getCommand().run(context);
    }
}
