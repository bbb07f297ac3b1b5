// Stand-in for the app platform's reflection helper: finds a method by class name and calls it.
package com.jh.dependencyManage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DependencyManage {

	public static DependencyManage newInstance() {
		return new DependencyManage();
	}

	/** The public method of className; null when the class (its component) or the method is absent. */
	public Method getMethod(String className, String methodName, Class<?>[] paramTypes) {
		try {
			return Class.forName(className).getMethod(methodName, paramTypes);
		} catch (ClassNotFoundException e) {
			return null;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/** Calls method on target (null for a static method) and returns its result. */
	public Object execute(Object target, Method method, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
