// Stand-in for Folia's ScheduledTask: a task that an EntityScheduler runs later.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

/**
 * Has no cancel, unlike Folia's ScheduledTask.
 */
public class ScheduledTask {

    final long due;
    final Consumer<ScheduledTask> task;
    final Runnable retired;

    ScheduledTask(long due, Consumer<ScheduledTask> task, Runnable retired) {
        this.due = due;
        this.task = task;
        this.retired = retired;
    }
}
