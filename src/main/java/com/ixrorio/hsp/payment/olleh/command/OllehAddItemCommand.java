/*
 * Runnable, run on the thread pool, that asks the server to grant the purchased item for the
 * current payment header using the tr_id receipt. It optionally builds store add info and calls
 * requestAddItem. It then maps the response code to a callback at the CL500 add-item stage: 528389
 * as no response, 0 as success, and any other code as a response failure. The activity is finished
 * on every path, including exceptions.
 */
package com.ixrorio.hsp.payment.olleh.command;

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

/**
 * KT 아이템 지급 요청 Task<br>
 * Task implementation of olleh add item processing
 */
public class OllehAddItemCommand implements Runnable {

    private final String TAG = "OllehAddItemTask";

    /**
     * Finished in the finally block once the add-item request ends.
     */
    private final Activity mActivity;

	/**
	 * JSON receipt built by OllehIAPActivity, holding only the store's tr_id.
	 */
	private final String mReceiptInfo;

	public OllehAddItemCommand(Activity activity, String receiptInfo) {
        this.mActivity = activity;
		this.mReceiptInfo = receiptInfo;
	}

    @Override
    public void run() {
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData clientStatusData = new ClientStatusData(header);
        clientStatusData.setReceipt(mReceiptInfo);
        Log.d(TAG, "receiptInfo Data : " + mReceiptInfo);
        try {

            // Kakao Game builds send "service_user_id" as store add info.
            String storeAddInfo = "";
            if (HSPServiceDomain.isKakaoGame()) {
                Map<String, Object> jsonMap = new HashMap<String, Object>();
                String userId = LoginService.getLoginService().getUserId();
                jsonMap.put("service_user_id", userId);
                storeAddInfo = PaymentUtil.makeJSONString(jsonMap);
                Log.d(TAG, "storeAddInfo : " + storeAddInfo);
            }
            // Set even when the domain check fails, in which case both the status data and the
            // request carry an empty string.
            clientStatusData.setData(storeAddInfo);

            // Blocking server call, which is why this runs on a pool thread rather than the UI
            // thread.
            HSPPaymentResult result = ServerRequestManager.requestAddItem(header, storeAddInfo, mReceiptInfo);
            String status = result.getPaymentStatus();
            int responseCode = result.getCode();
            String responseMessage = result.getMessage();

            Log.d(TAG, "status : " + status);
            Log.d(TAG, "code : " + responseCode);
            Log.d(TAG, "message : " + responseMessage);

            // This code is reported to the callback as 528384, with the no-response status and the
            // network timeout message.
            if (responseCode == 528389) {

                // 서버가 올바르게 응답하지 않아 지급요청이 실패 된 경우
                Log.d(TAG, "storegateway responded incorrectly");

                clientStatusData.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                        ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE,
                        528384, clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);

            } else if (responseCode == 0) {

                // 아이템 지급이 성공 한 경우
                Log.d(TAG, "storegateway AddItem success");

                // On success the server's code (0) and message are passed through, and no
                // user-facing error message is given.
                clientStatusData.setDetailMessage(responseMessage);
                PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                        ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS,
                        responseCode, responseMessage, null, null);

            } else {
                // 아이템 지급이 실패 한 경우
                Log.d(TAG, "storegateway AddItem fail");

                // The parts are joined without separators; for example, status "FAIL", code 7 and
                // message "err" produce "AddItem fail. status : FAILcode : 7message : err".
                clientStatusData.setDetailMessage("AddItem fail. " +
                        "status : " + status + "code : " + responseCode + "message : " + responseMessage);
                PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                        ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL,
                        responseCode, clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
            }

       } catch (Exception e) {
           // Any exception, such as one thrown by requestAddItem or by reading its result, is
           // reported as a library exception at the add-item stage.
           clientStatusData.setDetailMessage("OllehAddItemTask exception");
           PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                   ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                   528387, clientStatusData.getDetailMessage(),
                   ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
       } finally {
           // Runs on the success, failure and exception paths alike, so the translucent activity
           // never stays open.
           PaymentUtil.finishActivity(mActivity);
       }
    }
}
