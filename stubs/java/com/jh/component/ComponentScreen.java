// Stand-in for a screen of another component: a plain screen that shows the name it was opened for.
package com.jh.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ComponentScreen extends Activity {
	public static final String NAME = "name";

	public static void open(Context context, String name) {
		Intent intent = new Intent(context, ComponentScreen.class).putExtra(NAME, name);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra(NAME);
		TextView text = new TextView(this);
		text.setText(name);
		setTitle(name);
		setContentView(text);
	}
}
