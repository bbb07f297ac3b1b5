/*
 * Persists the filter popup's choices in the private preference file qgp_choose_condition, one key
 * per choice. Each setter writes synchronously with commit. The brand list is stored as a Gson
 * JSON string and read back as a newly parsed list, so callers get a copy, not the list they
 * stored.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.qgp.goods.dto.category.AppNameResDTO;

import java.util.List;

/**
 * The filter popup's stored choices: the brand chosen (name and row), the brands loaded, the price
 * bounds as typed and whether only goods in stock show. Defaults: "全部", row 0, none, none, false.
 */
public class SharedPreferencesUtils {
	private static final String APP_NAME = "appName", APP_NAME_LIST = "appNameList",
			APP_NAME_POSITION = "appNamePosition", MAX_PRICE = "maxPrice", MIN_PRICE = "minPrice",
			ONLY_IN_STOCK = "onlyInStock";
	private final SharedPreferences sp;

	public SharedPreferencesUtils(Context context) {
		sp = context.getSharedPreferences("qgp_choose_condition", Context.MODE_PRIVATE);
	}

	public void setAppName(String appName) {
		sp.edit().putString(APP_NAME, appName).commit();
	}

	/** The brands loaded for the current list; null before they are loaded. */
	public List<AppNameResDTO> getAppNameList() {
		String json = sp.getString(APP_NAME_LIST, null);
		return json == null ? null
				: new Gson().<List<AppNameResDTO>> fromJson(json, new TypeToken<List<AppNameResDTO>>() {
				}.getType());
	}

	public void setAppNameList(List<AppNameResDTO> appNameList) {
		// A null list writes null, which SharedPreferences treats as removing the key, so
		// getAppNameList returns null again afterwards.
		sp.edit().putString(APP_NAME_LIST, appNameList == null ? null : new Gson().toJson(appNameList)).commit();
	}

	public int getAppNamePosition() {
		// A row that was never stored reads as 0, the first row.
		return sp.getInt(APP_NAME_POSITION, 0);
	}

	public void setAppNamePosition(int position) {
		sp.edit().putInt(APP_NAME_POSITION, position).commit();
	}

	public String getMaxPrice() {
		return sp.getString(MAX_PRICE, null);
	}

	public void setMaxPrice(String maxPrice) {
		sp.edit().putString(MAX_PRICE, maxPrice).commit();
	}

	public String getMinPrice() {
		return sp.getString(MIN_PRICE, null);
	}

	public void setMinPrice(String minPrice) {
		sp.edit().putString(MIN_PRICE, minPrice).commit();
	}

	public boolean isOnlyInStock() {
		return sp.getBoolean(ONLY_IN_STOCK, false);
	}

	public void setOnlyInStock(boolean onlyInStock) {
		sp.edit().putBoolean(ONLY_IN_STOCK, onlyInStock).commit();
	}
}
