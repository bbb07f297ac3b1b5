// Stand-in for the share component's interface module: a "share to others" entry view.
package com.jh.publicshareinterface.interfaces;

import android.view.View;

public interface IShareToOthersView {
	View.OnClickListener getOnClickListener();

	void setTitles(String title);

	void setTextSize(int size);

	void setTextColor(int color);
}
