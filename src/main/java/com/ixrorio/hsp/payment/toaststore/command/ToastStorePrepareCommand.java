/*
 * Runs the prepare step of a Toast store purchase. It requests a prepare from the server for the
 * current payment header and branches on the result code. Code 0 with a nonzero txId stores the
 * txId on the header, records a CL200 success status and starts ToastStoreActivity, where the
 * purchase continues. A zero txId, an agreement-required code, a special no-response code and any
 * other code each end in PaymentUtil.runPurchaseCallback with their own status code and user
 * message. Any exception thrown on the way is reported as LIBRARY_EXCEPTION.
 */
package com.ixrorio.hsp.payment.toaststore.command;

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
import com.ixrorio.hsp.payment.toaststore.activity.ToastStoreActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class ToastStorePrepareCommand implements Runnable {

    private static final String TAG ="ToastStorePrepareTask";
    
    /**
     * Used as the context for the status update and as the caller that launches
     * ToastStoreActivity.
     */
    private final Activity mActivity;
    
    
    public ToastStorePrepareCommand(Activity activity) {
        mActivity = activity;
    }
    
    @Override
    public void run() {
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        final ClientStatusData clientStatusData = new ClientStatusData(header);
        try {
            // The prepare request is sent with an empty string as its second argument.
            HSPPaymentResult result = ServerRequestManager.requestPrepare(header, "");
            // This code is reported as NO_RESPONSE with the network-timeout user message, while
            // the callback code passed is 528384.
            if(result.getCode() == 528389){
                clientStatusData.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(
                        clientStatusData,
                        header.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        null
                        );
            } else if(result.getCode() == 0) {
                long txId = result.getTxId();
                // A success code with txId 0 is reported as RESPONSE_FAIL, and no activity starts,
                // so a purchase never proceeds without a transaction id.
                if(txId == 0) {
                    clientStatusData.setDetailMessage("prepareResponse txId is zero.");
                    PaymentUtil.runPurchaseCallback(
                            clientStatusData,
                            header.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE, 
                            ClientStatusCode.RESPONSE_FAIL, 
                            524289,
                            clientStatusData.getDetailMessage(), 
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null);
                } else {
                    // The txId is set on the header before setHeader and updateClientStatus, so
                    // the recorded CL200 status carries it.
                    header.setTxId(txId);
                    Log.d(TAG, "Prepare success txId:" + txId);
                    clientStatusData.setHeader(header);
                    clientStatusData.setDetailMessage("Prepare success");
                    // This path only records status and fires no purchase callback, because the
                    // purchase is not over; ToastStoreActivity takes the flow from here.
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), clientStatusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

                    Intent intent = new Intent(mActivity, ToastStoreActivity.class);
                    mActivity.startActivity(intent);
                }
            } else if(result.getCode() == 655618 || result.getCode() == 655619){
                // payment agreement required
                String nextUrl = result.getReturnUrl();
                // The return URL is read first; the DISAGREEMENT callback runs, and the web view
                // opens with that URL afterwards.
                clientStatusData.setDetailMessage("Needs Payment Agreement");
                PaymentUtil.runPurchaseCallback(
                        clientStatusData,
                        header.getProductId(), 
                        ClientStatus.CL200_PREPARE_PURCHASE, 
                        ClientStatusCode.DISAGREEMENT,
                        result.getCode(),
                        clientStatusData.getDetailMessage(), 
                        null,
                        null);
                // Shows the agreement page from the server's return URL.
                PaymentUtil.showWebView(nextUrl);
            }  else {
                // Any other code passes the server's own message both as the detail message and as
                // the text shown to the user.
                String failMessage = result.getMessage();
                Log.d(TAG, "result:" + failMessage);
                clientStatusData.setDetailMessage(failMessage);
                PaymentUtil.runPurchaseCallback(
                        clientStatusData,
                        header.getProductId(), 
                        ClientStatus.CL200_PREPARE_PURCHASE, 
                        ClientStatusCode.RESPONSE_FAIL, 
                        result.getCode(),
                        failMessage, 
                        failMessage,
                        null);
            }
        } catch(Exception e) {
            // Unlike the other branches, this one passes the caught exception as the callback's
            // last argument.
            clientStatusData.setDetailMessage("ToastStorePrepare exception");
            PaymentUtil.runPurchaseCallback(
                    clientStatusData,
                    header.getProductId(), 
                    ClientStatus.CL200_PREPARE_PURCHASE, 
                    ClientStatusCode.LIBRARY_EXCEPTION, 
                    528387,
                    clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.exception"),
                    e);
        }
    }

}
