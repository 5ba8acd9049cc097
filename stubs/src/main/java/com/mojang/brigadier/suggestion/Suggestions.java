// Stand-in (stubs/): not the real Mojang library code; only what aod_eclipse calls, written from its calls.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<String> list;

    public Suggestions(List<String> list) { this.list = List.copyOf(list); }

    // Suggested texts, in order (the stand-in keeps plain strings instead of Suggestion objects).
    public List<String> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }
}
