// Stand-in for the app platform's component loader: the class implementing an interface, from assets/components.xml.
package com.jh.component.getImpl;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ImplerControl {
	private static final ImplerControl INSTANCE = new ImplerControl();
	/** One no-argument instance per class, for the application they were made in. */
	private final Map<String, Object> instances = new HashMap<String, Object>();
	private Context owner;

	public static ImplerControl getInstance() {
		return INSTANCE;
	}

	/**
	 * The instance of the class that components.xml names for interfaceName under component, made
	 * with the constructor that takes args (null: the no-arg one, kept for later calls; a call with
	 * arguments gets a new instance); null when none is listed.
	 */
	public synchronized Object getImpl(String component, String interfaceName, Object[] args) {
		String className = findClass(component, interfaceName);
		if (className == null) {
			return null;
		}
		Context app = AppSystem.getInstance().getContext();
		if (owner != app) {
			owner = app;
			instances.clear();
		}
		if (args != null && args.length > 0) {
			return create(className, args);
		}
		Object impl = instances.get(className);
		if (impl == null) {
			impl = create(className, new Object[0]);
			instances.put(className, impl);
		}
		return impl;
	}

	private static String findClass(String component, String interfaceName) {
		NodeList components = AppSystem.parseAsset(AppSystem.getInstance().getContext(), "components.xml")
				.getElementsByTagName("component");
		for (int i = 0; i < components.getLength(); i++) {
			Element c = (Element) components.item(i);
			if (!c.getAttribute("name").equals(component)) {
				continue;
			}
			NodeList impls = c.getElementsByTagName("impl");
			for (int j = 0; j < impls.getLength(); j++) {
				Element impl = (Element) impls.item(j);
				if (impl.getAttribute("interface").equals(interfaceName)) {
					return impl.getAttribute("class");
				}
			}
		}
		return null;
	}

	private static Object create(String className, Object[] args) {
		try {
			for (Constructor<?> c : Class.forName(className).getConstructors()) {
				if (fits(c.getParameterTypes(), args)) {
					return c.newInstance(args);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + className, e);
		}
		throw new IllegalStateException("no public constructor of " + className + " takes " + args.length + " arguments");
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			Class<?> type = types[i];
			if (args[i] == null) {
				if (type.isPrimitive()) {
					return false;
				}
			} else if (type.isPrimitive()) {
				try {
					if (args[i].getClass().getField("TYPE").get(null) != type) {
						return false;
					}
				} catch (Exception e) {
					return false;
				}
			} else if (!type.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}
}
