/*
 * Inflates the two-button layout into a full-width, content-height popup and routes both buttons
 * to the one listener, which has to tell them apart by view.
 */
package com.jh.jhwebview.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jinher.commonlib.R;

/**
 * Choose how to get a picture: take a photo (btn_take_photo) or pick one (btn_pick_photo); both
 * reach listener. A touch outside closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Context context, View.OnClickListener listener) {
		// The final true makes the popup focusable.
		super(LayoutInflater.from(context).inflate(R.layout.jhweb_select_pic, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		getContentView().findViewById(R.id.btn_take_photo).setOnClickListener(listener);
		getContentView().findViewById(R.id.btn_pick_photo).setOnClickListener(listener);
		// A fully transparent background is set together with outside-touchable, so the layout's
		// own look shows and a touch outside closes the window.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}
}
