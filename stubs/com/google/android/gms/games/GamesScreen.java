package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the screens of Google Play games services (the Games stand-in's intents open it): a
 * plain activity that shows its title and lists its lines.
 */
public class GamesScreen extends Activity {

	static final String TITLE = "title";
	static final String LINES = "lines";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(TITLE));
		TextView list = new TextView(this);
		list.setText(String.join("\n", getIntent().getStringArrayExtra(LINES)));
		setContentView(list);
	}
}
