/*
 * Registers a transaction with the payment server and, on success, passes the product details it
 * returns to ChuKongWrapper to start the store purchase. run writes the returned txId into the
 * current payment header and records a successful prepare status. It then parses the response's
 * prodInfo JSON into a read-only map. An unexpected code, a zero txId, missing product data or any
 * exception each end with the purchase callback at the prepare stage.
 */
package com.ixrorio.hsp.payment.chukong.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.chukong.ChuKongWrapper;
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
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ChuKongPrepareCommand implements Runnable {

	private final Activity mActivity;
	private final String TAG = "ChuKongPrepareCommand";
	
	public ChuKongPrepareCommand(Activity activity) {
		mActivity = activity;
	}
	
	@Override
	public void run() {
		final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		// One ClientStatusData serves every branch and the catch block, and each overwrites its
		// detail message before reporting.
		ClientStatusData data = new ClientStatusData(header);
		try {
			HSPPaymentResult result = ServerRequestManager.requestPrepare(header, "");
			
			// One fixed code is treated as no response and reported with a network-timeout
			// message, while 0 means the server accepted the prepare.
			if (result.getCode() == 528389) {
				data.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 
						528384, data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
			} else if (result.getCode() == 0) {
				long txId = result.getTxId();
				// A zero txId is rejected even when the code is 0, because the header and the
				// later add-item check value are built on it.
				if (txId == 0) {
					data.setDetailMessage("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
							524289, data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
				} else {
					
					// The txId goes into the header before the status update, so the recorded
					// success carries the new transaction.
					header.setTxId(txId);
					Log.d(TAG, "Prepare success txId:" + txId);
					data.setHeader(header);
					data.setDetailMessage("Prepare success");
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), data, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);
					
					String jsonInfos = result.getJsonInfos();					
					JSONObject infos = new JSONObject(jsonInfos);
						
					// JSONObject.get throws if prodInfo is absent, which sends the flow to the
					// catch block, and the cast throws if the value is not a JSON object.
					final JSONObject pInfo = (JSONObject) infos.get("prodInfo");

					// Closes the progress dialog opened by ChuKongPurchase.purchase before the
					// store purchase starts.
					PaymentUtil.stopProgressDialog(mActivity);
					if(pInfo!=null){
						Log.d(TAG, "pInfo ::"+pInfo);
						Map<String, Object> param = SimpleJsonParser.json2Map(pInfo.toString());
						// Wrapping the map read-only means ChuKongWrapper cannot change the
						// product parameters it receives.
						param = Collections.unmodifiableMap(param);
						
						ChuKongWrapper.getInstance().purchase(param);
					}else{
						data.setDetailMessage("ChuKongPrepareCommand exception pInfo is null");
						PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, 
								data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
					}
				}
				
			} else {
				// Any other code is passed through as the callback code, and the server message
				// serves as both the detail and the user-facing message.
				data.setDetailMessage(result.getMessage());
				PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, result.getCode(), 
						data.getDetailMessage(), data.getDetailMessage(), null);
			}
		} catch(Exception e) {
			// Any exception, including a JSON parse error, is reported as a library exception with
			// the cause attached. By then the status update above may already have recorded a
			// successful prepare.
			data.setDetailMessage("ChuKongPrepareCommand exception");
			PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, 
					data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
		}
	}

}
