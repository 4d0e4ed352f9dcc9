/*
 * Runs on the thread pool after the pay SDK reports a successful payment. It sends the receipt
 * JSON built by QihooPrepareCommand's callback to the server's add-item request for the current
 * payment header, then turns the reply into a purchase callback at the CL500 add-item step. The
 * reply code chooses one of three branches: success, a malformed response, or a server failure.
 * Any exception is reported as a library exception. Whatever happens, the finally block clears the
 * current payment header, which ends the shared payment state that the prepare and pay steps read.
 */
package com.ixrorio.hsp.payment.qihoo.command;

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

public class QihooAddItemCommand implements Runnable {
    private final String TAG = "QihooAddItemCommand";
    private final Activity mActivity;
    /**
     * The JSON receipt with product_id, app_user_id and order_id. It is also stored on sdkData so
     * that it travels with every callback below.
     */
    private final String mReceiptInfo;

    public QihooAddItemCommand(Activity activity, String receiptInfo) {
        mActivity = activity;
        mReceiptInfo = receiptInfo;
    }

    @Override
    public void run() {
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        // sdkData is built before the try so that the catch block can report against the same
        // header and receipt.
        ClientStatusData sdkData = new ClientStatusData(header);

        sdkData.setReceipt(mReceiptInfo);
        Log.d(TAG, "Qihoo Payment Info : " + mReceiptInfo);
        try {
            // Anything thrown here or below is caught at the bottom, including a null result,
            // which fails at getPaymentStatus.
            HSPPaymentResult paymentResult = ServerRequestManager.requestAddItem(header, "", mReceiptInfo);

            String status = paymentResult.getPaymentStatus();
            int code = paymentResult.getCode();
            String msg = paymentResult.getMessage();

            Log.d(TAG, "status : " + status);
            Log.d(TAG, "code : " + code);
            Log.d(TAG, "message : " + msg);

            // Code 0 is the only success. The server's message is passed through as the detail,
            // and no user-facing message or exception is given.
            if (code == 0) {
                Log.d(TAG, "storegateway AddItem success");
                sdkData.setDetailMessage(msg);
                PaymentUtil.runPurchaseCallback(sdkData
                        , header.getProductId()
                        , ClientStatus.CL500_ADD_ITEM
                        , ClientStatusCode.SUCCESS
                        , code
                        , msg
                        , null
                        , null
                );

            } else if(code == 528389) {
                // This reply is not reported with its own code but as NO_RESPONSE with code 528384
                // and the network-timeout message.
                Log.d(TAG, "storegateway responded incorrectly");
                sdkData.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(sdkData
                        , header.getProductId()
                        , ClientStatus.CL500_ADD_ITEM
                        , ClientStatusCode.NO_RESPONSE
                        , 528384
                        , sdkData.getDetailMessage()
                        , ResourceUtil.getString("hsp.payment.err.msg.network.timeout")
                        , null
                );
            } else {
                Log.d(TAG, "storegateway AddItem fail");
                // Unlike the branch above, the server's own code is kept, and the detail message
                // carries the status, code and message together for the log.
                sdkData.setDetailMessage("AddItem fail. status : " + status + "code : " + code + "message : "+msg);
                PaymentUtil.runPurchaseCallback(sdkData
                        , header.getProductId()
                        , ClientStatus.CL500_ADD_ITEM
                        , ClientStatusCode.RESPONSE_FAIL
                        , code
                        , sdkData.getDetailMessage()
                        , ResourceUtil.getString("hsp.payment.err.msg.give.item.fail")
                        , null
                );

            }

        } catch (Exception e) {

            // Failures in the request or in parsing the reply land here and are shown with the
            // give-item-fail message rather than a network one.
            sdkData.setDetailMessage("QihooAddItemTask exception");
            PaymentUtil.runPurchaseCallback(sdkData
                    , header.getProductId()
                    , ClientStatus.CL500_ADD_ITEM
                    , ClientStatusCode.LIBRARY_EXCEPTION
                    , 528387
                    , sdkData.getDetailMessage()
                    , ResourceUtil.getString("hsp.payment.err.msg.give.item.fail")
                    , e
            );
        } finally {
            // This runs after the callback on success, failure and exception alike, so the next
            // purchase starts with no header left over.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }
}
