/*
 * Grants the purchased item on the server after a Google Play purchase and reports the outcome
 * through PaymentUtil.runPurchaseCallback at the CL500_ADD_ITEM stage. run() builds the payment
 * header and status data from the stored Purchase, then calls googlePlayAddItem. Result code 0
 * counts as success, and any other code as failure. On success it also posts a campaign-user check
 * to the game activity's UI thread, and the marketing purchase log is sent only if that check
 * passes. Both branches end by closing the Google Play view.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.milevo.marketing.sdk.ApiCallback;
import com.milevo.marketing.sdk.ApiResult;
import com.milevo.marketing.sdk.MarketingSDK;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * AddItem Command 실행 
 */
public class GooglePlayAddItemCommand implements Runnable {
	/**
	 * Log tag shared by every Log call in this class, including the ones inside the anonymous
	 * callbacks.
	 */
	private final String TAG = "GooglePlayAddItemCommand";
	
    /**
     * Set once in the constructor. It supplies the header and receipt for the add-item request and
     * the order id and purchase time for the marketing log.
     */
    private final Purchase mPurchase;
    
    public GooglePlayAddItemCommand(final Purchase purchase) {
    	mPurchase = purchase;
    }
    
    
    /**
     * Shared completion handler for savePurchaseLog. It only logs: code 200 is treated as success
     * and anything else is logged with its code and message.
     */
    private ApiCallback savePurchaseCallback = new ApiCallback() {
    	@Override
    	public void onApiResult(ApiResult result) {
    		if (result.getCode().intValue() == 200) {
    			Log.d(TAG, "매출 정보가 정상적으로 전송되었습니다.");
    		} else {
    			Log.d(TAG, "매출 정보 전송중 오류가 발생하였습니다. [" + result.getCode() + "] " + result.getMessage());
    		}
    	}
    };
    
    /**
     * Returns as soon as the campaign check is registered. Everything after it happens later
     * inside the callback, and the purchase log is sent only when result.isCampaignUser() is true.
     */
    private void sendMarketingLog(final Purchase mPurchase, final HSPPaymentResult paymentResult) {
    	List processItemList = new ArrayList();
    	processItemList.add(paymentResult.getProductId());

    	// 해당 사용자가 MILEVO Marketing 캠패인 대상 사용자인지 확인 후 처리
    	MarketingSDK.getInstance().chcekCampaignUser(ResourceUtil.getContext(), new ApiCallback() {
    		@Override
    		public void onApiResult(ApiResult result) {
    			Log.d(TAG, "MarketingSDK : checkCampaignUser : onApiResult " + result);
    			if (result.isCampaignUser()) {
    				// The member number becomes the user key as text, so 12345 is sent as "12345".
    				String userKey = String.valueOf(HSPCore.getInstance().getMemberNo());
    				String productId = paymentResult.getProductId();
    				String productName = paymentResult.getProductId();
    				// Price stays 0 when the "price" info is absent, not a String or not numeric:
    				// "1.99" gives 1.99, while null or "abc" throws into the empty catch and
    				// leaves 0.
    				double price = 0;
    				try {
    					price = Double.parseDouble((String) paymentResult.getJsonInfos("price"));
    				} catch (Exception e) {
    				}
    				// Currency.getInstance expects an ISO 4217 code such as "KRW". This line is
    				// outside the try above, so a null or unknown code throws here.
    				Currency currency = Currency.getInstance((String) paymentResult.getJsonInfos("currency"));
    				String orderNo = mPurchase.getOrderId();
    				long purchaseTime = mPurchase.getPurchaseTime();
    				
    				Log.d(TAG, "@@@ userKey : " + userKey);
    				Log.d(TAG, "@@@ productId : " + productId);
    				Log.d(TAG, "@@@ productName : " + productName);
    				Log.d(TAG, "@@@ price : " + price);
    				Log.d(TAG, "@@@ currency : " + currency);
    				Log.d(TAG, "@@@ orderNo : " + orderNo);
    				Log.d(TAG, "@@@ purchaseTime : " + purchaseTime);
    				
    				// 캠패인 대상 사용자일 경우 매출에 대한 Log 전송
    				MarketingSDK.getInstance().savePurchaseLog(ResourceUtil.getContext(),
    						savePurchaseCallback,
    						userKey,
    						productId,
    						productName,
    						price,
    						currency,
    						orderNo,
    						purchaseTime);
    			} else {
    				Log.e(TAG, "MarketingSDK error : not CampaignUser");
    			}
    		}
    	});
    }
    
	public void run() {
		// The same header feeds both the status data and the add-item request, so both report the
		// same product and transaction.
		PaymentHeader paymentHeader = GooglePlayPurchase.getInstance().getPaymentHeader(mPurchase);
    	
    	ClientStatusData statusData = new ClientStatusData(paymentHeader);
    	// Data and receipt are attached before the request so that either callback below can
    	// report them.
    	statusData.setData(GooglePlayPurchase.getInstance().getData());
    	statusData.setReceipt(GooglePlayPurchase.getInstance().getReceipt(mPurchase));
    	
    	final HSPPaymentResult result = GooglePlayPurchase.getInstance().googlePlayAddItem(mPurchase, paymentHeader);
    	String status = result.getPaymentStatus();
    	int code = result.getCode();
    	String message = result.getMessage();
    	Log.d(TAG,"status : " + status);
    	Log.d(TAG,"code : " + code);
    	Log.d(TAG,"message : " + message);
    	
		// Code 0 is the only success value; every other code, whatever the status string says,
		// takes the failure branch.
		if(code == 0) { //success
			statusData.setDetailMessage(message);
			// Success passes the server message as the detail and no user-facing message.
			PaymentUtil.runPurchaseCallback(statusData, 
					paymentHeader.getProductId(),
					ClientStatus.CL500_ADD_ITEM, 
					ClientStatusCode.SUCCESS, 
					code, 
					message, 
					null, 
					null);
			
			// The try only guards getting the activity and posting the Runnable. A failure there
			// is logged and does not undo the success callback already sent, and exceptions thrown
			// later inside the posted Runnable are not caught here.
			try {
				HSPCore.getInstance().getGameActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 마케팅 로그
						sendMarketingLog(mPurchase, result);
					}
				});
			} catch (Exception e) {
				Log.e(TAG, "marketing SDK log send error", e);
			}
			
		} else { //add item fail
			// The parts are joined without separators, so status "F", code 3 and message "x" give
			// "AddItem fail. status : Fcode : 3message : x".
			statusData.setDetailMessage("AddItem fail. "
					+ "status : " + status 
					+ "code : " + code 
					+ "message : " + message);
			
			// The user-facing text comes from the string resource
			// "hsp.payment.err.msg.give.item.fail".
			PaymentUtil.runPurchaseCallback(statusData, 
					paymentHeader.getProductId(),
					ClientStatus.CL500_ADD_ITEM, 
					ClientStatusCode.RESPONSE_FAIL, 
					code, 
					statusData.getDetailMessage(), 
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
					null);
			
		}
    	// This runs after the callback in either branch, while the marketing log may still be
    	// pending on the UI thread.
    	GooglePlayView.closeGooglePlayView();
	}
	
}
