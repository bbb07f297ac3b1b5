/*
 * Reaches the location component only through DependencyManage by class and method name, so this
 * module needs no compile-time link to it.
 */
package com.jh.jhwebview.reflect;

import com.jh.dependencyManage.DependencyManage;
import com.jh.lbscomponentinterface.CityInfo;

import java.lang.reflect.Method;

/**
 * The location-based component, reached by reflection (it may be absent from the app).
 */
public class LBSReflction {
	/**
	 * Looked up by name at runtime; if the class is renamed or moved, getCacheCityInfo gives null.
	 */
	private static final String CITY_CACHE = "com.jh.lbscomponent.LBSCityCache";

	/**
	 * The city that the location-based component caches; null when the component is absent or
	 * caches none.
	 */
	public static CityInfo getCacheCityInfo() {
		Method method = DependencyManage.newInstance().getMethod(CITY_CACHE, "getCacheCityInfo", new Class[0]);
		if (method == null) {
			return null;
		}
		// Invoked with no receiver, which matches a static method, and the result is cast to
		// CityInfo.
		return (CityInfo) DependencyManage.newInstance().execute(null, method);
	}
}
