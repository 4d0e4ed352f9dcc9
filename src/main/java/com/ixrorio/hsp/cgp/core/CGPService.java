package com.ixrorio.hsp.cgp.core;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.command.CGPCommand;
import com.ixrorio.hsp.cgp.command.ReportBICommand;
import com.ixrorio.hsp.cgp.command.RequestPromotionStartCommand;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.cgp.view.PromotionWebView;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPromotionInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPromotionInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The cross promotion of the game (behind HSPCGP). A check asks the mashup server what this device
 * and member have: a promotion of this game to show (promoCheck, in the shape eventType names), a
 * reward for having installed this game through another game's promotion (rewardCheckByInstall)
 * and a reward for having played a game this game promoted (rewardCheck); the answer is kept as
 * one PromotionInfo and the PromotionItems of each shape, the rewards among the NORMAL ones.
 * Launching an item shows its event page; a link "hspcgp://start?..." on the page starts the
 * promotion and reports the choice (RequestPromotionStartCommand, ReportBICommand). Completing a
 * reward item tells the game server (cgp/complete) that the game gave it, and drops the item.
 * <p>
 * Every server call of the promotion runs on one command thread, which waits for each answer, so
 * the calls reach the server in the order the game made them. Callbacks come on the UI thread.
 */
public class CGPService {

	private static final String TAG = "CGPService";
	private static final String DOMAIN = "CGP";
	private static final String VIEW = "cgp.promotion";

	private static final CGPService sInstance = new CGPService();

	private final ScheduledExecutorService mCommands = Executors.newSingleThreadScheduledExecutor(HSPThreadPoolManager.daemonThreads("HSPCGPCommand"));

	private HashMap<CGPType.ShapeType, List<PromotionItem>> mPromotionMap = emptyMap();
	private PromotionInfo mPromotionInfo;

	private interface Call {
		void send(CountDownLatch answered) throws Exception;
	}

	private interface Checked {
		void onCheck(HSPResult result, HashMap<CGPType.ShapeType, PromotionState> states);
	}

	private CGPService() {
		HSPUiFactory.registerUiUri(VIEW, PromotionWebView.class.getName(), "_gnbShow=false");
	}

	public static CGPService getInstance() {
		return sInstance;
	}

	public boolean checkPromotion(Context context, final HSPCGP.CheckPromotionCB callback) {
		return check(context, new Checked() {
			public void onCheck(HSPResult result, HashMap<CGPType.ShapeType, PromotionState> states) {
				callback.onCheckPromotion(result, null, Collections.max(states.values()));
			}
		});
	}

	public boolean checkPromotion(Context context, final HSPCGP.CheckPromotionMapCB callback) {
		return check(context, new Checked() {
			public void onCheck(HSPResult result, HashMap<CGPType.ShapeType, PromotionState> states) {
				callback.onCheckPromotion(result, null, states);
			}
		});
	}

	/** The items of the shape the last check found, or null when it found none. */
	public synchronized List<PromotionItem> getPromotionInfo(CGPType.ShapeType shapeType) {
		List<PromotionItem> items = mPromotionMap.get(shapeType);
		return items.isEmpty() ? null : new ArrayList<PromotionItem>(items);
	}

	/** What the last check found, or null when it found nothing. */
	public synchronized PromotionInfo getPromotionInfo() {
		return mPromotionInfo;
	}

	public synchronized HashMap<CGPType.ShapeType, List<PromotionItem>> getPromotionMap() {
		return mPromotionMap;
	}

	/** Shows the item's event page; false when it has none or the screen cannot open. */
	public boolean launchPromotion(Activity activity, PromotionItem item) {
		if (item == null || item.getEventUrl() == null || item.getEventUrl().length() == 0)
			return false;
		HSPUiUri uri = HSPUiFactory.getUiUri(VIEW);
		uri.setParameter("url", item.getEventUrl());
		return HSPUiLauncher.getInstance().launch(uri).isSuccess();
	}

	/** Shows the page of the first free-charge item; false without one. */
	public boolean launchFreeCharge(Activity activity) {
		List<PromotionItem> items = getPromotionInfo(CGPType.ShapeType.FREECHARGE);
		return items != null && launchPromotion(activity, items.get(0));
	}

	public boolean completePromotion(Context context, PromotionItem item) {
		return complete(context, item, CGPType.PromotionType.REWARD);
	}

	public boolean completeInstallPromotion(Context context, PromotionItem item) {
		return complete(context, item, CGPType.PromotionType.REWARD_INSTALL);
	}

	/** Forgets what the last check found. */
	public synchronized boolean deletePromotion(Context context) {
		mPromotionMap = emptyMap();
		mPromotionInfo = null;
		return true;
	}

	/** Sends the game's data for the user (cgp/customData); false before the SDK is created. */
	public boolean sendCustomData(final String customData, final long userNo, final HSPCGP.HSPSendCustomDataCB callback) {
		if (!HSPCore.isInitialized())
			return false;
		inOrder(new Call() {
			public void send(final CountDownLatch answered) throws Exception {
				JSONObject params = new JSONObject();
				params.put("customData", customData);
				params.put("userNo", userNo);
				HSPGameServerService.request("cgp/customData", params, null, new HSPHttpResHandler() {
					public void onReceive(Object tag, final HSPResult result, int statusCode, Object content) {
						answered.countDown();
						UiThreadUtil.runOnUiThread(new Runnable() {
							public void run() {
								callback.onSendCustomData(result);
							}
						});
					}
				});
			}
		});
		return true;
	}

