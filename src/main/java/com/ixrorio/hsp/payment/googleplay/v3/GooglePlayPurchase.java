/*
 * Implements the Google Play in-app billing v3 StoreAction as a lazily created singleton.
 * Construction registers the purchase view URI and starts IabHelper setup asynchronously. A failed
 * setup nulls the helper, and getIabHelper re-runs setup whenever it finds it null. purchase shows
 * a progress dialog and hands the flow to GooglePlayPrepareCommand on the thread pool.
 * getPaymentHeader rebuilds a payment header from the Base64 JSON developer payload, and
 * googlePlayAddItem sends that header to the server together with getData and getReceipt.
 * getSkuDetailsAsync queries product details on the UI thread and reports them through
 * GoogleProductInfoCB.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import android.app.Activity;
import android.util.Base64;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayPrepareCommand;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.SkuDetails;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.payment.googleplay.v3.service.Inventory;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayPurchase implements StoreAction {
	//------------------------------------------------------------------------
	// Static fields
	//------------------------------------------------------------------------
	private static final String TAG = "GooglePlayPurchase";
	private static GooglePlayPurchase instance = null;
	/**
	 * Shared by every caller; it is set to null when setup fails or on release, and recreated on
	 * demand by getIabHelper.
	 */
	private static IabHelper mIabHelper = null;
	
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	private GooglePlayPurchase() {
		Log.d(TAG, "GooglePlayPurchase initialize!!!!!");
		// Maps the URI payment.google.purchase to the GooglePlayView class, with _topbarShow and
		// _gnbShow both set to false.
		HSPUiFactory.registerUiUri("payment.google.purchase",
				"com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView", "_topbarShow=false&_gnbShow=false");
		
		googlePlayInitialize();
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance, and therefore only one
	 * setup.
	 */
	public static synchronized GooglePlayPurchase getInstance() {
		if (instance == null) {
			instance = new GooglePlayPurchase();
		}
		return instance;
	}

	/**
	 * Receives the found SkuDetails, or null when the inventory query fails.
	 */
	public interface GoogleProductInfoCB {
		public abstract void onProductInfos(List<SkuDetails> skuProuductList);
	}

	//------------------------------------------------------------------------
	// Methods
	//------------------------------------------------------------------------
	private void googlePlayInitialize() {
		mIabHelper = new IabHelper(ResourceUtil.getContext());
		Log.d(TAG, "Starting setup.");
		// Setup completes later on a callback, so right after construction mIabHelper may be
		// non-null but not yet ready, and it can become null afterwards.
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (result.isSuccess()) {
					Log.d(TAG, "Setup successful");
				} else {
					// Nulling the helper makes the next getIabHelper call start setup again.
					mIabHelper = null;
					// Oh no, there was a problem.
					Log.e(TAG, "Problem setting up Google Play in-app billing: " + result);
				}
			}
		});
	}

	public static void releaseInstance() {
		Log.d(TAG, "Destroying helper.");
		if (mIabHelper != null) {
			mIabHelper.dispose();
		}
		mIabHelper = null;
		// Clearing instance makes the next getInstance re-register the URI and run setup again.
		instance = null;
	}

	@Override
	public boolean closePaymentService() {
		return true;
	}
	
	private boolean verifyDeveloperPayload(Purchase p) {
		Log.d(TAG, "verifyDeveloperPayload payload : " + p.getDeveloperPayload());

		return true;
	}

	public String getData() {
		Map<String, Object> data = new HashMap<String, Object>();
		// The billing version key is always sent; the user id is added under service_user_id or
		// user_key depending on which HSPServiceDomain check passes, and when neither passes only
		// the version is sent.
		data.put("inAppBillingVersion", "3");

		if (HSPServiceDomain.isKakaoGame()) {
			data.put("service_user_id", LoginService.getLoginService().getUserId());
		}
		else if (HSPServiceDomain.isNeGame() && HSPServiceDomain.isIdpLogin("band")) {
			data.put("user_key", LoginService.getLoginService().getUserId());
		}

		String storeAddInfo = PaymentUtil.makeJSONString(data);
		Log.d(TAG, "requestStoreAddInfo : " + storeAddInfo);
		return storeAddInfo;
	}

	public IabHelper getIabHelper() {
		if (mIabHelper == null) {
			Log.d(TAG, "mIabHelper is null");
			googlePlayInitialize();
		}
		return mIabHelper;
	}
	
	public PaymentHeader getPaymentHeader(Purchase purchase) {
		PaymentHeader header = null;
		// The payload must be Base64 of a JSON object; a null payload throws here, outside the
		// try, so the exception reaches the caller.
		byte[] payloadDecodedBytes = Base64.decode(purchase.getDeveloperPayload().getBytes(), Base64.NO_WRAP);
		String stringData = new String(payloadDecodedBytes);
		Map<String, Object> payloadMap = SimpleJsonParser.json2Map(stringData);

		try {
			header = new PaymentHeader();
			// Code, event number, status, store id and API type are fixed values, and the current
			// time is taken now; all other fields come from the payload or the purchase.
			header.setCode(ClientStatusCode.SUCCESS.getValue());
			header.setCurrentTime(System.currentTimeMillis());
			header.setEventNo(1);
			// The casts expect numeric fields to arrive as Long; for example {"gno":12} gives game
			// number 12, while a missing gno throws on intValue and the method returns null.
			header.setGameNo(((Long) payloadMap.get("gno")).intValue());
			header.setMemberNo((Long) payloadMap.get("memberNo"));
			header.setReceiverMemberNo((Long) payloadMap.get("rcv"));
			header.setProductId(purchase.getSku());
			header.setRequestTime((Long) payloadMap.get("rt"));
			header.setRequester((String) payloadMap.get("rqr"));
			header.setStatus(ClientStatus.CL400_PREPAY_PURCHASE.getValue());
			header.setStoreId(StoreId.GOOGLE_CHECKOUT.getValue());
			header.setTxId((Long) payloadMap.get("orderSeq"));
			header.setClientTxNo((Long) payloadMap.get("transactionId"));
			header.setApiType(ClientApiType.PURCHASE);
			Log.d(TAG, "payloadHeader : " + header.toString());
		} catch (Exception e) {
			Log.e(TAG, "getPayloadHeader parsing exception", e);
			// Callers must treat null as a payload that could not be turned into a header.
			header = null;
		}

		return header;
	}
	
	public String getReceipt(Purchase purchase) {
		Map<String, Object> data = new HashMap<String, Object>(3);
		// The receipt pairs the purchase's original JSON with its signature under the keys
		// signedData and signature.
		data.put("signedData", purchase.getOriginalJson());
		data.put("signature", purchase.getSignature());

		String reciptInfo = PaymentUtil.makeJSONString(data);
		Log.d(TAG, "requestReceiptInfo : " + reciptInfo);
		return reciptInfo;
	}
	
	public void getSkuDetailsAsync(final List<String> productIds, final GoogleProductInfoCB googleProductInfoCB) {
		Log.d(TAG, "getSkuDetailsAsync : " + productIds);
		// With a null or empty list nothing is queried and the callback is never invoked.
		if (productIds != null && !productIds.isEmpty()) {
			final Runnable r = new Runnable() {
				public void run() {
					try {
						// The query runs on the UI thread; getIabHelper may start a new setup just
						// before querying, and the true argument asks for SKU details as well as
						// purchases.
						getIabHelper().queryInventoryAsync(true, productIds, new IabHelper.QueryInventoryFinishedListener() {
							public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
								Log.d(TAG, "Query inventory finished.");
								// Results keep the order of productIds and skip ids with no
								// details; for example, ids [a, b] where only a is known give [a].
								if (!result.isFailure()) {
									List<SkuDetails> skuDetailsList = new ArrayList<SkuDetails>();

									Log.d(TAG, "onQueryInventoryFinished success.");
									for (String productId : productIds) {
										SkuDetails details = inventory.getSkuDetails(productId);
										if (details != null) {
											skuDetailsList.add(details);
										}
									}

									googleProductInfoCB.onProductInfos(skuDetailsList);
								} else {
									Log.d(TAG, "onQueryInventoryFinished failed.");
									googleProductInfoCB.onProductInfos(null);
								}

							}
						});
					} catch (Exception e) {
						// An exception thrown while starting the query is only logged, and the
						// callback is not called.
						Log.d(TAG, "getSkuDetailsAsync Exception" + e);
					}
				}
			};

			UiThreadUtil.runOnUiThread(r);
		} else {
			Log.d(TAG, "parameter is null.");
		}
	}
	
	public HSPPaymentResult googlePlayAddItem(Purchase purchase, PaymentHeader head) {
		// Passes the server's result back unchanged.
		HSPPaymentResult paymentError = ServerRequestManager.requestAddItem(head, getData(), getReceipt(purchase));
		return paymentError;
	}

	@Override
	public boolean purchase(final Activity activity) {
		//------------------------------------------------------------------------
		// Check for preconditions
		//------------------------------------------------------------------------
		if(activity==null)
		{
			// A null activity is the only case that returns false.
			Log.e(TAG, "param : activity is null!!");
			return false;
		}
		activity.runOnUiThread(new Runnable (){
			public void run(){
				// The header is read when the runnable runs on the UI thread, not when purchase is
				// called.
				final PaymentHeader currentHeader = PaymentStateManager.getCurrentPaymentHeader();
				//------------------------------------------------------------------------
				// Execute prepare command
				//------------------------------------------------------------------------
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				
				try {
					// The prepare command runs on the shared thread pool, and further progress is
					// reported from there.
					HSPThreadPoolManager.execute(new GooglePlayPrepareCommand(activity));
				}
				catch (Exception e) {
					// If the command cannot be submitted, the purchase callback gets a
					// prepare-stage LIBRARY_EXCEPTION status for the current product.
					ClientStatusData status=new ClientStatusData(currentHeader);
					status.setDetailMessage("Fail to start GooglePlayPrepareCommand");
					PaymentUtil.runPurchaseCallback(status,
							currentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.LIBRARY_EXCEPTION,
							528387,
							status.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.exception"),
							e);
				}
			}
		});
		// Returns true as soon as the work is queued, before prepare runs; the real outcome
		// arrives through callbacks.
		return true;
	}

	

}
