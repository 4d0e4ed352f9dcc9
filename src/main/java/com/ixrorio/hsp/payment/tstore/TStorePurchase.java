/*
 * Wraps a store in-app billing plugin as a singleton StoreAction for this payment layer. The
 * constructor registers a purchase UI and creates the static IapPlugin later on the UI thread.
 * purchase shows a progress dialog and hands the work to a TStorePrepareCommand on the thread
 * pool. tstoreRestore replays a saved retry target: it queries purchase history, asks the server
 * to add the unrestored amount, then tells the plugin to subtract those points, and records each
 * outcome in the payment DB and client status. getCommand and getStoreAddInfo build the JSON
 * strings that these steps send.
 */
package com.ixrorio.hsp.payment.tstore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStorePrepareCommand;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class TStorePurchase implements StoreAction {
	private static final String TAG = "TStorePurchase";

	/**
	 * Created lazily by getInstance and cleared by releaseInstance.
	 */
	private static TStorePurchase sInstance = null;

	/**
	 * Static and shared by every instance, but only assigned inside the UI-thread runnable posted
	 * by the constructor.
	 */
	private static IapPlugin mPlugin;

	/**
	 * Returned by getVersion and sent as inAppBillingVersion in getStoreAddInfo.
	 */
	private static String mVersion = "13.01.00";

	private TStorePurchase() {
		HSPUiFactory.registerUiUri("payment.tstore.purchase",
				"com.ixrorio.hsp.payment.tstore.TStoreIAPView", "_topbarShow=false&_gnbShow=false");

		// Plugin creation is posted to the UI thread, so the constructor returns before mPlugin is
		// set and getPlugin can return null until this runnable has run.
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String tstoreReal = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_TSTORE_IS_REAL");
				// Only a case-insensitive "false" selects development mode; any other value,
				// including null, selects real mode.
				if("false".equalsIgnoreCase(tstoreReal)) {
					Log.d(TAG, "TStore is alpha !!!!!!!!");
					mPlugin = IapPlugin.getPlugin(HSPCore.getInstance().getGameActivity(), "development");
				} else {
					Log.d(TAG, "TStore is real !!!!!!!!");
					mPlugin = IapPlugin.getPlugin(HSPCore.getInstance().getGameActivity(), "real");
				}
			}
		});
	}

	/**
	 * Synchronized so that concurrent first calls construct only one instance and register the UI
	 * URI only once.
	 */
	public static synchronized TStorePurchase getInstance() {
		if(sInstance == null) {
			sInstance = new TStorePurchase();
		}

		return sInstance;
	}

	/**
	 * @return String 생성된 클라이언트의 버전
	 */
	public static String getVersion() {
		return mVersion;
	}

	/**
	 * 싱글톤 인스턴스를 해제
	 */
	public static void releaseInstance() {
		// Exits the plugin before the singleton is dropped, so the next getInstance builds a fresh
		// instance and plugin.
		if(mPlugin != null) {
			mPlugin.exit();
		}
		sInstance = null;
	}

	/**
	 * Expects clientStatusData's data to be JSON holding "appid" and "restoreStatusValue" as a
	 * decimal integer string; Integer.parseInt below throws on anything else.
	 */
	public static void tstoreRestore(final Context context, final ClientStatusData clientStatusData) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> appIdMap = SimpleJsonParser.json2Map(clientStatusData.getData());
				final String appId = (String) appIdMap.get("appid");
				String productId = clientStatusData.getHeader().getProductId();
				// Passing a null action makes getCommand leave out the "action" key.
				String request = TStorePurchase.getInstance().getCommand(productId, appId, null, "request_purchase_history");
				Log.d(TAG, "request : " + request);

				TStorePurchase.getInstance().getPlugin().sendCommandRequest(request, new IapPlugin.RequestCallback() {
					@Override
					public void onResponse(IapResponse response) {
						Log.d(TAG, "onResponse() : " + response.getContentToString());

						//초기값
						int validity = 0;
						int currentValidity = 0;
						try {
							org.json.JSONObject jsonObject = new org.json.JSONObject(response.getContentToString());
							org.json.JSONObject resultObject = jsonObject.getJSONObject("result");
							// Reads validity from the first entry of result.product. A missing key
							// or an empty array throws JSONException, which is only logged and
							// returns without touching the retry record.
							validity = (resultObject.getJSONArray("product").getJSONObject(0).getInt("validity"));
						} catch (JSONException e) {
							e.printStackTrace();
							String errMsg = "RTRY TStore request_purchase_history fail. " + "JSONException:" + e.getLocalizedMessage();
							clientStatusData.setDetailMessage(errMsg);
							Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
							ServerRequestManager.writeLog(clientStatusData);
							return;
						}

						Map<String, Object> dataMap = SimpleJsonParser.json2Map(clientStatusData.getData());
						currentValidity = Integer.parseInt((String) dataMap.get("restoreStatusValue"));

						Log.d(TAG, "validity=" + validity + ", currentValidity=" + currentValidity);
						
						// With validity 5 and currentValidity 5, or validity 0, nothing is left to
						// restore, so the record is deleted. With validity 8 and currentValidity
						// 5, processing continues.
						if(validity == 0 || validity <= currentValidity) {
							Log.d(TAG, "재처리 필요 없음 삭제!!!! ");
							clientStatusData.setDetailMessage("validity=" + validity + ", currentValidity=" + currentValidity);
							//재처리 필요 없으므로 삭제한다.
							PaymentDBManager.deleteRetryTarget(context, clientStatusData.getHeader().getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
							ServerRequestManager.writeLog(clientStatusData);
							return;
						}

						long txId = clientStatusData.getHeader().getTxId();
						long memberNo = clientStatusData.getHeader().getMemberNo();

						Map<String, Object> encryptMap = new HashMap<String, Object>();
						// The signature is empty because this receipt is built locally and does
						// not come from the store.
						encryptMap.put("signature", "");
						// The receipt is the MD5 of memberNo, the literal, and txId joined as
						// text. For memberNo 12 and txId 34, it hashes "12RECEIPT_SALT34".
						String receipt =  SecurityUtil.makeMD5(memberNo + "RECEIPT_SALT" + txId);
						encryptMap.put("receipt", receipt);

						String encData = PaymentUtil.makeJSONString(encryptMap);
						Log.d(TAG, "Encrypted Data : " + encData);

						// Only the unrestored difference is added. From the example above, 8 - 5 =
						// 3 is sent as restoreStatusValue.
						int diff =  validity - currentValidity;
						String storeAddItemInfo = TStorePurchase.getInstance().getStoreAddInfo(String.valueOf(txId), appId, String.valueOf(diff));
						Log.d(TAG, "storeAddInfo : " + storeAddItemInfo);

						// Returns its result directly, so this callback branches on it without
						// waiting for another callback.
						HSPPaymentResult purchaseResult = ServerRequestManager.requestAddItem(clientStatusData.getHeader(), storeAddItemInfo, encData);

						String status = purchaseResult.getPaymentStatus();
						int code = purchaseResult.getCode();
						String message = purchaseResult.getMessage();

						Log.d(TAG, "status : " + status);
						Log.d(TAG, "code : " + code);
						Log.d(TAG, "message : " + message);

						// Data and receipt are overwritten before any branch, so every status
						// report below carries the add-item payload in place of the original appid
						// data.
						clientStatusData.setData(storeAddItemInfo);
						clientStatusData.setReceipt(encData);

						// Status is reset to the retry-target value so the branches below update
						// and report the same record.
						clientStatusData.getHeader().setStatus(ClientStatus.RTRY_RETRY_TARGET.getValue());

						if(code == 528389) {
							clientStatusData.setDetailMessage("processRetryAddItem purchaseResultMap : null");
							Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());

							//실패 상태 retry 수 업데이트
							PaymentDBManager.updateRetryTargetRetryCount(context, clientStatusData.getHeader().getTxId(), memberNo, ClientStatus.RTRY_RETRY_TARGET.getValue());
							// For this code the record is kept and its retry count increased, so a
							// later restore can try again.
							ServerRequestManager.sendClientStatus(clientStatusData);
							return;
						} else if(code == 0) {
							//구매 성공
							String changeAppId = appId;
							// The server has added the item. Next, the plugin is asked to subtract
							// the points on the product. changeAppId is the same appId used for
							// the history query.
							String productReq = TStorePurchase.getInstance().getCommand(clientStatusData.getHeader().getProductId(), changeAppId, "subtract_points", "change_product_properties");
							Log.d(TAG, "request : " + productReq);

							TStorePurchase.getInstance().getPlugin().sendCommandRequest(productReq, new IapPlugin.RequestCallback() {
								@Override
								public void onResponse(IapResponse changeResponse) {
									Log.d(TAG, "onResponse() : " + changeResponse.getContentToString());

									// The record is marked CL500 success only after the plugin
									// answers the subtract request.
									clientStatusData.setDetailMessage("processRetryAddItem Success");
									Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());

									//구매 성공처리
									PaymentUtil.updateClientStatus(context, clientStatusData, ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS);

									ServerRequestManager.sendClientStatus(clientStatusData);
								}

								@Override
								public void onError(String requestId, String code, String message) {
									String errMsg = "TStore change_product_properties fail. " + "identifier:" + requestId + " code:" + code + " msg:" + message;
									clientStatusData.setDetailMessage(errMsg);
									// Unlike the branch above, this one takes the member number
									// from HSPCore and not from the header.
									Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());

									//실패 상태 retry 수 업데이트
									PaymentDBManager.updateRetryTargetRetryCount(context, clientStatusData.getHeader().getTxId(), HSPCore.getInstance().getMemberNo(), ClientStatus.RTRY_RETRY_TARGET.getValue());
									ServerRequestManager.sendClientStatus(clientStatusData);
									return;
								}
							});
						} else {
							//그 외의 실패
							String errMsg = "processRetryAddItem Fail=" + message;
							// Any other code deletes the retry target, so this transaction is not
							// tried again.
							clientStatusData.setDetailMessage(errMsg);
							Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
							PaymentDBManager.deleteRetryTarget(context, clientStatusData.getHeader().getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
							ServerRequestManager.sendClientStatus(clientStatusData);
							return;
						}
					}

					@Override
					public void onError(String requestId, String code, String message) {
						String errMsg = "TStore request_purchase_history fail. " + "identifier:" + requestId + " code:" + code + " msg:" + message;
						// A history query failure only reports status. The retry record stays in
						// the DB unchanged.
						clientStatusData.setDetailMessage(errMsg);
						Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());

						ServerRequestManager.sendClientStatus(clientStatusData);
					}
				});
			}
		});
	}

	/**
	 * Returns false only for a null activity. Otherwise it returns true at once, and the real
	 * outcome arrives through the purchase callbacks.
	 */
	@Override
	public boolean purchase(final Activity activity) {
		if(activity == null) {
			return false;
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {
				// 결제요청정보
				final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

				// The current payment header is read inside the UI runnable, so it reflects the
				// state at the moment the runnable runs.
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

				try {
					// If the pool rejects the command, the purchase callback reports a
					// LIBRARY_EXCEPTION at the CL200 prepare stage.
					HSPThreadPoolManager.execute(new TStorePrepareCommand(activity));
				} catch (Exception e) {
					final ClientStatusData clientStatusData = new ClientStatusData(header);
					clientStatusData.setDetailMessage("Fail to start T Store View.");
					PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, clientStatusData.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
				}
			}
		});

		return true;
	}

	/**
	 * Nothing is held open here, so closing always reports success.
	 */
	@Override
	public boolean closePaymentService() {
		return true; // 종료 성공
	}

	/**
	 * @param productId
	 * @param appId
	 * @param action 
	 * @param method
	 * @return 요청 JSON 문자열
	 */
	public String getCommand(String productId, String appId, String action, String method) {
		// For ("p1", "a1", null, "request_purchase_history"), this yields
		// {"method":"request_purchase_history","param":{"appid":"a1","product_id":["p1"]}}. Key
		// order can vary because json-simple objects are hash maps.
		JSONArray productId_array = new JSONArray();
		productId_array.add(productId);

		JSONObject param_obj = new JSONObject();
		param_obj.put("appid", appId);
		param_obj.put("product_id", productId_array);
		// A null or empty action is left out entirely rather than sent as an empty value.
		if(!TextUtils.isEmpty(action)) {
			param_obj.put("action", action);
		}

		JSONObject request_obj = new JSONObject();
		request_obj.put("method", method);
		request_obj.put("param", param_obj);

		return request_obj.toJSONString();
	}

	/**
	 * May be null until the constructor's UI-thread runnable has assigned the plugin.
	 */
	public IapPlugin getPlugin() {
		return mPlugin;
	}

	/**
	 * @param tstoreTxId
	 * @param appId
	 * @param restoreStatusValue 
	 * @return storeAddInfo
	 */
	public String getStoreAddInfo(String tstoreTxId, String appId, String restoreStatusValue) {
		// All values are strings. restoreStatusValue carries the amount to add, as tstoreRestore
		// computes it.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("inAppBillingVersion", getVersion());
		map.put("tstoreTxId", tstoreTxId);
		map.put("appid", appId);
		map.put("restoreStatusValue", restoreStatusValue);
		//카카오 게임인 경우는 service_user_id 추가
		if(HSPServiceDomain.isKakaoGame()) {
			// The logged-in user id is added only when HSPServiceDomain.isKakaoGame() returns
			// true.
			map.put("service_user_id", LoginService.getLoginService().getUserId());
		}		
		return PaymentUtil.makeJSONString(map);
	}
}
