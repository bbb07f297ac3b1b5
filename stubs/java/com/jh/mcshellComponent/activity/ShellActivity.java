// Stand-in for the home shell component's main screen, which message notifications open.
package com.jh.mcshellComponent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShellActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("首页");
		setContentView(text);
	}
}
