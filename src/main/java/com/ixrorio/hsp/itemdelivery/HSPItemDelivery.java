package com.ixrorio.hsp.itemdelivery;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivery of the items the game server holds for the member: a request hands out the pending
 * items under a delivery number; finishing it with the sequences the game gave out takes those
 * items off the server, and the others come again with the next request. The calls go to the
 * server one after another, in the order the game made them, so that a request made after a
 * finish does not get the finished items again.
 */
public class HSPItemDelivery {

	private static final String TAG = "HSPItemDelivery";

	public interface RequestItemDeliveryCallback {
		void onRequestItemDelivery(HSPResult result, long deliveryNo, List<HSPItemInfo> itemInfoList, String message);
	}

	private static final ExecutorService sQueue = Executors.newSingleThreadExecutor(HSPThreadPoolManager.daemonThreads("HSPItemDelivery"));

	private HSPItemDelivery() {
	}

	/** Sends the call once the earlier ones are answered; the handler gets the answer. */
	private static void queue(final String path, final JSONObject params, final HSPHttpResHandler handler) {
		sQueue.execute(new Runnable() {
			public void run() {
				final CountDownLatch answered = new CountDownLatch(1);
				HSPGameServerService.request(path, params, null, new HSPHttpResHandler() {
					public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
						HandlerDelegator.delegateEventHolder(handler, tag, result, statusCode, content);
						answered.countDown();
					}
				});
				try {
					answered.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
	}

	/** The member's pending items in this game, under a new delivery number. */
	public static void requestItemDelivery(final RequestItemDeliveryCallback callback) {
		queue("itemDelivery/requestItemDelivery", new JSONObject(), new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				if (!result.isSuccess()) {
					callback.onRequestItemDelivery(result, 0, null, result.getDetail());
					return;
				}
				JSONObject answer = (JSONObject) content;
				List<HSPItemInfo> items = new ArrayList<HSPItemInfo>();
				JSONArray list = answer.optJSONArray("items");
				for (int i = 0; list != null && i < list.length(); i++) {
					items.add(new HSPItemInfo(list.optJSONObject(i)));
				}
				callback.onRequestItemDelivery(result, answer.optLong("deliveryNo"), items,
						answer.optString("message", null));
			}
		});
	}

	/**
	 * Tells the server that these items of the delivery were given to the member. Returns whether
	 * the request was sent: false without a session.
	 */
	public static boolean finishItemDelivery(final long deliveryNo, List<Long> itemSequences) {
		if (!HSPInternalState.isOnline())
			return false;
		JSONObject params = HSPGameServerService.params("deliveryNo", deliveryNo, "itemSequences",
				new JSONArray(itemSequences));
		queue("itemDelivery/finishItemDelivery", params, new HSPHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				if (!result.isSuccess())
					Log.e(TAG, "finishItemDelivery " + deliveryNo + ": " + result);
			}
		});
		return true;
	}
}
