// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ClientPacketListener {
    /** Host-internal: where commands go (the host routes them to its dispatcher); {@link #handler} overrides it per connection. */
    public static Consumer<String> commandHook = command -> {};
    public Consumer<String> handler;
    public final List<String> sentCommands = new ArrayList<>();

    public void sendCommand(String command) {
        sentCommands.add(command);
        (handler != null ? handler : commandHook).accept(command);
    }
}
