/*
 * Runs on a worker thread after a successful Gree payment and asks the store gateway to grant the
 * item, using the receipt JSON built in the payment onSuccess handler of GreePrepareCommand. The
 * server's result code picks one of three purchase callbacks at stage CL500_ADD_ITEM. Any
 * exception yields a fourth, library-exception callback instead. Whatever happens, the current
 * payment header is cleared in finally, which ends the shared payment state for this purchase.
 */
package com.ixrorio.hsp.payment.gree.command;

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

/**
 * AddItem 요청 수행, 결과 callback 쓰레드
 */
public class GreeAddItemCommand implements Runnable {
    private final String TAG = "GreeAddItemCommand";
    /**
     * JSON string with paymentId, user id and the consumer token pair; it is stored as the receipt
     * and sent as the add-item payload.
     */
    private final String mReceiptInfoMap;
    private final Activity mActivity;

    public GreeAddItemCommand(Activity activity, String receiptInfoMap) {
        this.mActivity = activity;
        this.mReceiptInfoMap = receiptInfoMap;
    }

    public void run() {
        // Read at run time, so it reflects whichever header is current when the pool picks up the
        // task.
        final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
        clientStatusData.setReceipt(mReceiptInfoMap);
        Log.d(TAG, "Gree Payment Info : " + mReceiptInfoMap);

        try {
            // A null result would fail at getPaymentStatus and land in the catch below as a
            // library exception.
            HSPPaymentResult addItemResponse = ServerRequestManager.requestAddItem(paymentHeader,
                    "", mReceiptInfoMap);

            String status = addItemResponse.getPaymentStatus();
            int code = addItemResponse.getCode();
            String desc = addItemResponse.getMessage();

            Log.d(TAG, "status : " + status);
            Log.d(TAG, "code : " + code);
            Log.d(TAG, "message : " + desc);

            // Code 0 is success: the detail message is the server's own text, and no user-facing
            // error string or exception is passed.
            if (code == 0) {
                Log.d(TAG, "storegateway AddItem success");
                clientStatusData.setDetailMessage(desc);
                // add item success
                PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS,
                        code, desc, null, null);
            } else if (code != 528389) {
                // Any nonzero code other than 528389 is a grant failure, and the server's code is
                // passed through unchanged; for example, a response code of 3 is reported as 3
                // with the give-item-fail text.
                Log.d(TAG, "storegateway AddItem fail");
                clientStatusData.setDetailMessage("AddItem fail. status : " + status + "code : "
                        + code + "message : " + desc);
                PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code,
                        clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
            } else {
                // Code 528389 is the one case treated as a bad server reply; it is reported as
                // NO_RESPONSE with code 528384 and the network-timeout text instead of the
                // server's code.
                Log.d(TAG, "storegateway responded incorrectly");
                clientStatusData.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE,
                        528384, clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
            }
        } catch (Exception e) {
            clientStatusData.setDetailMessage("GreeAddItemTask exception");
            PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                    ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
        } finally {
            // Runs on success, failure and exception alike, after the callbacks above, so a later
            // purchase starts without this header.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }

}
