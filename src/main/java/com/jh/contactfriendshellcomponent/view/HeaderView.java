/*
 * Paints one drawable, chosen by resource id, stretched over the view's current size; nothing is
 * painted before setImageResId is called.
 */
package com.jh.contactfriendshellcomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Icon of a contact-list header row: draws one drawable over the whole view.
 */
public class HeaderView extends View {
	private Drawable image;

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * invalidate asks for a redraw so the new drawable shows at once.
	 */
	public void setImageResId(int resId) {
		image = getResources().getDrawable(resId);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null) {
			// Bounds are reset on every draw so the image follows size changes.
			image.setBounds(0, 0, getWidth(), getHeight());
			image.draw(canvas);
		}
	}
}
