// Stand-in for the public contact component's prompt dialog: Android's AlertDialog with a title, a text and one confirm button.
package com.jh.publiccontact.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertView extends AlertDialog {
	private String okText = "确定";
	private DialogInterface.OnClickListener confirmListener;

	public AlertView(Context context) {
		super(context);
		setConfirmButton();
	}

	public void setContent(String content) {
		setMessage(content);
	}

	public void setOkText(String okText) {
		this.okText = okText;
		setConfirmButton();
	}

	public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
		confirmListener = listener;
		setConfirmButton();
	}

	private void setConfirmButton() {
		setButton(BUTTON_POSITIVE, okText, confirmListener);
	}
}
