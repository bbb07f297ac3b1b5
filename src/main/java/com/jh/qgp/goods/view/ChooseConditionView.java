/*
 * The popup is rebuilt on every getPopupWindow call, which reassigns the widget fields that
 * onClick, showView and showApps read afterwards. Data flows from SharedPreferencesUtils into the
 * widgets, may be refreshed by the callback's brand reply through showView, and on confirm goes
 * back into SharedPreferencesUtils and out as a QueryActCommodityCDTO plus the chosen brand's app
 * id. backgroundView is shown with the popup and hidden in onDismiss, whatever closes the popup.
 */
package com.jh.qgp.goods.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jh.qgp.goods.callback.IChooseConditionViewCallback;
import com.jh.qgp.goods.dto.category.AppNameResDTO;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods filter popup under the title bar, over a dimmed background: brand ("全部" or one of
 * the brands the callback is asked for), lowest and highest price, in stock only. Confirm stores
 * the choices in SharedPreferencesUtils, which the next popup starts from, and hands them on.
 */
public class ChooseConditionView implements View.OnClickListener, PopupWindow.OnDismissListener {
	/** The popup filters a category's goods. */
	public static final int CATEGORY = 1;

	private final Activity activity;
	private final View titlebar;
	private final View backgroundView;
	private final SharedPreferencesUtils spUtils;
	/**
	 * Optional; both calls to it check for null first.
	 */
	private IChooseConditionViewCallback callback;
	/**
	 * Null until the first getPopupWindow call, so showView ignores replies that arrive before
	 * then.
	 */
	private PopupWindow popupWindow;
	private ListView appList;
	private TextView message;
	private EditText minPrice;
	private EditText maxPrice;
	private CheckBox onlyInStock;
	/**
	 * Brands behind list rows 1..n: row i is apps.get(i - 1), because row 0 is always "全部".
	 */
	private List<AppNameResDTO> apps;

	public ChooseConditionView(Activity activity, View titlebar, View backgroundView, int type) {
		this.activity = activity;
		this.titlebar = titlebar;
		this.backgroundView = backgroundView;
		spUtils = new SharedPreferencesUtils(activity);
	}

	public void setCallback(IChooseConditionViewCallback callback) {
		this.callback = callback;
	}

	/** Opens the popup with the stored choices; asks for the brands when none are stored. */
	public PopupWindow getPopupWindow() {
		View content = LayoutInflater.from(activity).inflate(R.layout.qgp_popup_choosecondition, null);
		appList = (ListView) content.findViewById(R.id.qgp_choose_apps);
		message = (TextView) content.findViewById(R.id.qgp_choose_message);
		minPrice = (EditText) content.findViewById(R.id.qgp_choose_min);
		maxPrice = (EditText) content.findViewById(R.id.qgp_choose_max);
		onlyInStock = (CheckBox) content.findViewById(R.id.qgp_choose_stock);
		content.findViewById(R.id.qgp_choose_confirm).setOnClickListener(this);
		minPrice.setText(spUtils.getMinPrice());
		maxPrice.setText(spUtils.getMaxPrice());
		onlyInStock.setChecked(spUtils.isOnlyInStock());
		apps = spUtils.getAppNameList();
		showApps();
		// The fourth argument makes the popup focusable, which the price EditTexts need to receive
		// keyboard input.
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this);
		popupWindow.showAsDropDown(titlebar);
		backgroundView.setVisibility(View.VISIBLE);
		// popupWindow is assigned before this request, so a reply that comes back through showView
		// straight away is not dropped.
		if (apps == null && callback != null) {
			callback.chooseConditionMessage(null, true, null);
		}
		return popupWindow;
	}

	/** The brands asked for: shown and stored when isShow, else the message. */
	public void showView(boolean isShow, List<AppNameResDTO> list, String msg) {
		if (popupWindow == null) {
			return;
		}
		// On failure the stored and shown brands stay as they were; only msg becomes visible.
		if (isShow) {
			apps = list;
			spUtils.setAppNameList(list);
		}
		message.setText(msg);
		message.setVisibility(isShow ? View.GONE : View.VISIBLE);
		showApps();
	}

	private void showApps() {
		List<String> names = new ArrayList<String>();
		names.add("全部");
		for (int i = 0; apps != null && i < apps.size(); i++) {
			names.add(apps.get(i).getAppName());
		}
		appList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names));
		int position = spUtils.getAppNamePosition();
		// A stored position past the end falls back to row 0; for example, position 5 with only
		// three rows checks "全部".
		appList.setItemChecked(position < names.size() ? position : 0, true);
	}

	@Override
	public void onClick(View v) {
		// getCheckedItemPosition gives -1 when no row is checked; clamping to 0 makes that the
		// same as choosing "全部".
		int position = Math.max(appList.getCheckedItemPosition(), 0);
		// Example: position 2 picks apps.get(1).
		AppNameResDTO app = position > 0 ? apps.get(position - 1) : null;
		String min = minPrice.getText().toString().trim();
		String max = maxPrice.getText().toString().trim();
		spUtils.setAppName(app == null ? "全部" : app.getAppName());
		spUtils.setAppNamePosition(position);
		// Empty inputs are stored as null, but any other text is stored as typed, even when
		// price() reads it as 0.
		spUtils.setMinPrice(TextUtils.isEmpty(min) ? null : min);
		spUtils.setMaxPrice(TextUtils.isEmpty(max) ? null : max);
		spUtils.setOnlyInStock(onlyInStock.isChecked());
		QueryActCommodityCDTO dto = new QueryActCommodityCDTO();
		dto.setHasStock(onlyInStock.isChecked());
		dto.setMinPrice(price(min));
		dto.setMaxPrice(price(max));
		// Dismissing first runs onDismiss, which hides backgroundView before the callback runs.
		popupWindow.dismiss();
		if (callback != null) {
			// A null app id means "全部" was chosen.
			callback.chooseConditionMessage(app == null ? null : app.getAppId(), false, dto);
		}
	}

	/**
	 * Empty or unparsable text gives 0; trimmed input such as "12.5" gives 12.5.
	 */
	private static double price(String text) {
		try {
			return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onDismiss() {
		backgroundView.setVisibility(View.GONE);
	}
}
