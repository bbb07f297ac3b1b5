// Stand-in for the web view component's interface module: shows or hides one part of the title bar.
package com.jh.webviewinterface.event;

public class ShowJHWebViewTitleEvent {
	private final int pos;
	private final int show;

	/** pos: 1 return, 2 left close, 3 title, 4 right close, 5 right view, 6 title bar; show: a View visibility. */
	public ShowJHWebViewTitleEvent(int pos, int show) {
		this.pos = pos;
		this.show = show;
	}

	public int getPos() {
		return pos;
	}

	public int getShow() {
		return show;
	}
}
