// Stand-in for the Bukkit API: only the members this plug-in and the example server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Hands each event to the registered listeners. */
public class PluginManager {

	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Listeners run in the order they were registered, the handlers of one listener sorted by method
	 * name. A handler with ignoreCancelled is skipped once the event is cancelled; a handler that
	 * throws is reported on one line and the others still run.
	 */
	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			Method[] methods = listener.getClass().getMethods();
			Arrays.sort(methods, Comparator.comparing(Method::getName));
			for (Method method : methods) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				if (handler == null || method.getParameterCount() != 1 || !method.getParameterTypes()[0].isInstance(event)) {
					continue;
				}
				if (handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
					continue;
				}
				try {
					method.invoke(listener, event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName() + "." + method.getName() + ": " + e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
