/*
 * Asks the payment server to grant the purchased item for the current transaction and reports the
 * outcome through the purchase callback. run takes the txId and member number from the current
 * payment header, builds an MD5 check value from them and a fixed key, and sends it with the
 * add-item request. The response code picks one of three callback statuses, and an exception picks
 * a fourth. The given activity is finished in a finally block once the request has been tried,
 * whatever its result.
 */
package com.ixrorio.hsp.payment.chukong.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;

public class ChuKongAddItemCommand implements Runnable {
	
	private final Activity mActivity;
	private final String TAG = "ChuKongAddItemCommand";
	
	public ChuKongAddItemCommand(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		long txId = header.getTxId();
		long memberNo = header.getMemberNo();
		// MD5(memberNo + key + txId) used to verify the AddItem request
    	String encryptValue = memberNo+"CHUKONG_KEY_PLACEHOLDER"+txId;
    	encryptValue = SecurityUtil.makeMD5(encryptValue);

		try {
			Log.d(TAG , "Encrypted Data : "+encryptValue);
			HSPPaymentResult result = ServerRequestManager.requestAddItem(header, "", encryptValue);
			String status = result.getPaymentStatus();
			int code = result.getCode();
			String message = result.getMessage();
			
			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);
				
			// The response code picks the callback. One fixed code is reported as no response with
			// a network-timeout message, 0 as success with the server message, and any other value
			// as a failed grant whose detail text joins status, code and message.
			ClientStatusData data = new ClientStatusData(header.clone(), message, "", encryptValue, 0);
			if (code == 528389) {
				data.setDetailMessage("Server has responded incorrectl");
				Log.d(TAG, "requestAddItem responseMap : null");
				PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE, 
						528384, data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
			} else if (code == 0) {		
				data.setDetailMessage(message);
				Log.d(TAG, "storegateway AddItem success");
				PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, code, message, null, null);
			} else {
				data.setDetailMessage("AddItem fail. status : " + status + "code : " + code + "message : " + message);
				Log.d(TAG, "storegateway AddItem fail");
				PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code, data.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
			}				
				
		} catch(Exception e) {			
			// The exception path builds new data from the header passed in directly and reports a
			// library exception with the caught exception attached.
			ClientStatusData data = new ClientStatusData(header, "ChuKongAddItemTask exception", "", encryptValue, 0);
			PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, 
					data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
		} finally {
			// Runs after both the normal and exception paths, so the activity is closed even when
			// the callback reports failure.
			PaymentUtil.finishActivity(mActivity);
		}
	}
}
