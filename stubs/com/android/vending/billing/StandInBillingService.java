package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Play's billing service and its purchase screen (the Play Store is not
 * rebuilt). It lists the products put on sale with listProduct and answers UNPAID: its purchase
 * screen comes back without a payment (RESULT_CANCELED, RESPONSE_CODE 1), so no purchase is made.
 * Only tests set it to paid (setPaid); then the screen makes a purchase that the payment server can
 * check with isPurchased. Purchases carry no signature: no signing key exists here.
 */
public class StandInBillingService extends IInAppBillingService.Stub {
	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

	private static boolean sPaid;
	private static final Map<String, JSONObject> sProducts = new LinkedHashMap<String, JSONObject>();
	/** Bought and not consumed, by SKU. */
	private static final Map<String, JSONObject> sOwned = new LinkedHashMap<String, JSONObject>();
	/** Every purchase made, by token. */
	private static final Map<String, JSONObject> sPurchases = new LinkedHashMap<String, JSONObject>();

	private final Context mContext;

	public StandInBillingService(Context context) {
		mContext = context;
	}

	/** For tests only: purchases are paid (true) or come back unpaid (false, the default). */
	public static synchronized void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** Puts a product on sale (as a developer does in the store's console). */
	public static synchronized void listProduct(String sku, String price, String currency, String title, String description) {
		JSONObject details = new JSONObject();
		put(details, "productId", sku);
		put(details, "type", "inapp");
		put(details, "price", price);
		put(details, "price_currency_code", currency);
		put(details, "title", title);
		put(details, "description", description);
		sProducts.put(sku, details);
	}

	/** Whether the store made the purchase of the token for the SKU (the payment server's check). */
	public static synchronized boolean isPurchased(String purchaseToken, String sku) {
		JSONObject purchase = sPurchases.get(purchaseToken);
		return purchase != null && purchase.optString("productId").equals(sku);
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
	}

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		synchronized (StandInBillingService.class) {
			for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
				if (sProducts.containsKey(sku)) {
					details.add(sProducts.get(sku).toString());
				}
			}
		}
		Bundle answer = response(0);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		synchronized (StandInBillingService.class) {
			if (!sProducts.containsKey(sku)) {
				return response(4);
			}
			if (sOwned.containsKey(sku)) {
				return response(7);
			}
		}
		Intent screen = new Intent(mContext, PurchaseScreen.class).putExtra("sku", sku)
				.putExtra("packageName", packageName).putExtra("developerPayload", developerPayload);
		Bundle answer = response(0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, screen,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return answer;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		synchronized (StandInBillingService.class) {
			for (JSONObject purchase : sOwned.values()) {
				skus.add(purchase.optString("productId"));
				data.add(purchase.toString());
				signatures.add("");
			}
		}
		Bundle answer = response(0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		synchronized (StandInBillingService.class) {
			JSONObject purchase = sPurchases.get(purchaseToken);
			if (purchase == null || sOwned.remove(purchase.optString("productId")) == null) {
				return 8;
			}
			return 0;
		}
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key, e);
		}
	}

	/** The store's purchase screen: pays when set to paid, else comes back unpaid. */
	public static class PurchaseScreen extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Intent result = new Intent();
			synchronized (StandInBillingService.class) {
				if (!sPaid) {
					result.putExtra("RESPONSE_CODE", 1);
					setResult(RESULT_CANCELED, result);
				} else {
					String sku = getIntent().getStringExtra("sku");
					long now = System.currentTimeMillis();
					JSONObject purchase = new JSONObject();
					put(purchase, "orderId", "GPA.STANDIN." + (sPurchases.size() + 1));
					put(purchase, "packageName", getIntent().getStringExtra("packageName"));
					put(purchase, "productId", sku);
					put(purchase, "purchaseTime", now);
					put(purchase, "purchaseState", 0);
					put(purchase, "developerPayload", getIntent().getStringExtra("developerPayload"));
					put(purchase, "purchaseToken", "token." + sku + "." + now + "." + sPurchases.size());
					sPurchases.put(purchase.optString("purchaseToken"), purchase);
					sOwned.put(sku, purchase);
					result.putExtra("RESPONSE_CODE", 0);
					result.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
					result.putExtra("INAPP_DATA_SIGNATURE", "");
					setResult(RESULT_OK, result);
				}
			}
			finish();
		}
	}
}
