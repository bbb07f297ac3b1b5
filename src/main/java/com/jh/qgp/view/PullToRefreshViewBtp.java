/*
 * Handles one gesture at a time with a small state machine. It stays IDLE until a move beyond the
 * touch slop starts a pull at the list's top or end. It is PULL_DOWN or PULL_UP while the finger
 * moves, then HEADER_REFRESHING or FOOTER_REFRESHING once released past the 60 dp threshold, until
 * the matching completion call resets it. The indicators are plain text rows added around the
 * inflated children.
 */
package com.jh.qgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container around one list or grid. Pulling down at the list's top refreshes through
 * the header listener; pulling up at its end (or loadAddMore) loads more through the footer
 * listener unless setNoAddMore(true). Each stays in progress until its on...RefreshComplete.
 */
public class PullToRefreshViewBtp extends LinearLayout {
	private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, HEADER_REFRESHING = 3, FOOTER_REFRESHING = 4;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshViewBtp view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshViewBtp view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private TextView header;
	private TextView footer;
	/**
	 * The last AdapterView child; when there is none, both ends count as reached.
	 */
	private AdapterView<?> content;
	private int state = IDLE;
	private boolean noAddMore;
	private float downY;
	private final int touchSlop;
	/**
	 * 60 dp in pixels: the pull distance needed to trigger, and a quarter of it pads each
	 * indicator.
	 */
	private final int threshold;

	public PullToRefreshViewBtp(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation so the XML children exist; the header inserted at index 0 sits
		// above them and the footer goes after them.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				content = (AdapterView<?>) getChildAt(i);
			}
		}
		header = indicator();
		footer = indicator();
		addView(header, 0);
		addView(footer);
	}

	private TextView indicator() {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		int pad = threshold / 4;
		view.setPadding(pad, pad, pad, pad);
		view.setVisibility(GONE);
		return view;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setNoAddMore(boolean noAddMore) {
		this.noAddMore = noAddMore;
	}

	/** Starts loading more, as a pull-up does. */
	public void loadAddMore() {
		// Ignored during any pull or load, so a second load cannot start before
		// onFooterRefreshComplete.
		if (state == IDLE && !noAddMore && footerListener != null) {
			state = FOOTER_REFRESHING;
			show(footer, "正在加载...");
			footerListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		if (state == HEADER_REFRESHING) {
			state = IDLE;
		}
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		if (state == FOOTER_REFRESHING) {
			state = IDLE;
		}
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true takes the rest of the gesture from the list. For example, with a slop
			// of 8 px, a 5 px move stays with the list.
			return startPull(event.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state == PULL_DOWN) {
				show(header, dy >= threshold ? "松开刷新" : "下拉刷新");
			} else if (state == PULL_UP) {
				show(footer, -dy >= threshold ? "松开加载更多" : "上拉加载更多");
			} else {
				// Moves that reach here before a pull started, such as when no child took the down
				// event, can still start one.
				startPull(dy);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Worked example: at density 2 the threshold is 120 px, so releasing a downward pull
			// 130 px below the down point refreshes, while 100 px only hides the header. A cancel
			// counts as a release.
			if (state == PULL_DOWN && dy >= threshold && headerListener != null) {
				state = HEADER_REFRESHING;
				show(header, "正在刷新...");
				headerListener.onHeaderRefresh(this);
			} else if (state == PULL_UP && -dy >= threshold) {
				// Reset to IDLE first because loadAddMore only starts from IDLE.
				state = IDLE;
				loadAddMore();
			} else if (state == PULL_DOWN || state == PULL_UP) {
				state = IDLE;
				header.setVisibility(GONE);
				footer.setVisibility(GONE);
			}
			return true;
		default:
			return true;
		}
	}

	private boolean startPull(float dy) {
		// Only an idle view past the slop can start a pull. A downward move away from the top, or
		// an upward move away from the end or with noAddMore set, leaves the state IDLE and
		// returns false.
		if (state != IDLE || Math.abs(dy) <= touchSlop) {
			return false;
		}
		if (dy > 0 && atTop()) {
			state = PULL_DOWN;
		} else if (dy < 0 && !noAddMore && atEnd()) {
			state = PULL_UP;
		}
		return state != IDLE;
	}

	private boolean atTop() {
		if (content == null || content.getChildCount() == 0) {
			return true;
		}
		// Counts as the top only when the first item is shown and its top is not above the
		// padding, so a partly scrolled first row does not count.
		return content.getFirstVisiblePosition() == 0 && content.getChildAt(0).getTop() >= content.getPaddingTop();
	}

	private boolean atEnd() {
		if (content == null || content.getChildCount() == 0) {
			return true;
		}
		View last = content.getChildAt(content.getChildCount() - 1);
		return content.getLastVisiblePosition() == content.getCount() - 1
				&& last.getBottom() <= content.getHeight() - content.getPaddingBottom();
	}

	private static void show(TextView view, String text) {
		view.setText(text);
		view.setVisibility(VISIBLE);
	}
}
