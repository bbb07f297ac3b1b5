// Stand-in for the app platform's event bus: a small reflection dispatcher over the subscribers' onEvent* methods.
package com.jh.eventControler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.common.app.application.AppSystem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A subscriber's public one-parameter methods receive every posted event that their parameter
 * type accepts: onEvent and onEventPostPro in the posting thread, onEventMainThread on the main
 * looper, onEventSync (through postEventSync) in the posting thread with its result collected.
 */
public class EventControler {
	private static EventControler defaultBus;
	private static Context defaultOwner;

	private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<Object>();

	/** The application's bus (a new application gets a new one). */
	public static synchronized EventControler getDefault() {
		Context app = AppSystem.getInstance().getContext();
		if (defaultBus == null || defaultOwner != app) {
			defaultBus = new EventControler();
			defaultOwner = app;
		}
		return defaultBus;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		public EventControler build() {
			return new EventControler();
		}
	}

	public void register(Object subscriber) {
		subscribers.addIfAbsent(subscriber);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(Object event) {
		boolean onMain = Looper.myLooper() == Looper.getMainLooper();
		for (final Object subscriber : subscribers) {
			for (final Method m : subscriber.getClass().getMethods()) {
				if (!accepts(m, event)) {
					continue;
				}
				String name = m.getName();
				if (name.equals("onEvent") || name.equals("onEventPostPro")) {
					invoke(m, subscriber, event);
				} else if (name.equals("onEventMainThread")) {
					if (onMain) {
						invoke(m, subscriber, event);
					} else {
						final Object e = event;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								if (subscribers.contains(subscriber)) {
									invoke(m, subscriber, e);
								}
							}
						});
					}
				}
			}
		}
	}

	/** Calls every onEventSync that accepts the event; returns their non-null results. */
	public List<Object> postEventSync(Object event) {
		List<Object> results = new ArrayList<Object>();
		for (Object subscriber : subscribers) {
			for (Method m : subscriber.getClass().getMethods()) {
				if (m.getName().equals("onEventSync") && accepts(m, event)) {
					Object result = invoke(m, subscriber, event);
					if (result != null) {
						results.add(result);
					}
				}
			}
		}
		return results;
	}

	private static boolean accepts(Method m, Object event) {
		Class<?>[] types = m.getParameterTypes();
		return types.length == 1 && types[0].isInstance(event);
	}

	private static Object invoke(Method m, Object subscriber, Object event) {
		try {
			m.setAccessible(true);
			return m.invoke(subscriber, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
