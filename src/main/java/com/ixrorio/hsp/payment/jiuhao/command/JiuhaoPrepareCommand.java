/*
 * Runs the prepare stage of a purchase, then drives the platform payment and, on success, starts
 * the add-item step. It sends a prepare request with an empty bizData. A zero code with a non-zero
 * txId stores the txId on the header, records CL200 success and stops the progress dialog. It then
 * builds an NdBuyInfo from the response's jsonInfos and calls ndUniPay on the UI thread. The pay
 * callback records CL410 on success, writes a log entry, builds a JSON payload and runs
 * JiuhaoAddItemCommand. On failure codes it reports a purchase callback instead. Every other
 * prepare outcome ends in a CL200 purchase callback.
 */
package com.ixrorio.hsp.payment.jiuhao.command;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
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
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JiuhaoPrepareCommand implements Runnable {
    private final String TAG = "JiuhaoPrepareCommand";
    private final Activity mActivity;

    public JiuhaoPrepareCommand(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        // A header that is null or lacks data surfaces as an exception caught at the bottom and
        // reported as a library exception.
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData statusData = new ClientStatusData(header);
        try {
            String bizData = "";
            HSPPaymentResult response = ServerRequestManager.requestPrepare(header, bizData);

            // 528389 is checked before success and mapped the same way as in JiuhaoAddItemCommand,
            // so the caller sees NO_RESPONSE with 528384.
            if (response.getCode() == 528389) {
                statusData.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.NO_RESPONSE, 528384, statusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
            } else if (response.getCode() == 0) {
                long mTxId = response.getTxId();
                // Even with code 0, a txId of 0 is treated as a failed prepare and reported with
                // 524289.
                if (mTxId == 0) {
                    statusData.setDetailMessage("prepareResponse txId is zero.");
                    PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.RESPONSE_FAIL, 524289, statusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                } else {
                    // The txId is set on the header before the status update so the recorded
                    // status includes it; it later becomes the order_id in the add-item payload.
                    header.setTxId(mTxId);
                    Log.d(TAG, "Prepare success txId:" + mTxId);

                    statusData.setHeader(header);
                    statusData.setDetailMessage("Prepare success");
                    // This only records progress and fires no purchase callback, because the flow
                    // continues into the platform payment.
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), statusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

                    Log.d(TAG, "Prepare success jsonInfos:" + response.getJsonInfos());
                    // The dialog is stopped before jsonInfos is checked, so the null-jsonInfos
                    // failure below is reported after the dialog is already gone.
                    PaymentUtil.stopProgressDialog(mActivity);
                    if (response.getJsonInfos() != null) {
                        // The three keys read below must hold strings. The price is parsed with
                        // Double.valueOf, so "6.00" gives 6.0. A missing, non-string or
                        // non-numeric price throws, and the catch at the bottom reports it as a
                        // library exception.
                        Map pInfo = Collections.unmodifiableMap(SimpleJsonParser.json2Map(response.getJsonInfos()));

                        final NdBuyInfo buyInfo = new NdBuyInfo();
                        buyInfo.setSerial((String) pInfo.get("billingPaymentSequence"));
                        // The product id comes from the prepare response, not from the header.
                        buyInfo.setProductId(response.getProductId());
                        buyInfo.setProductName((String) pInfo.get("productName"));
                        buyInfo.setProductPrice(Double.valueOf((String) pInfo.get("price")));
                        buyInfo.setCount(1);
                        buyInfo.setPayDescription("91 payment");

                        // Posting returns at once, so run() ends here. Exceptions thrown inside
                        // ndUniPay or its callback are no longer covered by this method's try
                        // block.
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                NdCommplatform.getInstance().ndUniPay(buyInfo, ResourceUtil.getContext(), new NdMiscCallbackListener.OnPayProcessListener() {

                                    @Override
                                    public void finishPayProcess(int code) {
                                        // The callback runs later, so it reads the current header
                                        // again. This local hides the outer header.
                                        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                                        final ClientStatusData statusData = new ClientStatusData(header);
                                        if (code == 0) {
                                            Log.d(TAG, "구매성공");

                                            statusData.setDetailMessage("91 purchase success.");
                                            PaymentUtil.updateClientStatus(ResourceUtil.getContext(), statusData, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);

                                            // The log write is handed to the pool so the
                                            // platform's callback thread does not wait on it.
                                            HSPThreadPoolManager.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ServerRequestManager.writeLog(statusData);
                                                }
                                            });


                                            // This map is turned into the JSON payload that
                                            // JiuhaoAddItemCommand attaches to its status data and
                                            // sends to the server. The member number and the txId
                                            // are stored as strings.
                                            Map<String, Object> params = new HashMap<String, Object>();
                                            params.put("product_id", header.getProductId());
                                            params.put("app_user_id", String.valueOf(HSPCore.getInstance().getMemberNo()));
                                            params.put("order_id", String.valueOf(header.getTxId()));
                                            String pay_payload = PaymentUtil.makeJSONString(params);
                                            // The add-item command clears the current payment
                                            // header when it finishes.
                                            HSPThreadPoolManager.execute(new JiuhaoAddItemCommand(ResourceUtil.getActivity(), pay_payload));
                                        } else {// Iserror
                                            // Codes -18003, -6004 and -4004 and any unknown code
                                            // all report CL400_PREPAY_PURCHASE with RESPONSE_FAIL
                                            // and 528387. They differ only in the log line and
                                            // detail text; an unknown code such as -1 gives "91
                                            // Unknown Error code : -1".
                                            if (code == -18003) {// 구매실패

                                                Log.d(TAG, "구매실패");

                                                statusData.setDetailMessage("91 Error code : " + code);

                                                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387,
                                                        statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                                            } else if (code == -18004) {// 구매를 취소한 경우
                                                Log.d(TAG, "구매취소");

                                                statusData.setDetailMessage("91 User cancel action");
                                                // For a cancel, the stage is taken from the header's
                                                // own status rather than fixed at CL400, and the
                                                // purchase result is set to CANCEL only after the
                                                // callback has run.
                                                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.getClientStatus(header.getStatus()), ClientStatusCode.USER_CANCELED, 524296,
                                                        statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
                                                PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
                                            } else if (code == -6004) {// 주문 SMS 메시지를 보냈습니다.
                                                Log.d(TAG, "주문 SMS 메시지를 보냈습니다.");

                                                statusData.setDetailMessage("91 Error code : " + code);
                                                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387,
                                                        statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                                            } else if (code == -4004) {// 주문제출
                                                Log.d(TAG, "주문제출");

                                                statusData.setDetailMessage("91 Error code : " + code);
                                                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                                                        528387, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);

                                            } else {
                                                Log.d(TAG, "구매실패 " + code);

                                                statusData.setDetailMessage("91 Unknown Error code : " + code);
                                                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387,
                                                        statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                                            }
                                        }

                                    }
                                });
                            }
                        });
                    } else {
                        // This point is reached after CL200 success was already recorded, so a
                        // missing jsonInfos is reported as a library exception at the same stage.
                        statusData.setDetailMessage("91 PrepareCommand exception pInfo is null");
                        PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                                statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                    }
                }
            } else {
                String detailMessage = response.getMessage();
                statusData.setDetailMessage(detailMessage);
                // The server's message is used as both the detail and the user-facing text, and
                // the server's code is passed through unchanged.
                PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, response.getCode(),
                        detailMessage, detailMessage, null);
            }
        } catch (Exception e) {
            // This covers the prepare request, reading the response, parsing the price and posting
            // to the UI thread, but not the later pay callback.
            statusData.setDetailMessage("91 PrepareCommand exception");
            PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                    statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
        }
    }
}
