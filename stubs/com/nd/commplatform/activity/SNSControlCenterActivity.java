package com.nd.commplatform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the 91 platform's control center screen: shows which of its pages was opened. */
public class SNSControlCenterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("91 platform: " + getIntent().getStringExtra("page"));
		setContentView(text);
	}
}
