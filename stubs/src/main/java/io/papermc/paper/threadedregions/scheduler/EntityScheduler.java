// Stand-in for Folia's EntityScheduler: tasks run on the entity's tick, or retire with it.
package io.papermc.paper.threadedregions.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;

public class EntityScheduler {

    private final Entity entity;
    private final List<ScheduledTask> tasks = new ArrayList<>();

    public EntityScheduler(Entity entity) {
        this.entity = entity;
    }

    /**
     * Unlike Folia, which returns null for a retired entity, this stub always schedules a task and
     * ignores the plugin.
     */
    public ScheduledTask runDelayed(
            Plugin plugin,
            Consumer<ScheduledTask> task,
            Runnable retired,
            long delayTicks) {
        ScheduledTask scheduled = new ScheduledTask(
                entity.getWorld().getGameTime() + delayTicks, task, retired);
        tasks.add(scheduled);
        return scheduled;
    }

    public void runDue(long gameTime) {
        for (ScheduledTask scheduled : List.copyOf(tasks)) {
            if (scheduled.due <= gameTime) {
                tasks.remove(scheduled);
                if (entity.isValid()) {
                    scheduled.task.accept(scheduled);
                } else {
                    scheduled.retired.run();
                }
            }
        }
    }
}
