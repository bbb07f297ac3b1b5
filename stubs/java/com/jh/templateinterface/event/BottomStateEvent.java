// Stand-in for the template component's interface module: shows or hides the home shell's bottom bar.
package com.jh.templateinterface.event;

public class BottomStateEvent {
	private boolean show;

	public void setShow(boolean show) {
		this.show = show;
	}
}
