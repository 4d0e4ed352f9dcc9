package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity the SDK's screens show in. HSPUiLauncher starts it when a view is launched and
 * finishes it when the last view closes; it hands its life, the back key and the results of
 * activities started from it to the launcher, which passes them to the current view.
 */
public class HSPUiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HSPUiLauncher.getInstance().onActivityCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		HSPUiLauncher.getInstance().onActivityResume(this);
	}

	@Override
	protected void onPause() {
		HSPUiLauncher.getInstance().onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		HSPUiLauncher.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		HSPUiLauncher.getInstance().onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HSPUiLauncher.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
