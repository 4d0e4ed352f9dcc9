package com.nhn.npush;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.nhn.nni.NNIIntent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the NNI push library's entry and its push server (neither is served). register
 * issues the app a token "nni.&lt;senderId&gt;.&lt;n&gt;" (the same one until it is given up) and
 * hands it to the app's push service; unregister gives up the app's tokens; push, the push
 * server's side, hands a push to the app that holds the token. The app's push service is the
 * service of its package whose intent filter takes the action; it is started from the main thread.
 */
public final class NPushMessaging {

	public static final int PUSH_TYPE_NNI = 1;

	private static final AtomicLong sNextToken = new AtomicLong(1);
	/** The tokens issued, with the app that holds each. */
	private static final Map<String, Context> sTokens = new ConcurrentHashMap<String, Context>();

	private NPushMessaging() {
	}

	/** False when the app has no push service. */
	public static boolean register(Context context, String senderId, int type) {
		Context app = context.getApplicationContext();
		String token = null;
		for (Map.Entry<String, Context> held : sTokens.entrySet()) {
			if (held.getKey().startsWith("nni." + senderId + ".")
					&& held.getValue().getPackageName().equals(app.getPackageName()))
				token = held.getKey();
		}
		if (token == null)
			token = "nni." + senderId + "." + sNextToken.getAndIncrement();
		sTokens.put(token, app);
		return handOver(app, new Intent(NNIIntent.ACTION_REGISTRATION).putExtra(NNIIntent.EXTRA_REGISTRATION_ID, token));
	}

	public static void unregister(Context context, int type) {
		Context app = context.getApplicationContext();
		for (Map.Entry<String, Context> held : sTokens.entrySet()) {
			if (held.getValue().getPackageName().equals(app.getPackageName())) {
				sTokens.remove(held.getKey());
				handOver(app, new Intent(NNIIntent.ACTION_REGISTRATION).putExtra(NNIIntent.EXTRA_UNREGISTERED, held.getKey()));
			}
		}
	}

	/** The push server sends a push (its JSON, payload and number) to a token; false when no app holds it. */
	public static boolean push(String token, String message, String payload, int pushId) {
		Context app = sTokens.get(token);
		return app != null && handOver(app, new Intent(NNIIntent.ACTION_RECEIVE)
				.putExtra(NNIIntent.EXTRA_MESSAGE, message).putExtra(NNIIntent.EXTRA_PAYLOAD, payload)
				.putExtra(NNIIntent.EXTRA_PUSH_ID, pushId));
	}

	private static boolean handOver(final Context app, final Intent intent) {
		intent.setPackage(app.getPackageName());
		List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
		if (services.isEmpty())
			return false;
		intent.setClassName(app, services.get(0).serviceInfo.name);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				app.startService(intent);
			}
		});
		return true;
	}
}
