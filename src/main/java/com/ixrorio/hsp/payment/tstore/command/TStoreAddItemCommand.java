/*
 * Runs as a command after the T store has taken payment. It reads the current payment header,
 * records the store add-info and a receipt JSON in the status data, and asks the payment server to
 * add the item. It then reports one of four outcomes through runPurchaseCallback, and in every
 * case closes the T store view in finally.
 */
package com.ixrorio.hsp.payment.tstore.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.TStoreIAPView;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the item of a paid T store purchase: sends the store's receipt and transaction to the
 * payment server, reports the outcome and closes the T store view. The data kept with the status
 * ({appid, restoreStatusValue}) lets a purchase whose item was not given be replayed after a login.
 */
public class TStoreAddItemCommand implements Runnable {
	private final String mAppId;
	private final String mReceipt;
	private final String mTxId;

	public TStoreAddItemCommand(String appId, String receipt, String txId) {
		mAppId = appId;
		mReceipt = receipt;
		mTxId = txId;
	}

	@Override
	public void run() {
		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData statusData = new ClientStatusData(header);
		try {
			// Built from the transaction id and application id. The same string is both kept in
			// the status data and sent to the server.
			String storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxId, mAppId, "0");
			Map<String, Object> receiptMap = new HashMap<String, Object>();
			// The receipt JSON always holds both keys: an empty signature and the store's receipt.
			receiptMap.put("signature", "");
			receiptMap.put("receipt", mReceipt);
			String receipt = PaymentUtil.makeJSONString(receiptMap);
			statusData.setData(storeAddInfo);
			statusData.setReceipt(receipt);

			HSPPaymentResult result = ServerRequestManager.requestAddItem(header, storeAddInfo, receipt);
			// Code 528389 is reported as no response: code 528384 with the network-timeout
			// message.
			if (result.getCode() == 528389) {
				statusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.NO_RESPONSE, 528384, statusData.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
			} else if (result.getCode() == 0) {
				statusData.setDetailMessage(result.getMessage());
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.SUCCESS, 0, result.getMessage(), null, null);
			} else {
				statusData.setDetailMessage("AddItem fail. status : " + result.getPaymentStatus() + "code : "
						+ result.getCode() + "message : " + result.getMessage());
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.RESPONSE_FAIL, result.getCode(), statusData.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
			}
		} catch (Exception e) {
			// Any exception, from building the receipt or from the server call, is reported as
			// code 528387 with the exception attached.
			statusData.setDetailMessage("TStoreAddItemCommand exception");
			PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.LIBRARY_EXCEPTION, 528387, statusData.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
		} finally {
			// Runs on every path, exceptions included, so the T store view never stays open after
			// this command.
			TStoreIAPView.closeTStoreIAPView();
		}
	}
}
