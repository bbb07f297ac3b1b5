// Stand-in for the location-based component: the city the user chose, kept in its own preferences.
package com.jh.lbscomponent;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.lbscomponentinterface.CityInfo;

public class LBSCityCache {

	private static SharedPreferences store() {
		return AppSystem.getInstance().getContext().getSharedPreferences("lbs_city", Context.MODE_PRIVATE);
	}

	/** The cached city; null when none was chosen. */
	public static CityInfo getCacheCityInfo() {
		String code = store().getString("code", null);
		return code == null ? null : new CityInfo(code);
	}

	/** What choosing a city in the component does. */
	public static void cacheCity(CityInfo city) {
		store().edit().putString("code", city.getCode()).commit();
	}
}
