// Stand-in (stubs/): the console start — reads typed lines and prints what the player receives.
package fr.selralor.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Start: one line a command ("/eclipse", "/tick 40", ...); "quit" or end of input stops. Argument "sans-aod": without Age of Dragons. */
public final class ConsoleHost {
    public static void main(String[] args) throws Exception {
        Host host = Host.start(!java.util.List.of(args).contains("sans-aod"));
        host.newMessages().forEach(ConsoleHost::print);
        System.out.println("[host] Monde plat demarre avec le joueur " + host.player.getGameProfile().getName() + ". Tape /commande, ou quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            System.out.println("> " + line);
            host.run(line).forEach(ConsoleHost::print);
        }
        host.stop();
    }

    private static void print(String message) {
        System.out.println("  " + message);
    }
}
