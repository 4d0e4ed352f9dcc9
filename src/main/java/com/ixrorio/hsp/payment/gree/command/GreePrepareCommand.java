/*
 * Drives a Gree purchase from the prepare request through the Gree SDK payment screen. On a worker
 * thread it sends the user's Gree consumer token pair to the server's prepare endpoint, then
 * branches on the result code. Success with a nonzero txId records CL200 success and builds one
 * PaymentItem from the response JSON. The two agreement codes send a DISAGREEMENT callback and
 * open the terms web view, and other codes end in failure callbacks. The Gree payment is started
 * on the UI thread, and its listener either records CL410 success and schedules
 * GreeAddItemCommand, or reports failure or cancellation.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.gree.asdk.api.wallet.Payment;
import net.gree.asdk.api.wallet.PaymentItem;

import org.apache.http.HeaderIterator;
import org.json.JSONObject;

/**
 * prepare 를 요청하고 결과를 callback 하는 쓰레드이다.
 * 
 */
public class GreePrepareCommand implements Runnable {
    private final String TAG = "GreePrepareCommand";
    /**
     * Used for the application context, the hop to the UI thread, the Gree payment screen and the
     * progress dialog; it is kept for the whole asynchronous flow.
     */
    private final Activity mActivity;

    public GreePrepareCommand(Activity activity) {
        this.mActivity = activity;
    }

    public void run() {
        // 클라이언트 현황정보 전달을 위한 여기까지의 정보 전달
        final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        // Shared by every branch of run; it carries the request JSON as its receipt, so failure
        // reports include what was sent.
        final ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);

