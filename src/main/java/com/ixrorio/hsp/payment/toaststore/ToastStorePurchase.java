/*
 * Starts a store purchase, and replays unfinished purchases, for a singleton StoreAction. purchase
 * moves to the UI thread and initializes the store SDK with HSPCore's game activity and member
 * number. It then shows a progress dialog and passes preparation to ToastStorePrepareCommand on
 * the thread pool; if initialize fails, PaymentStateManager is reset instead. toastStoreRestore
 * reads a prepareSeq from a saved ClientStatusData's reserved JSON and asks the store SDK for the
 * matching payment sequence. It then either drops the retry target or sends the receipt to
 * ServerRequestManager.requestAddItem on a background thread and records the result.
 */
package com.ixrorio.hsp.payment.toaststore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ixrorio.hsp.payment.toaststore.command.ToastStorePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.milevo.toaststore.sdk.common.base.ApiCallback;
import com.milevo.toaststore.sdk.common.util.ToastStoreCommonUtil;
import com.milevo.toaststore.sdk.common.util.ToastStorePaymentApiRequestor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ToastStorePurchase implements StoreAction {

	// constants definition
	private static final String TAG = "ToastStorePurchase";
	
	/**
	 * Built on first getInstance under the class lock; releaseInstance sets it back to null, so
	 * the next getInstance creates a new object.
	 */
	private static ToastStorePurchase instance = null;

	/**
	 * 싱글톤 ToastStorePurchase instance 접근 method
	 */
	public static synchronized ToastStorePurchase getInstance() {
		if (instance == null) {
			instance = new ToastStorePurchase();
		}
		return instance;
	}

	public static void releaseInstance() {
		instance = null;
	}

	/**
	 * Private so that instances come only from getInstance.
	 */
	private ToastStorePurchase() {
		super();
	}

	@Override
	public boolean purchase(final Activity activity) {
		
		// A null activity returns false and schedules nothing. Otherwise true is returned at once,
		// before the posted work runs, so true only means the work was queued.
		if (activity == null) {
			return false;
		} else {
			
			//UI Thread에서 전체 작업 처리.
			activity.runOnUiThread(new Runnable() {
				public void run() {
				    
					// Initialization uses the game activity held by HSPCore, not the activity
					// passed in. That activity is used only for the dialog and the prepare
					// command.
					if(ToastStoreCommonUtil.initialize(HSPCore.getInstance().getGameActivity(), HSPCore.getInstance().getMemberNo())) {
						// 결제 진행 정보 획득
						PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
						//UI Thread에서 progress dialog 표시
						PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
						
						// If the pool rejects or fails to take the command, the error is reported
						// through the purchase callback at stage CL200 with LIBRARY_EXCEPTION and
						// code 528387, using the current header.
						try {
							HSPThreadPoolManager.execute(new ToastStorePrepareCommand(activity));
						} catch (Exception e) {
							ClientStatusData clientStatusData = new ClientStatusData(header);
							clientStatusData.setDetailMessage("Fail to start ToastStore View.");
							PaymentUtil.runPurchaseCallback(clientStatusData,
									header.getProductId(),
									ClientStatus.CL200_PREPARE_PURCHASE,
									ClientStatusCode.LIBRARY_EXCEPTION,
									528387,
									clientStatusData.getDetailMessage(),
									ResourceUtil.getString("hsp.payment.err.msg.exception"),
									e);
						}
					} else {
						//초기화에 실패하였을시 결제 상태를 리셋함.
						PaymentStateManager.resetState();
					}
				}
			});
			return true;
		}
	}

	@Override
	public boolean closePaymentService() {
		// Nothing is held open here, so closing always reports success.
		return true;
	}
	
	/**
	 * Replays a purchase whose item grant did not finish. It is driven by the reserved JSON that
	 * ToastStoreActivity stores on confirmation, which holds a prepareSeq key; context is used for
	 * the retry-target database calls.
	 */
	public static void toastStoreRestore(final Context context, final ClientStatusData data) {
		// UI Thread에서 전체 작업 처리.
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				// reserved에 저장된 prepareSeq로 결제번호를 조회하여 재처리함.
				if (TextUtils.isEmpty(data.getReserved())) {
					Log.d(TAG, "ToastStore Data is Null!!");
				} else {
					Map<String, Object> reservedMap = SimpleJsonParser.json2Map(data.getReserved());
					ToastStorePaymentApiRequestor apiRequestor = new ToastStorePaymentApiRequestor();

					apiRequestor.setApiCallback(new ApiCallback() {
						@Override
						public void onApiResult(int resultCode, Intent intent) {
							Log.d(TAG, "resultCode: " + resultCode);
							if (resultCode == ToastStorePaymentApiRequestor.TOAST_STORE_BILLING_RESULTCODE_SUCCESS) {
								Bundle bundle = intent.getExtras();
								// The payment sequence is trimmed, and the literal text "null" is
								// treated the same as empty.
								String paymentSeq = bundle.getString("paymentSeq").trim();
								Log.d(TAG, "콜백 - 예약번호로 결제번호 조회 성공 : " + paymentSeq);
								// No payment exists for this prepareSeq, so nothing was charged
								// and the retry target row for this txId is deleted.
								if(TextUtils.isEmpty(paymentSeq) || paymentSeq.equals("null")) {
									Log.d(TAG, "콜백 - 결제 내역 없음 재처리 완료!!");
									PaymentDBManager.deleteRetryTarget(context, data.getHeader()
											.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
								} else {
									// The add-info JSON carries service_user_id only when
									// isKakaoGame() is true; otherwise an empty map is serialized.
									Map<String, Object> storeAddInfoMap = new HashMap<String, Object>();
									if (HSPServiceDomain.isKakaoGame()) {
										storeAddInfoMap.put("service_user_id", LoginService.getLoginService().getUserId());
									}
									String storeAddInfo = PaymentUtil.makeJSONString(storeAddInfoMap);

									// The receipt is a JSON object whose receipt key holds the
									// payment sequence, and it is stored on data together with the
									// add info.
									Map<String, Object> receiptInfoMap = new HashMap<String, Object>();
									receiptInfoMap.put("receipt", paymentSeq);
									String receiptInfo = PaymentUtil.makeJSONString(receiptInfoMap);
									
									Log.d(TAG, "requestStoreAddInfo : " + receiptInfo);
									data.setReceipt(receiptInfo);
									data.setData(storeAddInfo);
									
									Log.d(TAG, "storeAddInfo : " + data.getData());
									Log.d(TAG, "receiptInfo : " + data.getReceipt());

									// requestAddItem is a server call, so it runs on the thread
									// pool rather than inside the SDK callback.
									HSPThreadPoolManager.execute(new Runnable() {
										public void run() {
											HSPPaymentResult endToEndResult = ServerRequestManager.requestAddItem(data.getHeader(), data.getData(),data.getReceipt());
											String purchaseStatus = endToEndResult.getPaymentStatus();
											int resultCode = endToEndResult.getCode();
											String detailMessage = endToEndResult.getMessage();

											Log.d(TAG, "status : " + purchaseStatus);
											Log.d(TAG, "code : " + resultCode);
											Log.d(TAG, "message : " + detailMessage);

											// Code 528389 keeps the retry row and increments its
											// retry count, so the target remains for a later
											// attempt, and the status is still sent.
											if (resultCode == 528389) {
												Log.d(TAG, "processRetryAddItem purchaseResultMap : " + null);
												PaymentDBManager.updateRetryTargetRetryCount(context,
														data.getHeader().getTxId(), data.getHeader().getMemberNo(),
														ClientStatus.RTRY_RETRY_TARGET.getValue());
												ServerRequestManager.sendClientStatus(data);
											} else if (resultCode == 0) {
												data.setDetailMessage("processRetryAddItem success");
												PaymentUtil.updateClientStatus(context, data,
														ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS);
												ServerRequestManager.sendClientStatus(data);
											} else {
												data.setDetailMessage("processRetryAddItem fail:" + detailMessage);
												PaymentDBManager.deleteRetryTarget(context,
														data.getHeader().getTxId(),
														ClientStatus.RTRY_RETRY_TARGET.getValue());
												ServerRequestManager.sendClientStatus(data);
											}
										}
									});
								}
							} else if (resultCode == ToastStorePaymentApiRequestor.TOAST_STORE_BILLING_RESULTCODE_ERROR) {
								// The error text arrives URL-encoded. It is decoded for the log
								// and the detail message and sent with writeLog, and the retry
								// target is kept. Result codes other than success and error are
								// ignored.
								String errorMessage = intent.getExtras().getString("message");
								try {
									Log.d(TAG, "콜백 - 예약번호로 결제번호 조회 실패 : " + URLDecoder.decode(errorMessage, "UTF-8"));
									data.setDetailMessage("RTRY ToastStore Restore error:"
											+ URLDecoder.decode(errorMessage, "UTF-8"));
									Log.d(TAG, "ClientStatusData:" + data.getDetailMessage());
									ServerRequestManager.writeLog(data);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						}
					});
					// Starts the lookup; the answer arrives in the callback set above. The
					// prepareSeq is taken from the parsed map and cast to String.
					apiRequestor.getPaymentSeqByPrepareSeq((String) reservedMap
							.get("prepareSeq"));
				}
			}
		});
	}
}
