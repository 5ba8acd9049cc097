// Stand-in (stubs/): not the real Mojang library code; only what aod_eclipse calls, written from its calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments, int end) { }

    public RootCommandNode<S> getRoot() { return root; }

    // Adds the literal to the root; a literal of the same name merges into the existing tree.
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        // Brigadier's register returns the freshly built node. This stub returns the root's child,
        // which for a merged literal is the existing node.
        root.addChild(command.build());
        return (LiteralCommandNode<S>) root.getChild(command.getLiteral());
    }

    // Host entry point: parses space-separated tokens ("eclipse cast 2", a leading '/' is ignored) and runs the command.
    public int execute(String input, S source) throws CommandSyntaxException {
        // Brigadier's dispatcher does not strip a leading slash. This stub drops one, so "/eclipse
        // stats" and "eclipse stats" parse alike.
        if (input.startsWith("/")) input = input.substring(1);
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parsed<S> parsed = parse(root, new StringReader(input), source, new LinkedHashMap<>(), errors);
        // Brigadier reports "Unknown command" or "Incorrect argument for command". Here unparsed
        // input throws the furthest argument error past the parsed end, or else one generic
        // message.
        if (parsed.end() < input.length()) {
            CommandSyntaxException furthest = null;
            for (CommandSyntaxException e : errors)
                if (e.getCursor() >= parsed.end() && (furthest == null || e.getCursor() > furthest.getCursor())) furthest = e;
            if (furthest != null) throw furthest;
            throw new CommandSyntaxException("Unknown or incomplete command", input, parsed.end());
        }
        if (parsed.node().getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        // Only the final node's command runs; redirects and forks, which Brigadier follows, are
        // never consulted.
        return parsed.node().getCommand().run(new CommandContext<>(source, input, parsed.arguments()));
    }

    // Reader is at the start of a token (or at the end). Returns the deepest match; a full match wins.
    private Parsed<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args,
                            List<CommandSyntaxException> errors) {
        int start = reader.getCursor();
        Parsed<S> best = new Parsed<>(node, args, start);
        if (!reader.canRead()) return best;
        String word = reader.getRemaining().split(" ", -1)[0];
        List<CommandNode<S>> candidates = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren())
            if (child instanceof LiteralCommandNode<S> l && l.getLiteral().equals(word)) candidates = List.of(child);
        if (candidates.isEmpty())
            for (CommandNode<S> child : node.getChildren()) if (child instanceof ArgumentCommandNode) candidates.add(child);
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                child.parse(reader, childArgs);
                if (reader.canRead() && reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument, but found trailing data", reader.getCursor());
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Parsed<S> sub = new Parsed<>(child, childArgs, reader.getCursor());
            if (reader.canRead(2)) {
                reader.skip();
                sub = parse(child, reader, source, childArgs, errors);
            }
            boolean subFull = sub.end() == reader.getString().length(), bestFull = best.end() == reader.getString().length();
            if (subFull ? !bestFull || best.node().getCommand() == null && sub.node().getCommand() != null : sub.end() > best.end())
                best = sub;
        }
        return best;
    }

    // Host helper (stands in for getCompletionSuggestions): texts that may replace the last, partly typed token.
    public List<String> suggest(String partialInput, S source) {
        String input = partialInput.startsWith("/") ? partialInput.substring(1) : partialInput;
        TreeSet<String> out = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        suggest(root, new StringReader(input), source, new LinkedHashMap<>(), out);
        return new ArrayList<>(out);
    }

    private void suggest(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, TreeSet<String> out) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            try {
                CommandContext<S> context = new CommandContext<>(source, reader.getString(), args);
                out.addAll(child.listSuggestions(context, new SuggestionsBuilder(reader.getString(), start)).join().getList());
            } catch (CommandSyntaxException | RuntimeException ignored) {
            }
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                child.parse(reader, childArgs);
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (reader.canRead() && reader.peek() == ' ') {
                reader.skip();
                suggest(child, reader, source, childArgs, out);
            }
        }
        reader.setCursor(start);
    }
}
