package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;

import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import XDR.IMessage;

/**
 * Sends XDR requests of the session to the mashup server. A request runs on a worker; its handler
 * gets the tag, the result ("MASHUP": success, 4097 without connection, 4098 without answer in
 * time, 4101 without a session) and the saved answer. Ui handlers are called on the UI thread, the
 * others one after another on one thread.
 */
public final class MashupMessageUtil {

	private static final String TAG = "MashupMessageUtil";

	private static final ExecutorService sDelivery = Executors.newSingleThreadExecutor(HSPThreadPoolManager.daemonThreads("HSPMashupDelivery"));

	private MashupMessageUtil() {
	}

	/** A header for a request of the session: member, game and ticket of the login. */
	public static void makeHeader(ReqHeader header) {
		makeHeader(header, true);
	}

	/** withSession false: a header without member, game and ticket (no login needed). */
	public static void makeHeader(ReqHeader header, boolean withSession) {
		HSPMashupService.makeHeader(header);
		if (withSession) {
			HSPCore core = HSPCore.getInstance();
			header.memberNo = core.getMemberNo();
			header.gameNo = core.getGameNo();
			header.ticket = core.getTicket();
		}
	}

	public static void request(IMessage message, HSPResHandler handler) {
		request(null, message, handler, true);
	}

	/** checkSession false: sent even when no session is online. */
	public static void request(IMessage message, HSPResHandler handler, boolean checkSession) {
		request(null, message, handler, checkSession);
	}

	public static void request(Object tag, IMessage message, HSPResHandler handler) {
		request(tag, message, handler, true);
	}

	private static void request(final Object tag, final IMessage message, final HSPResHandler handler,
			final boolean checkSession) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				HSPResult result;
				byte[] answer = null;
				if (checkSession && !HSPInternalState.isOnline()) {
					result = HSPResult.getResult("MASHUP", 4101);
				} else {
					try {
						answer = HSPMashupService.requestSync(message.Save());
						result = HSPResult.getSuccessResult("MASHUP");
					} catch (SocketTimeoutException e) {
						Log.e(TAG, message.GetName(), e);
						result = HSPResult.getResult("MASHUP", 4098);
					} catch (Exception e) {
						Log.e(TAG, message.GetName(), e);
						result = HSPResult.getResult("MASHUP", 4097);
					}
				}
				deliver(handler, tag, result, answer);
			}
		});
	}

	private static void deliver(final HSPResHandler handler, final Object tag, final HSPResult result,
			final byte[] answer) {
		if (handler instanceof HSPUiResHandler) {
			HandlerDelegator.delegateEventHolder(handler, tag, result, answer);
		} else {
			sDelivery.execute(new Runnable() {
				public void run() {
					HandlerDelegator.delegateEventHolder(handler, tag, result, answer);
				}
			});
		}
	}

	/** Loads the answer into the message; false when there is none or it does not load. */
	public static boolean load(IMessage message, byte[] answer) {
		if (answer == null)
			return false;
		try {
			message.Load(answer, 0);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "load " + message.GetName(), e);
			return false;
		}
	}
}
