// Stand-in for Bukkit's static entry to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return message -> System.out.println(message.replaceAll("§.", ""));
    }
}
