// Stand-in for the news component's detail screen: shows the title and the page address.
package com.jh.news;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NewsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("detailUrl"));
		setContentView(text);
	}
}
