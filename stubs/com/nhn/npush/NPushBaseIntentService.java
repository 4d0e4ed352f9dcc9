package com.nhn.npush;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.nhn.nni.NNIIntent;

/**
 * Stand-in for the NNI push library's base of the app's push service (the library is not served):
 * turns each intent the library hands over (NPushMessaging) into the callback of its action.
 */
public abstract class NPushBaseIntentService extends IntentService {

	public NPushBaseIntentService() {
		super("NPushBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent == null ? null : intent.getAction();
		if (NNIIntent.ACTION_REGISTRATION.equals(action)) {
			if (intent.hasExtra(NNIIntent.EXTRA_UNREGISTERED))
				onUnregistered(context, intent.getStringExtra(NNIIntent.EXTRA_UNREGISTERED), 0);
			else
				onRegistered(context, intent.getStringExtra(NNIIntent.EXTRA_REGISTRATION_ID), 0);
		} else if (NNIIntent.ACTION_RECEIVE.equals(action)) {
			onMessage(context, intent, intent.getStringExtra(NNIIntent.EXTRA_PAYLOAD),
					intent.getIntExtra(NNIIntent.EXTRA_PUSH_ID, 0));
		} else if (NNIIntent.ACTION_EVENT.equals(action)) {
			onEvent(context, intent, intent.getIntExtra(NNIIntent.EXTRA_CODE, 0));
		}
	}

	protected abstract void onError(Context context, String errorId, int messageId);

	protected abstract void onEvent(Context context, Intent intent, int code);

	protected abstract void onMessage(Context context, Intent intent, String payload, int pushId);

	protected abstract void onRegistered(Context context, String regId, int code);

	protected abstract void onUnregistered(Context context, String regId, int code);
}