        try {
            // Gree SDK 로그인 정보 획득.
            // A member without GREE login data (no GREE login here) ends as a library exception below.
            final LoginService.IdpData idp = LoginService.getLoginService().getIdpData();

            // Gree PrepareRequest를 올리기 위하여 body부분을 JSON으로 만듬.
            Map<String, String> keyValueMap = new HashMap<String, String>();
            // Tokens are read from the login identity data under ConsumerToken and
            // ConsumerTokenSecret and sent under lower-camel key names.
            keyValueMap.put("consumerToken", idp.getIdpDataMap().get("ConsumerToken"));
            keyValueMap.put("consumerTokenSecret", idp.getIdpDataMap().get("ConsumerTokenSecret"));
            // The same JSON becomes both the prepare request body and the receipt recorded in
            // clientStatusData.
            String requestInfo = PaymentUtil.makeJSONString(keyValueMap);
            clientStatusData.setReceipt(requestInfo);

            // Codes are checked in order: 528389 first, then 0, then 655618 or 655619, then
            // anything else.
            HSPPaymentResult prepareResponse = ServerRequestManager.requestPrepare(paymentHeader,
                    requestInfo);

            // Same mapping as in GreeAddItemCommand: 528389 is reported as NO_RESPONSE with code
            // 528384 and the network-timeout text.
            if (prepareResponse.getCode() == 528389) {
                Log.d(TAG, "prepare responded incorrectly");
                clientStatusData.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE,
                        528384, clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
            } else if (prepareResponse.getCode() == 0) {
                /*
                 * Prepare Logic 실행
                 */
                long txId = prepareResponse.getTxId();
                // Reported as RESPONSE_FAIL with code 524289, so no Gree screen opens and no item
                // is granted.
                if (txId == 0) { // 거래번호가 정상적으로 내려오지 않을 경우 tx 진행을 막음
                    clientStatusData.setDetailMessage("prepareResponse txId is zero.");
                    PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            524289, clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                } else {
                    // The txId is set on the header read at the start of run, and that header is
                    // attached again to clientStatusData before the success status is recorded.
                    paymentHeader.setTxId(txId);
                    Log.d(TAG, "Prepare success txId:" + txId);
                    clientStatusData.setHeader(paymentHeader);
                    clientStatusData.setDetailMessage("Prepare success");
                    // Unlike the other branches, success is recorded with updateClientStatus
                    // rather than runPurchaseCallback, and the flow goes on to the Gree screen.
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(),
                            clientStatusData, ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.SUCCESS);

                    // This may be null, in which case setCallbackUrl is skipped on the UI thread.
                    final String greeCallbackUrl = prepareResponse.getReturnUrl();

                    // Gree UI를 보여주기 위하여 추가적인 InApp 구매관련 정보를 JSON에서 추출함.
                    String response = prepareResponse.getJsonInfos();

                    // productName and price sit at top level, while prodInfo is a nested JSON
                    // string holding productDesc and itemThumbnails. A missing key or an
                    // unparsable price throws and ends in the catch below as a library exception;
                    // a price of "120", for example, becomes 120.0.
                    JSONObject infos = new JSONObject(response);
                    JSONObject prodInfos = new JSONObject(infos.getString("prodInfo"));

                    // Holds exactly one item with quantity 1; it is final so the UI-thread
                    // runnable can capture it.
                    final ArrayList<PaymentItem> paymentItems = new ArrayList<PaymentItem>();
                    // Gree SDK에서 구매할 아이템 정보를 만듬.
                    final PaymentItem paymentItem = new PaymentItem(prepareResponse.getProductId(),
                            infos.getString("productName"),
                            Double.parseDouble(infos.getString("price")), 1);
                    paymentItem.setDescription(prodInfos.getString("productDesc"));
                    paymentItem.setImageUrl(prodInfos.getString("itemThumbnails"));
                    paymentItems.add(paymentItem);

                    // The worker thread returns right after posting, and the Gree screen is opened
                    // on the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /**
                             * Gree SDK에 구매할 상품 정보가 담긴 정보를 전달하고,
                             * Payment를 실행한 다음, completion을 리스너로 해서 결과를 회신함.
                             */
                            Payment payment = new Payment("", paymentItems);
                            if (greeCallbackUrl != null)
                                payment.setCallbackUrl(greeCallbackUrl);
                            // The listener methods run later, after the Gree screen returns, and
                            // each reads the current header again rather than using the one
                            // captured in run.
                            payment.request(mActivity, new Payment.PaymentListener() {
                                public void onSuccess(int responseCode, HeaderIterator headers,
                                        String paymentId) {
                                    Log.d(TAG, "payment request onSuccess responseCode => "
                                            + responseCode + "paymentId => " + paymentId);

                                    // Shadows the outer header and status data, so success is
                                    // recorded against whichever header is current when the
                                    // callback fires.
                                    final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                                    final ClientStatusData clientStatusData = new ClientStatusData(
                                            paymentHeader);
                                    clientStatusData.setDetailMessage("Gree purchase success.");
                                    PaymentUtil.updateClientStatus(ResourceUtil.getContext(),
                                            clientStatusData,
                                            ClientStatus.CL410_FINISH_PURCHASE,
                                            ClientStatusCode.SUCCESS);
                                    // The log write runs on the pool, so the listener does not
                                    // wait for it before scheduling add-item.
                                    HSPThreadPoolManager.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            ServerRequestManager.writeLog(clientStatusData);
                                        }
                                    });

                                    // Builds the receipt for add-item: the paymentId from Gree,
                                    // plus the user id and the same consumer token pair sent with
                                    // prepare.
                                    final LoginService.IdpData idp = LoginService.getLoginService().getIdpData();
                                    final Map<String, String> map = new HashMap<String, String>();
                                    map.put("paymentId", paymentId);
                                    map.put("greeUserid", LoginService.getLoginService()
                                            .getUserId());
                                    map.put("consumerToken", idp.getIdpDataMap().get("ConsumerToken"));
                                    map.put("consumerTokenSecret", idp.getIdpDataMap().get("ConsumerTokenSecret"));
                                    String receiptInfoMap = PaymentUtil.makeJSONString(map);

                                    try {
                                        // The progress dialog is shown again while the item is
                                        // granted. If scheduling throws, a CL500 library-exception
                                        // callback reports that add-item never started.
                                        PaymentUtil
                                                .showProgressDialog(mActivity,
                                                        ResourceUtil.getString("hsp.payment.msg.processing"));
                                        // GreeAddItemCommand clears the current header when it
                                        // finishes, whatever its outcome.
                                        HSPThreadPoolManager.execute(new GreeAddItemCommand(mActivity, receiptInfoMap));
                                    } catch (Exception e) {
                                        Log.e(TAG, "payment exception", e);
                                        clientStatusData
                                                .setDetailMessage("Cannot start addItem");
                                        PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                                                ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                                                528387, clientStatusData.getDetailMessage(),
                                                ResourceUtil
                                                        .getString("hsp.payment.err.msg.give.item.fail"), e);
                                    }
                                }

