/*
 * Wraps a list so that a drag down at its top refreshes and a drag up at its end loads more. Taps
 * and small moves pass to the list; a longer drag in an allowed direction is taken over here, and
 * its release calls the listener. mBusy then blocks any trigger until a complete call clears it.
 */
package com.jh.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jinher.commonlib.R;

/**
 * A vertical container around a list: dragging down at the list's top refreshes it, dragging up at
 * its end loads more. A text row shows while either runs, until its complete call.
 */
public class PullToRefreshViewBtp extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshViewBtp view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshViewBtp view);
	}

	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;
	private boolean mNoRefresh;
	private boolean mNoAddMore;
	/**
	 * True from a trigger until either complete call, whichever direction started it.
	 */
	private boolean mBusy;
	private float mDownY;
	private final TextView mHeader;
	private final TextView mFooter;

	public PullToRefreshViewBtp(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = row(R.string.search_refreshing);
		mFooter = row(R.string.search_loading_more);
	}

	private TextView row(int text) {
		TextView row = new TextView(getContext());
		row.setText(text);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 16, 0, 16);
		row.setVisibility(GONE);
		return row;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after inflation so the header sits above the inflated list and the footer below
		// it.
		addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	/** true turns pull-down refreshing off. */
	public void setNoRefresh(boolean noRefresh) {
		mNoRefresh = noRefresh;
	}

	/** true turns pull-up loading off, as after the last page. */
	public void setNoAddMore(boolean noAddMore) {
		mNoAddMore = noAddMore;
	}

	public void onHeaderRefreshComplete() {
		mBusy = false;
		mHeader.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		mBusy = false;
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down event is never intercepted, so the list still receives taps and its own
			// scrolling.
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - mDownY;
			// E.g. with a 16 px slop, a 10 px move stays with the list, while a 20 px pull down is
			// taken over if canRefresh holds.
			if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				return dy > 0 ? canRefresh() : canLoadMore();
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// mDownY comes from the down event seen in onInterceptTouchEvent, so dy spans the
			// whole gesture and the release alone decides.
			float dy = ev.getY() - mDownY;
			if (dy > 0 && canRefresh()) {
				mBusy = true;
				mHeader.setVisibility(VISIBLE);
				mHeaderListener.onHeaderRefresh(this);
			} else if (dy < 0 && canLoadMore()) {
				mBusy = true;
				mFooter.setVisibility(VISIBLE);
				mFooterListener.onFooterRefresh(this);
			}
		}
		return true;
	}

	private boolean canRefresh() {
		AdapterView<?> list = list();
		// At the top means an empty list, or the first item showing with its top not above the
		// list's top padding.
		return !mNoRefresh && !mBusy && (list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean canLoadMore() {
		AdapterView<?> list = list();
		// At the end means the last item is showing and its bottom lies within the list's height;
		// an empty list never loads more.
		return !mNoAddMore && !mBusy && list.getChildCount() > 0
				&& list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight();
	}

	private AdapterView<?> list() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				return (AdapterView<?>) child;
			}
		}
		return null;
	}
}
