/*
 * Hosts the store payment screen for the purchase held in PaymentStateManager. onCreate checks the
 * current header's txId, records CL300 and asks the user to confirm. On confirm it fetches a
 * prepareSeq, saves it as reserved JSON so toastStoreRestore can replay the purchase later, and
 * calls requestPurchase. The store's answer reaches onActivityResult, which on success records
 * CL410 and hands the paymentSeq to ToastStoreAddItemCommand; otherwise it reports the error or
 * finishes. onDestroy reports a user cancel when no purchase result was set, then clears the
 * current header.
 */
package com.ixrorio.hsp.payment.toaststore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.toaststore.command.ToastStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.milevo.toaststore.sdk.common.activity.ToastStorePaymentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ToastStoreActivity extends ToastStorePaymentActivity {
	// constants definition
	private static final String TAG = "ToastStoreIAPActivity";
	
	// field definition
	private Activity mActivity;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult called. requestCode=" + requestCode + ". resultCode=" + resultCode + ", data=" + data);
		// 결제 진행 정보 획득(만일 null인 경우 결제를 진행할 수 없음.)
		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		final ClientStatusData clientStatusData = new ClientStatusData(header);
		
		// Only request code 1 is handled. Any other request code finishes without reporting, which
		// leaves onDestroy to send a cancel if no result was set.
		if (requestCode == 1) {
			// On success the activity stays open here. CL410 SUCCESS is written locally, the log
			// is sent on the pool, and the progress dialog plus the add-item command take over,
			// using mActivity and the paymentSeq.
			if(resultCode == TOAST_STORE_BILLING_RESULTCODE_SUCCESS) {
				Bundle bundle = data.getExtras();
				final String paymentSeq = bundle.getString("paymentSeq");
				clientStatusData.setDetailMessage("ToastStore purchase success.: " + paymentSeq);
				PaymentUtil.updateClientStatus(ResourceUtil.getContext(), clientStatusData, ClientStatus.CL410_FINISH_PURCHASE,
						ClientStatusCode.SUCCESS);
				HSPThreadPoolManager.execute(new Runnable() {
					@Override
					public void run() {
						ServerRequestManager.writeLog(clientStatusData);
					}
				});

				PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
				HSPThreadPoolManager.execute(new ToastStoreAddItemCommand(mActivity, paymentSeq));
			} else if(resultCode == TOAST_STORE_BILLING_RESULTCODE_USERCANCEL) {
				Log.d(TAG, "User cancel!!!!");
				mActivity.finish();
			} else if(resultCode == TOAST_STORE_BILLING_RESULTCODE_ERROR) {
				// The message is URL-decoded for the user. If decoding fails, the fallback text
				// includes the result code and the raw message.
				String errorMessage = data.getExtras().getString("message");
				try {
					errorMessage = URLDecoder.decode(errorMessage, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					errorMessage = "결제중 오류, code" + resultCode + ", " + errorMessage;
					e.printStackTrace();
				}
				
				Log.d(TAG, "Fail!!!!");
				clientStatusData.setDetailMessage("ToastStore onError value : " + resultCode);
				// Reported at stage CL400 as RESPONSE_FAIL with code 528387. The detail message
				// carries only the result code, and the decoded text goes to the user message.
				PaymentUtil.runPurchaseCallback(clientStatusData,
						header.getProductId(), 
						ClientStatus.CL400_PREPAY_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL,
						528387,
						clientStatusData.getDetailMessage(),
						errorMessage,
						null);

				mActivity.finish();
			} else {
				// Result codes other than success, cancel and error finish without reporting here.
				mActivity.finish();
			}
		} else {
			mActivity.finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActivity = this;
		this.setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));
		
		// 결제 진행 정보 획득(만일 null인 경우 결제를 진행할 수 없음.)
		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		final ClientStatusData clientStatusData = new ClientStatusData(header);
		
		// A txId of zero or less means no transaction exists, so the purchase is reported at CL300
		// as LIBRARY_EXCEPTION and the activity finishes.
		long txId = header.getTxId();
		final String productId = header.getProductId();

		try {
			if (txId <= 0) {
				clientStatusData.setDetailMessage("Not found txId");

				PaymentUtil.runPurchaseCallback(clientStatusData, 
						header.getProductId(), 
						ClientStatus.CL300_REQUEST_PURCHASE,
						ClientStatusCode.LIBRARY_EXCEPTION,
						528387,
						clientStatusData.getDetailMessage(), 
						ResourceUtil.getString("hsp.payment.err.msg.exception"), 
						null);

				mActivity.finish();
			} else {
				// CL300 SUCCESS is recorded before the dialog is shown, and again once the
				// prepareSeq has been stored.
				PaymentUtil.updateClientStatus(getApplicationContext(), clientStatusData, ClientStatus.CL300_REQUEST_PURCHASE,
						ClientStatusCode.SUCCESS);
				new AlertDialog.Builder(this)
				.setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"))
				.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// getPrepareSeq is inherited from the SDK activity; its value links this
						// purchase to the later payment lookup.
						String prepareSeq = getPrepareSeq(productId);
						Log.d(TAG, "prepareSeqe=" + prepareSeq);
						
						Map<String, Object> reservedInfoMap = new HashMap<String, Object>();
						reservedInfoMap.put("prepareSeq", prepareSeq);
						String reservedInfo = PaymentUtil.makeJSONString(reservedInfoMap);
						// The same JSON goes into both data and reserved. Reserved is the field
						// that toastStoreRestore parses to replay the purchase.
						clientStatusData.setData(reservedInfo);
						
						// 결제요청 처리
						clientStatusData.setReserved(reservedInfo);
						clientStatusData.setDetailMessage("ToastStore reserved::" + prepareSeq);
						PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), clientStatusData, ClientStatus.CL300_REQUEST_PURCHASE,
								ClientStatusCode.SUCCESS);
						requestPurchase(mActivity, productId, prepareSeq);
					}
				})
				.setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"),
						new DialogInterface.OnClickListener() {
					// Choosing No finishes the activity; any cancel report is left to onDestroy.
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						mActivity.finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Dismissing the dialog with back is handled the same way as No.
						dialog.dismiss();
						mActivity.finish();
					}
					
				})
				.show();
			}
		} catch (Exception e) {
			// Catches anything thrown while reading the header or building the dialog, reports it
			// at CL300 as LIBRARY_EXCEPTION, and finishes.
			Log.e(TAG, "onCreate Exception", e);
			clientStatusData.setDetailMessage("ToastStoreIAPActivity exception");

			PaymentUtil.runPurchaseCallback(clientStatusData, 
					header.getProductId(), 
					ClientStatus.CL300_REQUEST_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					clientStatusData.getDetailMessage(), 
					ResourceUtil.getString("hsp.payment.err.msg.exception"), 
					e);
			
			mActivity.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Runs on the pool and reads the header when it runs, not when the activity is destroyed.
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
				ClientStatusData clientStatusData = new ClientStatusData(header);
				clientStatusData.setDetailMessage("User cancel action");

				// NONE means no outcome was reported yet, so a user cancel with code 524296 is
				// sent at the stage taken from the header's status.
				if(PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
					// 사용자 취소 처리
					PaymentUtil.runPurchaseCallback(clientStatusData, 
							header.getProductId(),
							ClientStatus.getClientStatus(header.getStatus()),
							ClientStatusCode.USER_CANCELED,
							524296,
							clientStatusData.getDetailMessage(), 
							ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), 
							null);
				}

				// The header is cleared only after the report above, because the callback reads
				// it.
				PaymentStateManager.setCurrentPaymentHeader(null);
			}
		});
	}
	
	@Override
	protected void onPause() {
		// An exception from the superclass pause is logged and not rethrown, so the lifecycle
		// continues.
		try {
			super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}

	@Override
	protected void onResume() {
		try {
			// The same as onPause: an exception from the superclass resume is logged and not
			// rethrown.
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}
}