                                public void onFailure(int responseCode, HeaderIterator headers,
                                        String paymentId, String responseBody) {
                                    Log.d(TAG, "payment onFailure Status code:" + responseCode
                                            + ", body: " + responseBody);

                                    final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                                    final ClientStatusData clientStatusData = new ClientStatusData(
                                            paymentHeader);
                                    clientStatusData.setDetailMessage("onError code : "
                                            + responseCode
                                            + ", msg:" + responseBody);
                                    // Failure is reported at stage CL400_PREPAY_PURCHASE with code
                                    // 528387 and the generic exception text; the Gree response
                                    // body goes only into the detail message.
                                    PaymentUtil.runPurchaseCallback(clientStatusData,
                                            paymentHeader.getProductId(),
                                            ClientStatus.CL400_PREPAY_PURCHASE,
                                            ClientStatusCode.RESPONSE_FAIL,
                                            528387,
                                            clientStatusData.getDetailMessage(),
                                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                                            null);
                                }

                                public void onCancel(int responseCode, HeaderIterator headers,
                                        String paymentId) {
                                    Log.d(TAG,
                                            "payment onCancelStatus code:" + responseCode
                                                    + ", paymentId: " + paymentId);

                                    final PaymentHeader paymentHeader = PaymentStateManager
                                            .getCurrentPaymentHeader();
                                    final ClientStatusData clientStatusData = new ClientStatusData(
                                            paymentHeader);
                                    clientStatusData.setDetailMessage("User cancel action");

                                    // The stage comes from the header's own status through
                                    // ClientStatus.getClientStatus, so the cancel is reported at
                                    // whatever stage the header records, with code 524296.
                                    PaymentUtil.runPurchaseCallback(
                                            clientStatusData,
                                            paymentHeader.getProductId(),
                                            ClientStatus.getClientStatus(paymentHeader
                                                    .getStatus()),
                                            ClientStatusCode.USER_CANCELED,
                                            524296,
                                            clientStatusData.getDetailMessage(),
                                            ResourceUtil
                                                    .getString("hsp.payment.err.msg.item.purchase.canceled"),
                                            null);
                                    // Cleared after the callback, so the next purchase starts
                                    // without this header.
                                    PaymentStateManager.setCurrentPaymentHeader(null);
                                }
                            });
                        }
                    });
                }
            } else if (prepareResponse.getCode() == 655618
                    || prepareResponse.getCode() == 655619) {
                // For both agreement codes the server's return URL is the page opened after the
                // callback, and the callback passes the server code itself, such as 655618, rather
                // than a fixed one.
                String alertUrl = prepareResponse.getReturnUrl();

                // Client에서 구매하기 위한 조건을 체크하여 동의가 필요한 경우, Server로부터 전달받은 Warning 코드를 담음.
                Log.d(TAG, "result.getReturnUrl() : " + prepareResponse.getReturnUrl());
                // The DISAGREEMENT callback is sent before the agreement web view opens, and no
                // user-facing error string or exception is passed with it.
                clientStatusData.setDetailMessage("Needs Payment Agreement");

                // Client가 구매를 진행하기 위해서는 약관 동의를 필요로 함.
                PaymentUtil.runPurchaseCallback(clientStatusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT,
                        prepareResponse.getCode(), clientStatusData.getDetailMessage(), null, null);

                // 약관 동의 화면을 보여 줌
                PaymentUtil.showWebView(alertUrl);
            } else {
                // 그외, 실패처리
                String errorMessage = prepareResponse.getMessage();
                // Any other code passes the server message as both the detail and the user-facing
                // text, along with the server's code unchanged.
                Log.d(TAG, "result:" + errorMessage);
                clientStatusData.setDetailMessage(errorMessage);
                PaymentUtil.runPurchaseCallback(clientStatusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                        prepareResponse.getCode(), errorMessage, errorMessage, null);
            }
        } catch (Exception e) {
            // Catches failures from the login data, the prepare request, JSON parsing and posting
            // to the UI thread. Exceptions thrown later inside the UI-thread runnable or the Gree
            // listener are outside this try.
            clientStatusData.setDetailMessage("GreePrepare exception");
            PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                    ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, clientStatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
        }
    }
}
