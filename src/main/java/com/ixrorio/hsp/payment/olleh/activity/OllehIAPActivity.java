/*
 * Translucent activity, built on the KT in-app base activity, that asks the user to confirm the
 * purchase and then runs the store purchase. onCreate checks that the prepare step left a
 * transaction id in the current payment header, registers the listener through init, and shows a
 * confirm dialog whose positive button calls purchase with the appId extra and the header's
 * product id. On a purchase result the listener marks the purchase finished, writes a server log
 * on a pool thread and schedules OllehAddItemCommand with a tr_id receipt. Other store errors are
 * reported as failures. onDestroy reports a user cancel if the payment state still shows no
 * result, then clears the current header.
 */
package com.ixrorio.hsp.payment.olleh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.command.OllehAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * KT 플로팅 액티비티 구현<br>
 * Implementation of olleh transparent activity
 */
public class OllehIAPActivity extends KTInAppActivity{

    private static final String TAG = "OllehIAPActivity";

    /**
     * Holds this activity so the dialog callbacks and the listener can finish it from their
     * anonymous classes.
     */
    private Activity mActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));

        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData clientStatusData = new ClientStatusData(header);
        try {
            long serverTransactionId = header.getTxId();
            final String productId = header.getProductId();
            final String appId = getIntent().getStringExtra("appId");
            // OllehPrepareCommand stores only a nonzero txId, and this check also rejects negative
            // values. In either case a library exception is reported at the request stage and the
            // activity is finished before init runs.
            if(serverTransactionId <= 0){
                clientStatusData.setDetailMessage("Not found txId");
                PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                    ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 
                    528387, clientStatusData.getDetailMessage(), 
                    ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                PaymentUtil.finishActivity(this);
                return;
            }

            // The listener must be registered before purchase is called, or the store results
            // below are never delivered.
            init(mInAPInformationListener);

            new AlertDialog.Builder(this)
                    .setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"))
                    .setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    Log.d(TAG, "purchase applicationID=" + appId
                                            + ", digitalID=" + productId);
                                    // appId is the "appId" extra that OllehPrepareCommand filled
                                    // from the server's "storeAppId" value; it is null if the
                                    // extra is absent.
                                    purchase(appId, productId);
                                }
                            })
                    .setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // Declining only finishes the activity; the cancel is reported
                                    // from onDestroy, because no purchase result has been set.
                                    mActivity.finish();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            // Back-press cancel takes the same path as the negative button.
                            mActivity.finish();
                        }
                    })
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "onCreate Exception", e);
            clientStatusData.setDetailMessage("OllehIAPActivity exception");
            PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                    ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
            PaymentUtil.finishActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData clientStatusData = new ClientStatusData(header);
        PaymentStateManager.PurchaseResult purchaseResult = PaymentStateManager.getPurchaseResult();
        // Only the NONE state counts as a user cancel. The reported stage comes from the header's
        // own status, so it reflects how far the flow had got before the activity closed.
        if(purchaseResult == PaymentStateManager.PurchaseResult.NONE){
            clientStatusData.setDetailMessage("User cancel action");
            PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                    ClientStatus.getClientStatus(header.getStatus()), ClientStatusCode.USER_CANCELED,
                    524296, clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
        }
        // Cleared after the callback, so any later getCurrentPaymentHeader call returns null until
        // a new purchase sets one.
        PaymentStateManager.setCurrentPaymentHeader(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Exceptions from the base activity's lifecycle handling are logged and swallowed, so the
        // activity keeps running.
        try {
            super.onPause();
        } catch (Exception e) {
            Log.e(TAG, "onPause Exception", e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Log.e(TAG, "onResume Exception", e);
        }
    }

    /**
     * Created with the activity instance, so it already exists when onCreate passes it to init.
     */
    OnInAppListener mInAPInformationListener = new OnInAppListener() {

        @Override
        public void OnError(String errorCode, String msg) {
            Log.d(TAG, "OnError errorCode=" + errorCode + " ,msg=" + msg);
            // I001 and I002 send no failure callback, but they still reach the finishActivity call
            // at the end of this method.
            if(errorCode.equalsIgnoreCase("I001")) {
                // no failure is reported for I001
            } else if(errorCode.equalsIgnoreCase("I002")) {
                // no failure is reported for I002
            } else {
                // Any other code is reported as a response failure at the prepay stage, and the
                // store's own msg is shown as the user-facing message.
                PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                ClientStatusData clientStatusData = new ClientStatusData(header);
                try {
                    clientStatusData.setDetailMessage("OllehIAP onError code : " + errorCode + ", msg:" + msg);
                    PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                            ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            528387, clientStatusData.getDetailMessage(), msg, null);
                } catch (Exception e){
                    Log.e(TAG, "onError Exception", e);
                }
            }
            PaymentUtil.finishActivity(mActivity);
        }

        @Override
        public void OnResultOLDAPI(String code, String message) {
            // Only logged; this flow takes no action on these results.
            Log.d(TAG, "OnResultOLDAPI code=" + code + " ,message=" + message);
        }

        @Override
        public void OnResultFileURL(String code, String url) {
            Log.d(TAG, "OnResultFileURL code=" + code + " ,url=" + url);
        }

        @Override
        public void OnResultAPI(String code, Response data) {
            Log.d(TAG, "OnResultAPI api=" + code + " ,data=" + data.toString());
        }

        @Override
        public void OnResultPurchase(String tr_id, String app_id, String di_id) {
        	
        	Log.d(TAG, "OnResultPurchase tr_id=" + tr_id +
        			" ,app_id="+ app_id + " ,di_id=" + di_id);

            // The receipt is a JSON object with the single key tr_id, for example {"tr_id":"T1"}.
            // app_id and di_id are only logged.
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("tr_id", tr_id);
            final String receiptInfo = PaymentUtil.makeJSONString(jsonMap);

            final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
            final ClientStatusData data = new ClientStatusData(header);
            data.setReceipt(receiptInfo);
            data.setDetailMessage("Olleh purchase success.");
            // The purchase is marked finished and successful before the item is granted, so a
            // later add-item failure is reported at the CL500 stage.
            PaymentUtil.updateClientStatus(ResourceUtil.getContext(), data,
                    ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);
            // The server log write runs on a pool thread so it does not block the listener thread.
            HSPThreadPoolManager.execute(new Runnable(){

                @Override
                public void run() {
                    ServerRequestManager.writeLog(data);
                }

            });

            // When scheduling succeeds, OllehAddItemCommand finishes the activity in its finally
            // block. Only a scheduling failure finishes it here.
            try {
                PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
                HSPThreadPoolManager.execute(new OllehAddItemCommand(mActivity, receiptInfo));
            } catch (Exception e){
                data.setDetailMessage("Cannot start addItem");
                PaymentUtil.runPurchaseCallback(data, header.getProductId(),
                        ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                        528387, data.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
                PaymentUtil.finishActivity(mActivity);
            }
        }
    };
}
