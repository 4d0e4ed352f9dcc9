package com.ixrorio.hsp.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.ixrorio.hsp.webclient.hsp.GetPaycoSmsAuthInfoHandler;

/**
 * Hands the text of each SMS the device receives to the web page that asked for it, through the
 * handler that registered this receiver.
 */
public final class HSPSmsReceiver extends BroadcastReceiver {

	private final GetPaycoSmsAuthInfoHandler mHandler;

	public HSPSmsReceiver(Activity activity, GetPaycoSmsAuthInfoHandler handler) {
		mHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		if (pdus == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			body.append(SmsMessage.createFromPdu((byte[]) pdu, intent.getStringExtra("format")).getMessageBody());
		}
		mHandler.sendResultToWeb(body.toString());
	}
}
