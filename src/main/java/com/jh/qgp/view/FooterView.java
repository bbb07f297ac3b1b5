/*
 * A centred text row padded by 12 dp, converted to pixels with the screen density. It starts at
 * status 0, and any status other than 0 reads as the end of the list.
 */
package com.jh.qgp.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A list's last row telling the paging state: status 0 loading, 1 the end. */
public class FooterView extends TextView {

	public FooterView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setStatus(0);
	}

	public void setStatus(int status) {
		setText(status == 0 ? "正在加载..." : "没有更多了");
	}
}
