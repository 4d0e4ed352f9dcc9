/*
 * Performs the prepare step of a purchase and then drives the external pay screen. run asks the
 * server to prepare the current payment header. On code 0 with a nonzero txId, it stores the txId
 * on the header, records CL200 success, stops the progress dialog, builds the pay Intent from the
 * server's jsonInfos, the login token and member data, and opens it through Matrix.invokeActivity.
 * The SDK answers through mPayCallback. On success it logs the status, builds the receipt JSON and
 * schedules QihooAddItemCommand; every other outcome ends in a purchase callback. Failures in run,
 * including getPayIntent's IllegalArgumentException when no token exists, end in
 * runPurchaseCallback at the CL200 step.
 */
package com.ixrorio.hsp.payment.qihoo.command;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooPrepareCommand implements Runnable {
    private final String TAG = "qihooPrepareCommand";
    private final Activity mActivity;
    /**
     * This callback is handed to Matrix.invokeActivity and runs after run has returned. Because of
     * that, it must take all its state from PaymentStateManager and ResourceUtil, never from
     * locals in run.
     */
    private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            Log.d(TAG, "mPayCallback, data is " + data);
            try {
                // A reply missing error_code or error_msg throws a JSONException, which the catch
                // at the bottom only prints.
                JSONObject jsonRes = new JSONObject(data);
                // error_code 0 支付成功， -1 支付取消， 1 支付失败， -2支付中
                int error_code = jsonRes.getInt("error_code");
                String error_msg = jsonRes.getString("error_msg");

                // The header is fetched again from shared state, because the one read in run is
                // out of scope by the time this callback fires.
                final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                final ClientStatusData sdkData = new ClientStatusData(header);
                if(error_code == 0) {
                    sdkData.setDetailMessage("360 purchase success.");
                    PaymentUtil.updateClientStatus(ResourceUtil.getContext(), sdkData, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);

                    // write client status log
                    HSPThreadPoolManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            ServerRequestManager.writeLog(sdkData);
                        }
                    });

                    // A new processing dialog covers the add-item request. It is shown on the
                    // activity ResourceUtil returns, and the same activity is passed to
                    // QihooAddItemCommand.
                    PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));
                    // For example, product p1, member 42 and txId 1001 give JSON with product_id
                    // p1, app_user_id "42" and order_id "1001". Both ids are stored as strings.
                    Map<String, Object> addItemInfo = new HashMap<String, Object>();
                    addItemInfo.put("product_id", header.getProductId());
                    addItemInfo.put("app_user_id", String.valueOf(HSPCore.getInstance().getMemberNo()));
                    addItemInfo.put("order_id", String.valueOf(header.getTxId()));
                    String receiptInfo = PaymentUtil.makeJSONString(addItemInfo);

                    HSPThreadPoolManager.execute(new QihooAddItemCommand(ResourceUtil.getActivity(), receiptInfo));

                } else if( error_code ==  1 ) {
                    // Failure here, like the in-progress case below, is reported at CL400 as
                    // RESPONSE_FAIL, and the SDK's own error_msg is shown to the user.
                    sdkData.setDetailMessage("360 Error code : " + error_code + ", msg : " + error_msg);

                    PaymentUtil.runPurchaseCallback(sdkData
                            , header.getProductId()
                            , ClientStatus.CL400_PREPAY_PURCHASE
                            , ClientStatusCode.RESPONSE_FAIL
                            , 528387
                            , sdkData.getDetailMessage()
                            , error_msg
                            , null
                    );
                } else if( error_code == -1) {
                    sdkData.setDetailMessage("360 User cancel action");

                    // A cancel reports the header's current status instead of a fixed step. This
                    // is the only branch that also records the purchase result as CANCEL.
                    PaymentUtil.runPurchaseCallback(sdkData
                            , header.getProductId()
                            , ClientStatus.getClientStatus(header.getStatus())
                            , ClientStatusCode.USER_CANCELED
                            , 524296
                            , sdkData.getDetailMessage()
                            , ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled")
                            , null
                    );

                    PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
                } else if( error_code == -2) {
                    sdkData.setDetailMessage("360 Being processed Error code : " + error_code + ", msg : " + error_msg);
                    PaymentUtil.runPurchaseCallback(sdkData
                            , header.getProductId()
                            , ClientStatus.CL400_PREPAY_PURCHASE
                            , ClientStatusCode.RESPONSE_FAIL
                            , 528387
                            , sdkData.getDetailMessage()
                            , error_msg
                            , null
                    );
                } else {
                    // Any other code gets the generic exception message instead of the SDK's text,
                    // though the SDK's text is kept in the detail.
                    sdkData.setDetailMessage("360 Unknown Error code : " + error_code + ", msg : " + error_msg);
                    PaymentUtil.runPurchaseCallback(sdkData
                            , header.getProductId()
                            , ClientStatus.CL400_PREPAY_PURCHASE
                            , ClientStatusCode.RESPONSE_FAIL
                            , 528387
                            , sdkData.getDetailMessage()
                            , ResourceUtil.getString("hsp.payment.err.msg.exception")
                            , null
                    );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public QihooPrepareCommand(Activity activity) {
        mActivity = activity;
    }

    /**
     * Fills the extras that ContainerActivity reads. It throws IllegalArgumentException when there
     * is no store token; run's catch turns that into a LIBRARY_EXCEPTION callback.
     */
    private Intent getPayIntent(HSPPaymentResult prepareResponse) {
        Bundle bundle = new Bundle();
        //竖屏为 false，横屏为 true
        boolean isLandscape = (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE); //横屏
        bundle.putBoolean("screen_orientation", isLandscape);

        // jsonInfos is parsed into a read-only map, from which only price and productName are
        // read. run checks that jsonInfos is non-null before calling here.
        Map pInfos = Collections.unmodifiableMap(SimpleJsonParser.json2Map(prepareResponse.getJsonInfos()));

        String accessToken = null;
        String Qihoo_accessToken = null;
        // The login token is a JSON object keyed by store, and only its "360" entry is used. The
        // log line below records only whether the token exists, never its value.
        String gcData = HSPLoginService.getOAuthAccessToken();
        Log.d(TAG, "ACCESS_TOKEN, data is " + (TextUtils.isEmpty(gcData) ? "empty" : "present"));
        if(TextUtils.isEmpty(gcData) == false) {

            try {
                JSONObject accessJSON = new JSONObject(gcData);

                // getString throws when the key is absent. The catch logs that and leaves the
                // token null, so the check below throws.
                Qihoo_accessToken = accessJSON.getString("360");
            } catch (JSONException e) {
                Log.d(TAG, "JSONException " + e.getLocalizedMessage());
            }
            accessToken = Qihoo_accessToken;
        }

        if (accessToken == null)
            throw new IllegalArgumentException("360 accessToken is null");

        Log.d(TAG, "data, data is " + pInfos);
        Log.d(TAG, "getMemberNo, data is " + HSPLoginService.getMemberNo());
        Log.d(TAG, "getMemberIDPUserID, data is " + HSPLoginService.getMemberIDPUserID());
        Log.d(TAG, "getMemberNickname, data is " + HSPLoginService.getMemberNickname());

        bundle.putString("access_token", accessToken);// 360用户access_token
        bundle.putString("qihoo_user_id", HSPLoginService.getMemberIDPUserID());// 360用户ID(qid)
        // The price string is parsed as a double and cut to an int before it is multiplied by 100.
        // For example, "6" gives 6, then "600". A missing price throws, and run's catch reports
        // it.
        bundle.putString("amount", String.valueOf(Double.valueOf((String) pInfos.get("price")).intValue() * 100));// 单位换算(元->分)
        bundle.putString("rate", "1");// 充值比例(游戏币：人民币)
        bundle.putString("product_name", (String) pInfos.get("productName"));// 商品名称
        bundle.putString("product_id", prepareResponse.getProductId());// 商品id
        bundle.putString("notify_uri", prepareResponse.getReturnUrl());// 自定义回调地址
        bundle.putString("app_name", AppUtil.getDefaultAppName(mActivity));// 应用名称
        bundle.putString("app_user_name", HSPLoginService.getMemberNickname());// 支付用户名
        bundle.putString("app_user_id", String.valueOf(HSPCore.getInstance().getMemberNo()));// 游戏内用户id
        // This txId is the same one that later becomes order_id in the receipt, so the pay order
        // and the add-item request refer to the same transaction.
        bundle.putString("app_order_id", String.valueOf(prepareResponse.getTxId()));// 游戏内自定义的支付单号
        bundle.putStringArray("pay_type_definition", new String[]{"zfb", "JCARD", "QIHUCARD", "MOBILE_CARD", "CREDIT_QUICKPAY", "360bi", "QIHUCARD"});

        bundle.putInt("function_code", 2);
        Intent i = new Intent(mActivity, ContainerActivity.class);
        i.putExtras(bundle);

        return i;
    }

    @Override
    public void run() {
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        final ClientStatusData sdkData = new ClientStatusData(header);

        try {
            // This is a blocking server call, which is why the command runs on the thread pool
            // rather than the UI thread.
            HSPPaymentResult prepareResponse = ServerRequestManager.requestPrepare(header, "");

            // This code is reported as NO_RESPONSE with code 528384 and the timeout message, the
            // same mapping QihooAddItemCommand uses.
            if(prepareResponse.getCode() == 528389) {
                sdkData.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(sdkData
                        , header.getProductId()
                        , ClientStatus.CL200_PREPARE_PURCHASE
                        , ClientStatusCode.NO_RESPONSE
                        , 528384
                        , sdkData.getDetailMessage()
                        , ResourceUtil.getString("hsp.payment.err.msg.network.timeout")
                        , null
                );
            } else if (prepareResponse.getCode() == 0) {
                long txId = prepareResponse.getTxId();
                // A success reply without a txId stops here, since the pay screen and the receipt
                // both need it as the order id.
                if (txId == 0) {
                    sdkData.setDetailMessage("prepareResponse txId is zero.");
                    PaymentUtil.runPurchaseCallback(sdkData
                            , header.getProductId()
                            , ClientStatus.CL200_PREPARE_PURCHASE
                            , ClientStatusCode.RESPONSE_FAIL
                            , 524289
                            , sdkData.getDetailMessage()
                            , ResourceUtil.getString("hsp.payment.err.msg.exception")
                            , null
                    );
                    return;
                }
                // The txId is written onto the header, and the header is set back on sdkData
                // before the CL200 success is recorded.
                header.setTxId(txId);
                Log.d(TAG, "Prepare success txId:" + txId);

                sdkData.setHeader(header);
                sdkData.setDetailMessage("Prepare success");
                PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), sdkData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);
                Log.d(TAG, "Prepare success jsonInfos:" + prepareResponse.getJsonInfos());

                // The dialog is stopped before the pay screen opens. The callback shows a new one
                // only on payment success.
                PaymentUtil.stopProgressDialog(mActivity);

                if (prepareResponse.getJsonInfos() != null) {
                    // open the 360 payment screen; the result arrives in mPayCallback
                    Matrix.invokeActivity(mActivity, getPayIntent(prepareResponse), mPayCallback);
                } else {
                    sdkData.setDetailMessage("qihooPrepareCommand exception pInfo is null");
                    PaymentUtil.runPurchaseCallback(sdkData
                            , header.getProductId()
                            , ClientStatus.CL200_PREPARE_PURCHASE
                            , ClientStatusCode.LIBRARY_EXCEPTION
                            , 528387
                            , sdkData.getDetailMessage()
                            , ResourceUtil.getString("hsp.payment.err.msg.exception")
                            , null
                    );
                }
            } else {
                // Any other code is passed through unchanged: the server's message serves as both
                // detail and user message, and the server's own code is kept.
                String msg = prepareResponse.getMessage();
                sdkData.setDetailMessage(msg);

                PaymentUtil.runPurchaseCallback(sdkData
                        , header.getProductId()
                        , ClientStatus.CL200_PREPARE_PURCHASE
                        , ClientStatusCode.RESPONSE_FAIL
                        , prepareResponse.getCode()
                        , msg
                        , msg
                        , null
                );
            }

        } catch (Exception e) {

            // This catches failures from the request, a null response, and getPayIntent's token
            // and price handling, all reported as LIBRARY_EXCEPTION at CL200 with the exception
            // attached.
            sdkData.setDetailMessage("qihooPrepareCommand exception");
            PaymentUtil.runPurchaseCallback(sdkData
                    , header.getProductId()
                    , ClientStatus.CL200_PREPARE_PURCHASE
                    , ClientStatusCode.LIBRARY_EXCEPTION
                    , 528387
                    , sdkData.getDetailMessage()
                    , ResourceUtil.getString("hsp.payment.err.msg.exception")
                    , e
            );
        }
    }
}
