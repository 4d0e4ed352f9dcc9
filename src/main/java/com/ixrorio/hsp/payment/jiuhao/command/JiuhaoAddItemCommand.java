/*
 * Sends the payment payload to the server's add-item request and turns the reply into a
 * CL500_ADD_ITEM purchase callback. It runs on a pool thread and is started by
 * JiuhaoPrepareCommand after the platform reports a successful payment. Code 0 is reported as
 * success. Code 528389 is reported as no response with code 528384. Any other code is a response
 * failure carrying the server's code, and an exception is a library exception. Whatever the
 * outcome, the finally block clears the current payment header, which ends the shared purchase
 * state.
 */
package com.ixrorio.hsp.payment.jiuhao.command;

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

public class JiuhaoAddItemCommand implements Runnable {
    private final String TAG = "QihooAddItemCommand";
    private final Activity mActivity;
    /**
     * This is the JSON payload built by JiuhaoPrepareCommand, with keys product_id, app_user_id
     * and order_id.
     */
    private final String mReceiptInfo;

    public JiuhaoAddItemCommand(Activity activity, String receiptInfo) {
        mActivity = activity;
        mReceiptInfo = receiptInfo;
    }

    @Override
    public void run() {
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

        ClientStatusData statusData = new ClientStatusData(header);
        // Attaching the payload before the request means every callback below carries it,
        // including the one from the exception path.
        statusData.setReceipt(mReceiptInfo);

        Log.d(TAG, "Jiuhao Payment Info : " + mReceiptInfo);

        try {
            HSPPaymentResult response = ServerRequestManager.requestAddItem(header, "", mReceiptInfo);
            final String status = response.getPaymentStatus();
            final int code = response.getCode();
            final String message = response.getMessage();

            Log.d(TAG, "status : " + status);
            Log.d(TAG, "code : " + code);
            Log.d(TAG, "message : " + message);

            // Only the code decides the branch, and status is used only for logging and the
            // failure message.
            if (code == 0) {
                Log.d(TAG, "storegateway AddItem success");
                statusData.setDetailMessage(message);
                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, code, message, null, null);
            } else if (code == 528389) {
                Log.d(TAG, "storegateway responded incorrectly");
                statusData.setDetailMessage("Server has responded incorrectly");

                // The caller receives 528384, not the server's 528389, together with the
                // network-timeout text.
                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE, 528384,
                        statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
            } else {
                Log.d(TAG, "storegateway AddItem fail");
                statusData.setDetailMessage("AddItem fail. status : " + status + "code : " + code + "message : " + message);

                // The server's own code is passed through, so a reply with code 7 reaches the
                // callback as 7 with the give-item-fail text.
                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code,
                        statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
            }
        } catch (Exception e) {
            statusData.setDetailMessage("JiuHaoAddItemTask exception");
            // Exceptions from the request or from reading the response land here, and they use the
            // same give-item-fail user text as a server failure.
            PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                    statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
        } finally {
            // The header is cleared even when a callback throws, so the next purchase starts with
            // no header left over from this one.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }
}
