/*
 * Builds four equal-width tabs in code and tells the callback which one was tapped and, for price,
 * the direction. Only the first three tabs can be marked; the filter tab, index 3, still reaches
 * the callback but leaves the mark where it was.
 */
package com.jh.qgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.callback.IOrderByViewCallback;
import com.jinher.commonlib.R;

/**
 * The sort bar: default, sales, price and filter. A tap hands its index to the callback; each tap
 * on price flips its direction, ascending first. The chosen sort is marked.
 */
public class OrderByView extends LinearLayout implements View.OnClickListener {
	private static final String[] LABELS = { "综合", "销量", "价格", "筛选" };
	private final TextView[] tabs = new TextView[LABELS.length];
	private IOrderByViewCallback callback;
	private boolean priceAsc;

	public OrderByView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < LABELS.length; i++) {
			tabs[i] = new TextView(context);
			tabs[i].setText(LABELS[i]);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setPadding(0, pad, 0, pad);
			tabs[i].setOnClickListener(this);
			addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		mark(0);
	}

	public void setCallback(IOrderByViewCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Finds the tapped tab's index by identity; every click comes from one of the tabs, so the
		// loop stops inside the array.
		int id = 0;
		while (tabs[id] != v) {
			id++;
		}
		if (id == 2) {
			// priceAsc starts false, so the first price tap sets it true and shows ↑, and the
			// second tap shows ↓.
			priceAsc = !priceAsc;
			tabs[2].setText(LABELS[2] + (priceAsc ? "↑" : "↓"));
		}
		if (id < 3) {
			mark(id);
		}
		if (callback != null) {
			// The first argument is true only for a price tap that left the direction ascending;
			// default, sales and filter always pass false.
			callback.orderByMessage(id == 2 && priceAsc, id);
		}
	}

	private void mark(int chosen) {
		for (int i = 0; i < 3; i++) {
			tabs[i].setTextColor(getResources().getColor(i == chosen ? R.color.qgp_titlebar : R.color.qgp_sort_text));
		}
	}
}
