/*
 * Asks the payment server to prepare a purchase for the current payment header, then branches on
 * the result code. A usable transaction stores the txId on the header, updates the client status
 * and opens the T store purchase UI. The agreement codes report a disagreement and open the
 * server's web view. Other outcomes report a failure through runPurchaseCallback. The success
 * branch does not call runPurchaseCallback, so the purchase continues in the launched view.
 */
package com.ixrorio.hsp.payment.tstore.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import org.json.JSONObject;

/**
 * Prepares a T store purchase on the payment server, then opens the T store payment view with the
 * store's application id ("appid") and the product's name ("productName") that the server gives.
 */
public class TStorePrepareCommand implements Runnable {
	private final String TAG = "TStorePrepareCommand";

	/**
	 * Used only for its application context when recording the client status.
	 */
	private final Activity mActivity;

	public TStorePrepareCommand(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData statusData = new ClientStatusData(header);
		try {
			HSPPaymentResult result = ServerRequestManager.requestPrepare(header, "");
			// Code 528389 is reported as no response: code 528384 with the network-timeout
			// message.
			if (result.getCode() == 528389) {
				statusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE, 528384, statusData.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
			} else if (result.getCode() == 0 && result.getTxId() == 0) {
				statusData.setDetailMessage("prepareResponse txId is zero.");
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL, 524289, statusData.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
			} else if (result.getCode() == 0) {
				// Recorded on the header that PaymentStateManager returned, before the UI opens.
				header.setTxId(result.getTxId());
				Log.d(TAG, "Prepare success txId:" + result.getTxId());
				statusData.setDetailMessage("Prepare success");
				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), statusData,
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

				// getString throws JSONException when "appid" or "productName" is missing. The
				// catch below then reports 528387 and no view opens.
				JSONObject infos = new JSONObject(result.getJsonInfos());
				HSPUiUri uri = HSPUiFactory.getUiUri("payment.tstore.purchase");
				uri.setParameter("appid", infos.getString("appid"));
				// The UI parameter is named "product_name", although the server's key is
				// "productName".
				uri.setParameter("product_name", infos.getString("productName"));
				HSPUiLauncher.getInstance().launch(uri);
			} else if (result.getCode() == 655618 || result.getCode() == 655619) {
				statusData.setDetailMessage("Needs Payment Agreement");
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT, result.getCode(), statusData.getDetailMessage(), null, null);
				PaymentUtil.showWebView(result.getReturnUrl());
			} else {
				// The server's message is used both as the detail and as the text shown to the
				// player.
				statusData.setDetailMessage(result.getMessage());
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL, result.getCode(), result.getMessage(), result.getMessage(), null);
			}
		} catch (Exception e) {
			// Any exception, from the server call, JSON reading or launching, becomes code 528387
			// with the generic exception message.
			statusData.setDetailMessage("TStorePrepareCommand exception");
			PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION, 528387, statusData.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
		}
	}
}
