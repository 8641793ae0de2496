// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.plugin.Plugin;

/** Runs tasks when the server's tick count reaches them; the server advances the ticks. */
public class BukkitScheduler {

	private record Task(long due, long order, Runnable run) {
	}

	private final PriorityQueue<Task> tasks = new PriorityQueue<Task>(Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
	private long tick;
	private long scheduled;

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(tick + delay, scheduled++, task));
	}

	/** Moves the tick count on, running each task that comes due on the way, in order. */
	public void advance(long ticks) {
		long end = tick + ticks;
		while (!tasks.isEmpty() && tasks.peek().due() <= end) {
			Task task = tasks.poll();
			tick = Math.max(tick, task.due());
			task.run().run();
		}
		tick = end;
	}
}
