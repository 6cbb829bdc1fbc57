// Stand-in for Bukkit's scheduled task, run by the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long next;
    private long period;
    public boolean cancelled;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        runTaskTimer(plugin, delay, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        Server server = plugin.getServer();
        next = server.ticks + delay;
        this.period = period;
        server.tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
    }

    // Runs the task at the tick it is due.
    public void tick(long now) {
        if (!cancelled && now >= next) {
            next += period;
            cancelled = period == 0;
            run();
        }
    }
}
