/*
 * Shows a translucent view that runs a T store in-app payment through the IapPlugin. The
 * constructor takes the app id and product name from the view URI and the product id from the
 * current payment header, and onCreate sends them as a payment request. The plugin's onResponse or
 * onError callback reports the result. A "0000" code records a CL410 success, locks
 * HSPInternalState and starts TStoreAddItemCommand with the receipt and transaction id, while the
 * other outcomes report a failure or just log a cancel and close the view. closeTStoreIAPView
 * unlocks the state and closes the views. onClose sends a user-cancel callback if no purchase
 * result has been recorded, then clears the current header.
 */
package com.ixrorio.hsp.payment.tstore;

import android.os.Bundle;

import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStoreAddItemCommand;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TStoreIAPView extends ContentViewContainer {
    private static final String TAG = "TStoreIAPView";
    /**
     * mProductId, mAppId and mProductName are filled in the constructor and become the request
     * parameters; mAppId is also passed to TStoreAddItemCommand.
     */
    private String mProductId = null;
    private String mAppId = null;
    private String mProductName = null;

    /**
     * Undoes the setup made for a payment: it unlocks HSPInternalState, matching the lock taken
     * before add-item starts, closes the progress dialog, clears the dialog flag and closes all
     * views. Exceptions are only logged, so every caller can use it as its last step.
     */
    public static void closeTStoreIAPView() {
        Log.d(TAG, "closeTStoreIAPView Called.");
        try {
            HSPInternalState.unlock();
            DialogManager.closeProgressDialog();
            PaymentStateManager.setShowingProgressDialog(false);
            HSPUiLauncher.getInstance().closeAllView();
        } catch (Exception e) {
            Log.e(TAG, "onPurchaseStateChange error", e);
        }
    }

    /**
     * The header is read before the finally block sets it to null, because the cancel callback
     * needs its product id and status.
     */
    @Override
    public void onClose() {
        super.onClose();
        Log.d(TAG, "onClose Called.");
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        try {
            // Dialog cleanup runs in a try whose finally runs the cancel check and the header
            // reset even if closing the dialog throws.
            DialogManager.closeProgressDialog();
            PaymentStateManager.setShowingProgressDialog(false);
        } catch (Exception e) {
           Log.e(TAG, "onDestroy Fail.", e);
        } finally {
            // The cancel callback is sent only while PaymentStateManager still reports
            // PurchaseResult.NONE. Its stage comes from the header's own status through
            // ClientStatus.getClientStatus.
            if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
                ClientStatusData clientStatusData = new ClientStatusData(header);
                clientStatusData.setDetailMessage("TStore User Canceled.");
                PaymentUtil.runPurchaseCallback(
                        clientStatusData,
                        header.getProductId(), 
                        ClientStatus.getClientStatus(header.getStatus()), 
                        ClientStatusCode.USER_CANCELED, 
                        524296, 
                        clientStatusData.getDetailMessage(), 
                        ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"),
                        null);
            }
            // Runs last on every path through onClose, after the callback has used the header.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }

    public TStoreIAPView(HSPUiUri uri) {
        super(uri);
        setView(ResourceUtil.getLayout("hsp_payment_translucent"));
        mAppId = uri.getParameter("appid");
        mProductName  = uri.getParameter("product_name");
        // Needs a current payment header at construction, because getProductId is called on it
        // directly.
        mProductId  = PaymentStateManager.getCurrentPaymentHeader().getProductId();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate called.");

        final Map<String, String> map = new HashMap<String, String>();
        map.put("appid", mAppId);
        map.put("product_id", mProductId);
        map.put("product_name", mProductName);
         
        String paramString = StringUtil.makeParamString(map);
        Log.d(TAG, "TStorePurchase sendPaymentRequest called. parameter : " + paramString);
        // sendPaymentRequest returns a Bundle at once, while the payment result arrives later
        // through one of the two callback methods.
        Bundle req = TStorePurchase.getInstance().getPlugin().sendPaymentRequest(paramString, new IapPlugin.RequestCallback() {
            @Override
            public void onResponse(final IapResponse response) {
                // The header is read again when the callback runs rather than captured in
                // onCreate.
                final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                final ClientStatusData clientStatusData = new ClientStatusData(header);

                // The progress dialog is closed before any branch, so every outcome clears it.
                DialogManager.closeProgressDialog();
                PaymentStateManager.setShowingProgressDialog(false);

                // A null response or a content length of zero or less is reported as a CL400
                // failure, and the return skips JSON parsing.
                if (response == null || response.getContentLength() <= 0) {
                    clientStatusData.setDetailMessage("TStore onResponse() response data is null");
                    PaymentUtil.runPurchaseCallback(
                            clientStatusData,
                            header.getProductId(), 
                            ClientStatus.CL400_PREPAY_PURCHASE, 
                            ClientStatusCode.RESPONSE_FAIL, 
                            528387,
                            clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null);

                    closeTStoreIAPView();
                    return;
                }

                try {
                    // The content must hold a "result" object with a "code" string. A missing key
                    // throws JSONException, and the catch below then only prints the trace and
                    // closes the view.
                    JSONObject jobj = new JSONObject(response.getContentToString()).getJSONObject("result");
                    String responseCode = jobj.getString("code");
                    if (responseCode.equals("0000")) { //결재성공
                        String receipt = jobj.getString("receipt");
                        // transaction id is read with a lowercase key
                        String txID = jobj.getString("txId".toLowerCase());
                        
                        clientStatusData.setDetailMessage("TStore purchase success.");
                        // The transaction id goes into data and the receipt into receipt before
                        // the CL410 success status is recorded.
                        clientStatusData.setData(txID);
                        clientStatusData.setReceipt(receipt);
                        PaymentUtil.updateClientStatus(ResourceUtil.getContext(), clientStatusData, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);
                        // The success log is written on a pool thread, so the plugin callback does
                        // not wait for it.
                        HSPThreadPoolManager.execute(new Runnable() {
                            @Override
                            public void run() {
                                ServerRequestManager.writeLog(clientStatusData);
                            }
                        });
                        
                        Log.d(TAG, clientStatusData.getDetailMessage());

                        try {
                            // The lock is taken before the progress dialog and the add-item
                            // command start; the catch below releases it again through
                            // closeTStoreIAPView.
                            HSPInternalState.lock();

                            PaymentUtil.showProgressDialog((ResourceUtil.getActivity()), ResourceUtil.getString("hsp.payment.msg.processing"));
                            // TStoreAddItemCommand receives the app id, the store receipt and the
                            // transaction id from this response.
                            HSPThreadPoolManager.execute(new TStoreAddItemCommand(mAppId, receipt, txID));
                        } catch (Exception e) {
                            // If add-item cannot start, data is replaced by a SecurityUtil.makeMD5
                            // digest of the member number, a fixed string and the header's txId.
                            clientStatusData.setData(SecurityUtil.makeMD5(header.getMemberNo() + "MD5_KEY_PLACEHOLDER" + header.getTxId()));  
                            clientStatusData.setDetailMessage("Cannot start addItem");
                            PaymentUtil.runPurchaseCallback(
                                    clientStatusData,
                                    header.getProductId(), 
                                    ClientStatus.CL500_ADD_ITEM,
                                    ClientStatusCode.LIBRARY_EXCEPTION,
                                    528387,
                                    clientStatusData.getDetailMessage(),
                                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                                    e);

                            closeTStoreIAPView();
                        }
                    } else {
                        // Code "9100" sends no callback here and only logs. The view then closes,
                        // and onClose sends the cancel callback if the purchase result is still
                        // NONE.
                        if(responseCode.equals("9100")) {
                            // 구매 취소 처리. 
                            Log.d(TAG, "user canceled purchase : product ID " + header.getProductId());
                        } else {
                            // A failure code also needs a "message" key; without one, getString
                            // throws JSONException.
                            clientStatusData.setDetailMessage("TStore onResponse code:" + responseCode +" msg:" + jobj.getString("message"));
                            PaymentUtil.runPurchaseCallback(
                                    clientStatusData, 
                                    header.getProductId(), 
                                    ClientStatus.CL400_PREPAY_PURCHASE, 
                                    ClientStatusCode.RESPONSE_FAIL,
                                    528387,
                                    clientStatusData.getDetailMessage(),
                                    ResourceUtil.getString("hsp.payment.err.msg.exception"),
                                    null);
                        }
                        closeTStoreIAPView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeTStoreIAPView();
                }
            }

            @Override
            public void onError(String identifier, String code, String msg) {
                final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                final ClientStatusData clientStatusData = new ClientStatusData(header);
                try {
                    Log.d(TAG, "onError() identifier:" + identifier + " code:" + code + " msg:" + msg);
                    clientStatusData.setDetailMessage(
                            "TStore onError identifier:" + identifier 
                            + " code:" + code 
                            + " msg:" + msg);
                    PaymentUtil.runPurchaseCallback(clientStatusData,
                            header.getProductId(),
                            ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            528387,
                            clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null);
                } catch (Exception e) {
                    Log.e(TAG, "onError Exception", e);
                    clientStatusData.setDetailMessage("TStoreView exception");
                    PaymentUtil.runPurchaseCallback(
                            clientStatusData,
                            header.getProductId(), 
                            ClientStatus.CL400_PREPAY_PURCHASE, 
                            ClientStatusCode.LIBRARY_EXCEPTION, 
                            528387,
                            clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            e);
                }
                closeTStoreIAPView();
            }
        });

        // A null Bundle is reported as a failure, and the return skips the request-id check.
        if (req == null) {
            final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
            final ClientStatusData clientStatusData = new ClientStatusData(header);
            clientStatusData.setDetailMessage("TStore req is null!!");
            PaymentUtil.runPurchaseCallback(
                    clientStatusData, 
                    header.getProductId(), 
                    ClientStatus.CL400_PREPAY_PURCHASE, 
                    ClientStatusCode.RESPONSE_FAIL, 
                    528387,
                    clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.exception"),
                    null);
            closeTStoreIAPView();
            return;
        }
        // A missing or empty "req.id" is reported the same way. It is the last step of onCreate,
        // so no return is needed.
        final String reqId = req.getString("req.id");
        if (reqId==null || reqId.length() == 0) {
            final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
            final ClientStatusData clientStatusData = new ClientStatusData(header);
            clientStatusData.setDetailMessage("TStore requestId is empty!!");
            PaymentUtil.runPurchaseCallback(
                    clientStatusData, 
                    header.getProductId(), 
                    ClientStatus.CL400_PREPAY_PURCHASE, 
                    ClientStatusCode.RESPONSE_FAIL, 
                    528387,
                    clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.exception"),
                    null);
            closeTStoreIAPView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause Called.");
        // The PaymentStateManager timer is cancelled whenever this view pauses.
        PaymentStateManager.cancelTimer();
    }

    @Override
    public void onResume() {
        try {
            // view(변경 view)가 resume 처리됨.
            Log.d(TAG, "onResume called.");
            // Any exception from the parent resume is logged and not passed on.
            super.onResume();
        } catch (Exception e) {
            Log.e(TAG, "onResume exception : ", e);
        }
    }
}
