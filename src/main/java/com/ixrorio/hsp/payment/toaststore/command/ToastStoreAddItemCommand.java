/*
 * Handles the add-item step that follows a Toast store payment. As a Runnable, it reads the
 * current payment header from PaymentStateManager and builds two JSON strings: a data string and a
 * receipt string holding the stored payment sequence. It sends both through
 * ServerRequestManager.requestAddItem and reports the outcome at the CL500_ADD_ITEM stage through
 * PaymentUtil.runPurchaseCallback. On both outcomes it then finishes the activity it was given.
 */
package com.ixrorio.hsp.payment.toaststore.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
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

import java.util.HashMap;
import java.util.Map;

public class ToastStoreAddItemCommand implements Runnable {

	private final String TAG = "ToastStoreAddItemCommand";
	
	private final Activity mActivity;
	/**
	 * Sent as the "receipt" value of the add-item request; it is set only by the constructor.
	 */
	private String mPaymentSeq;
	
	public ToastStoreAddItemCommand(Activity activity, String paymentSeq) {
		this.mActivity = activity;
		this.mPaymentSeq = paymentSeq;
	}
	
	@Override
	public void run() {
		final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		final ClientStatusData clientStatusData = new ClientStatusData(header);
		// Both strings are built before the request and also attached to clientStatusData, so the
		// callback on either outcome carries exactly what was sent.
		final String data_param = getAddItemDataParam();
		final String receipt_param = getAddItemReceiptParam();
		clientStatusData.setReceipt(receipt_param);
		clientStatusData.setData(data_param);
		
		HSPPaymentResult result = ServerRequestManager.requestAddItem(header, data_param, receipt_param);
		String status = result.getPaymentStatus();
		int resultCode = result.getCode();
		String resultMsg = result.getMessage();
		Log.d(TAG, "status : " + status);
		Log.d(TAG, "code : " + resultCode);
		Log.d(TAG, "message : " + resultMsg);
		// Only code 0 counts as success; any other value, negative included, takes the failure
		// branch, which adds the give-item-fail resource message for the user.
		if(resultCode == 0) {
			clientStatusData.setDetailMessage(resultMsg);
			PaymentUtil.runPurchaseCallback(
					clientStatusData,
					header.getProductId(), 
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.SUCCESS, 
					resultCode, 
					resultMsg,
					null,
					null);
		} else {
            // On failure the detail message joins the server status, code and message, and that
            // same text is passed again as the callback's message argument.
            clientStatusData.setDetailMessage("AddItem fail. status : " + status + "code : " +resultCode + "message : " + resultMsg);
            PaymentUtil.runPurchaseCallback(
                    clientStatusData,
                    header.getProductId(), 
                    ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.RESPONSE_FAIL,
                    resultCode, 
                    clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                    null);
		}
		// Runs after both branches, so the activity closes whether or not the item was granted.
		PaymentUtil.finishActivity(mActivity);
		
	}
	
	private String getAddItemDataParam() {
		Map<String,Object> params = new HashMap<String, Object>();
		// For any other service domain nothing is added and the map stays empty.
		if (HSPServiceDomain.isKakaoGame()) {
			// kakao user id
			params.put("service_user_id", LoginService.getLoginService().getUserId());
		}
		return PaymentUtil.makeJSONString(params);
	}
	
	private String getAddItemReceiptParam(){
		Map<String, Object> addParam = new HashMap<String, Object>();
		addParam.put("receipt", mPaymentSeq);
		
		String strParam = PaymentUtil.makeJSONString(addParam);

		Log.d(TAG, "requestStoreAddInfo : " + strParam);
		return strParam;
	}

}
