/*
 * Runnable, scheduled by OllehPurchase on the thread pool, that requests a purchase prepare from
 * the server for the current payment header and branches on the result code. On code 0 with a
 * nonzero txId it stores the txId in the header, marks the prepare as successful, stops the
 * progress dialog and launches OllehIAPActivity with the store app id. Codes 655618 and 655619
 * report a disagreement and open the returned URL in a web view. 528389 is reported as no
 * response, any other code as a response failure, and exceptions as a library failure.
 */
package com.ixrorio.hsp.payment.olleh.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * KT 구입 전처리 요청 Task<br>
 * Task implementation of olleh prepare processing
 */
public class OllehPrepareCommand implements Runnable {

    private final Activity mActivity;
    
    private final String TAG = "OllehPrepareTask";

    public OllehPrepareCommand(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {

        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData clientStatusData = new ClientStatusData(header);
        try {
            // Blocking server call made off the UI thread.
            HSPPaymentResult result = ServerRequestManager.requestPrepare(header, "");

            // As in the add-item command, this code is reported as 528384 with the no-response
            // status and the timeout message.
            if(result.getCode() == 528389){

                Log.d(TAG, "prepare responded incorrectly");

                clientStatusData.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE,
                        528384, clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);

            } else if (result.getCode() == 0) {

                final long serverTransactionId = result.getTxId();
                // A zero txId is reported as a response failure with code 524289, and no purchase
                // activity is started. A negative txId passes this check but is rejected by
                // OllehIAPActivity, which requires a value above 0.
                if(serverTransactionId == 0){
                    clientStatusData.setDetailMessage("prepareResponse txId is zero.");
                    PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            524289, clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                } else {
                    // OllehIAPActivity reads this txId back through the current payment header
                    // before it shows the confirm dialog.
                    header.setTxId(serverTransactionId);

                    Log.d(TAG, "Prepare success txId:" + serverTransactionId);

                    clientStatusData.setHeader(header);
                    clientStatusData.setDetailMessage("Prepare success");
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), clientStatusData,
                            ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

                    // The value is null if the server result has no "storeAppId", and that null is
                    // forwarded as the appId extra.
                    String appId = (String)result.getJsonInfos("storeAppId");

                    Log.d(TAG, "appId : " + appId);

                    Intent intent = new Intent(mActivity, OllehIAPActivity.class);
                    intent.putExtra("appId", appId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The dialog shown by OllehPurchase.purchase is stopped only on this path,
                    // just before the purchase activity opens.
                    PaymentUtil.stopProgressDialog(mActivity);
                    mActivity.startActivity(intent);
                }

            } else if(result.getCode() == 655618
                    || result.getCode() == 655619){

                final String returnUrl = result.getReturnUrl();

                Log.d(TAG, "result.getReturnUrl() : " + result.getReturnUrl());

                clientStatusData.setDetailMessage("Needs Payment Agreement");
                // The callback is sent first, and then the agreement page at returnUrl is shown.
                PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT,
                        result.getCode(), clientStatusData.getDetailMessage(), null, null);
                PaymentUtil.showWebView(returnUrl);

            } else{
                String paymentMessage = result.getMessage();

                Log.d(TAG, "result:" + paymentMessage);

                clientStatusData.setDetailMessage(paymentMessage);
                // The server's message serves as both the detail message and the user-facing
                // message.
                PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                        result.getCode(), paymentMessage, paymentMessage, null);
            }
        } catch (Exception e) {
            // Any exception here is reported as a library exception at the prepare stage.
            clientStatusData.setDetailMessage("OllehPrepare exception");
            PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                    ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
        }
    }
}
