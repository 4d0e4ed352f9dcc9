package com.qihoopay.insdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qihoopay.insdk.matrix.Matrix;

/**
 * Stand-in for the 360 payment screen (the store is not rebuilt): it takes no payment and closes at
 * once, and Matrix answers the caller that the payment was left unpaid.
 */
public class ContainerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
		Matrix.closed(getIntent());
	}
}
