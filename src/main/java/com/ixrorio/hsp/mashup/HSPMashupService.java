package com.ixrorio.hsp.mashup;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.mashup.lighthouse.koush.WebSocketConnectionManager;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The connection to the mashup (LightHouse) server: XDR requests go out as binary WebSocket
 * frames and their answers come back by transaction id. A heart beat checks the connection while a
 * session runs and marks the SDK offline when it is lost.
 */
public final class HSPMashupService {

	private static final String TAG = "HSPMashupService";

	/** Version of the XDR protocol (hsp13) sent in every request header. */
	private static final int PROTOCOL_VERSION = 13;

	private static final AtomicLong sTransactionId = new AtomicLong();
	private static ConnectionManager sConnectionManager;
	private static long sTimeoutMs;
	private static Timer sHeartBeatTimer;

	private HSPMashupService() {
	}

	/** Connects to the launching information's LightHouse URL with the configured TCP timeout. */
	public static HSPResult initialize(Context context) {
		return initialize(context, false, LncInfoManager.getLightHouseUrl(),
				HSPCore.getInstance().getConfiguration().getTimeoutTCP());
	}

	/**
	 * Replaces the connection by one to lightHouseUrl; timeoutTCP is in seconds. With heartBeat
	 * the heart beat starts at once.
	 */
	public static synchronized HSPResult initialize(Context context, boolean heartBeat, String lightHouseUrl,
			long timeoutTCP) {
		if (StringUtil.isEmpty(lightHouseUrl)) {
			Log.e(TAG, "no LightHouse URL");
			return HSPResult.getResult("MASHUP", 61446);
		}
		stopHeartBeatTask();
		if (sConnectionManager != null) {
			sConnectionManager.disconnect();
		}
		try {
			sConnectionManager = new WebSocketConnectionManager(lightHouseUrl);
		} catch (Exception e) {
			Log.e(TAG, "initialize", e);
			sConnectionManager = null;
			return HSPResult.getResult("MASHUP", 61446);
		}
		sTimeoutMs = timeoutTCP * 1000;
		if (heartBeat) {
			startHeartBeatTask();
		}
		return HSPResult.getSuccessResult("MASHUP");
	}

	/** Gives the request a new transaction id and the protocol version. */
	public static void makeHeader(ReqHeader header) {
		header.protocolVersion = PROTOCOL_VERSION;
		header.transactionId = sTransactionId.incrementAndGet();
	}

	/**
	 * Sends a saved request and waits for its answer. Throws SocketTimeoutException when no answer
	 * came in time, IOException when there is no connection.
	 */
	public static byte[] requestSync(byte[] packet) throws IOException {
		ConnectionManager connection;
		long timeoutMs;
		synchronized (HSPMashupService.class) {
			connection = sConnectionManager;
			timeoutMs = sTimeoutMs;
		}
		if (connection == null) {
			throw new IOException("mashup is not initialized");
		}
		long start = System.currentTimeMillis();
		byte[] answer = connection.syncCall(packet, timeoutMs);
		if (answer == null) {
			if (System.currentTimeMillis() - start >= timeoutMs) {
				throw new SocketTimeoutException("no answer in " + timeoutMs + " ms");
			}
			throw new IOException("no connection to the mashup server");
		}
		return answer;
	}

	/**
	 * Every heart beat interval (configuration, seconds) sends a 4-byte frame; when the
	 * connection is gone the SDK is marked offline and the heart beat stops.
	 */
	public static synchronized void startHeartBeatTask() {
		stopHeartBeatTask();
		final ConnectionManager connection = sConnectionManager;
		if (connection == null) {
			return;
		}
		long interval = HSPCore.getInstance().getConfiguration().getHeartBeatTimeInterval() * 1000;
		sHeartBeatTimer = new Timer("HSPHeartBeat", true);
		sHeartBeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (connection.isConnected()) {
					connection.asyncCall(new byte[4]);
				} else {
					Log.w(TAG, "connection lost");
					HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
					cancel();
				}
			}
		}, interval, interval);
	}

	public static synchronized void stopHeartBeatTask() {
		if (sHeartBeatTimer != null) {
			sHeartBeatTimer.cancel();
			sHeartBeatTimer = null;
		}
	}

	/** Sees each binary answer before the request waiting for it. */
	public static void handleResponseHooker(int type, byte[] frame) {
		Log.d(TAG, "answer " + type + ", " + frame.length + " bytes");
	}
}