	/** A request of the promotion page: starts the promotion, reports the choice made, then runs done. */
	public void onPageRequest(HttpRequest request, Runnable done) {
		schedule(new RequestPromotionStartCommand(ResourceUtil.getContext(), request, 0));
		schedule(new ReportBICommand(ResourceUtil.getContext(), request, 0));
		mCommands.execute(done);
	}

	private void schedule(CGPCommand command) {
		mCommands.schedule(command, command.getDelay(), TimeUnit.MILLISECONDS);
	}

	/** Runs the call on the command thread, which waits until the call counts its answer down. */
	private void inOrder(final Call call) {
		mCommands.execute(new Runnable() {
			public void run() {
				CountDownLatch answered = new CountDownLatch(1);
				try {
					call.send(answered);
					answered.await();
				} catch (Exception e) {
					Log.e(TAG, "promotion call failed", e);
				}
			}
		});
	}

	private boolean check(final Context context, final Checked checked) {
		if (!HSPCore.isInitialized())
			return false;
		inOrder(new Call() {
			public void send(final CountDownLatch answered) {
				HSPCore core = HSPCore.getInstance();
				ReqGetPromotionInfo req = new ReqGetPromotionInfo();
				MashupMessageUtil.makeHeader(req.header);
				req.memberNo = core.getMemberNo();
				req.gameNo = core.getGameNo();
				req.gameVersion = core.getGameVersion();
				req.deviceId = DeviceInfoUtil.getEncryptMacAddress(context != null ? context : ResourceUtil.getContext(), true);
				MashupMessageUtil.request(req, new HSPResHandler() {
					public void onReceive(Object tag, HSPResult result, byte[] body) {
						answered.countDown();
						AnsGetPromotionInfo ans = new AnsGetPromotionInfo();
						MashupMessageUtil.load(ans, body);
						int status = ans.header.status != 0 ? ans.header.status : ans.result;
						final HSPResult checkResult = result.isSuccess() && status != 0 ? HSPResult.getResult(DOMAIN, status) : result;
						final HashMap<CGPType.ShapeType, PromotionState> states = keep(checkResult.isSuccess() ? ans : new AnsGetPromotionInfo());
						UiThreadUtil.runOnUiThread(new Runnable() {
							public void run() {
								checked.onCheck(checkResult, states);
							}
						});
					}
				});
			}
		});
		return true;
	}

	/** Keeps what the answer found; returns the state of each shape. */
	private synchronized HashMap<CGPType.ShapeType, PromotionState> keep(AnsGetPromotionInfo ans) {
		mPromotionMap = emptyMap();
		HashMap<CGPType.ShapeType, PromotionState> states = new HashMap<CGPType.ShapeType, PromotionState>();
		for (CGPType.ShapeType shape : CGPType.ShapeType.values())
			states.put(shape, PromotionState.CGP_NONE);
		if (ans.promoCheck) {
			CGPType.ShapeType shape = CGPType.ShapeType.values()[ans.eventType];
			mPromotionMap.get(shape).add(new PromotionItem(ans.promotionType, ans.promoInfo));
			states.put(shape, PromotionState.CGP_PROMOTION_EXISTS);
		}
		List<PromotionItem> normal = mPromotionMap.get(CGPType.ShapeType.NORMAL);
		if (ans.rewardCheckByInstall)
			normal.add(new PromotionItem(CGPType.PromotionType.REWARD_INSTALL.getValue(), ans.rewardInfoByInstall));
		if (ans.rewardCheck)
			normal.add(new PromotionItem(CGPType.PromotionType.REWARD.getValue(), ans.rewardInfo));
		if (ans.rewardCheckByInstall || ans.rewardCheck)
			states.put(CGPType.ShapeType.NORMAL, PromotionState.CGP_REWARD_REQUIRED);
		boolean found = ans.promoCheck || ans.rewardCheckByInstall || ans.rewardCheck;
		mPromotionInfo = found ? new PromotionInfo(ans.promoInfo, ans.rewardInfoByInstall) : null;
		return states;
	}

	/**
	 * Tells the game server that the game gave the item's reward and drops the item; false when the
	 * item is no reward of that type the last check found (e.g. completed already).
	 */
	private boolean complete(final Context context, final PromotionItem item, final CGPType.PromotionType type) {
		synchronized (this) {
			if (item == null || item.getPromotionType() != type.getValue()
					|| !mPromotionMap.get(CGPType.ShapeType.NORMAL).remove(item))
				return false;
		}
		inOrder(new Call() {
			public void send(final CountDownLatch answered) throws Exception {
				JSONObject params = new JSONObject();
				params.put("promotionId", item.getPromotionId());
				params.put("promotionType", type.getValue());
				params.put("deviceId", DeviceInfoUtil.getEncryptMacAddress(context != null ? context : ResourceUtil.getContext(), true));
				HSPGameServerService.request("cgp/complete", params, null, new HSPHttpResHandler() {
					public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
						answered.countDown();
						Log.d(TAG, "complete " + item + ": " + result + " " + content);
					}
				});
			}
		});
		return true;
	}

	private static HashMap<CGPType.ShapeType, List<PromotionItem>> emptyMap() {
		HashMap<CGPType.ShapeType, List<PromotionItem>> map = new HashMap<CGPType.ShapeType, List<PromotionItem>>();
		for (CGPType.ShapeType shape : CGPType.ShapeType.values())
			map.put(shape, new ArrayList<PromotionItem>());
		return map;
	}
}
