/*
 * Binds to the Play Store's billing service, then runs each remote call on the thread pool and
 * posts results to listeners on the UI thread. The exception is launchPurchaseFlow, which calls
 * its listener directly on the caller's thread. The sequence is: startSetup stores the service
 * once isBillingSupported answers 0. After that, queries, purchases and consumes can run.
 * handleActivityResult completes a purchase that launchPurchaseFlow started, matched by request
 * code and the stored listener. dispose unbinds and clears the shared state. Until setup succeeds,
 * or after a disconnect or dispose, service() makes every call fail with code 3.
 */
package com.ixrorio.hsp.payment.googleplay.v3.service;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.SkuDetails;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (version 3) for one-time products: binds to it,
 * queries products and owned purchases, starts the purchase screen and consumes purchases. The
 * service's calls run on the thread pool; every listener is called on the UI thread.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	/**
	 * The helper's own codes are negative, so they never collide with the service's response
	 * codes, which are 0 or more.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_UNKNOWN_ERROR = -1008;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context mContext;
	/**
	 * Set only when isBillingSupported returns 0. It is null before setup, after disconnect and
	 * after dispose, and service() turns null into a code-3 failure.
	 */
	private IInAppBillingService mService;
	/**
	 * Kept so dispose can unbind. It is null when binding failed or after dispose, so
	 * unbindService is never called for a connection that was not bound.
	 */
	private ServiceConnection mServiceConn;
	/**
	 * The request code and listener of the purchase in flight. handleActivityResult claims a
	 * result only while the listener is non-null and the code matches.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context) {
		// Holding the application context, not the caller's Activity, means the helper does not
		// keep an Activity alive through the service binding.
		mContext = context.getApplicationContext();
	}

	/** Binds to the billing service and checks that it sells one-time products. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				final IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
				if (service == null) {
					// The binder is not a billing service, so the listener hears code 3 at once
					// and nothing is stored.
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
							"Billing service unavailable on device."));
					return;
				}
				// isBillingSupported is a remote call, so it runs on the pool, not on the thread
				// that delivered the connection.
				HSPThreadPoolManager.execute(new Runnable() {
					public void run() {
						int response;
						try {
							response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
						} catch (Exception e) {
							response = IABHELPER_REMOTE_EXCEPTION;
						}
						if (response == 0) {
							mService = service;
						}
						post(listener, new IabResult(response, response == 0 ? "Setup successful."
								: "Error checking for billing v3 support."));
					}
				});
			}

			public void onServiceDisconnected(ComponentName name) {
				// From here until setup runs again, calls fail through service() with code 3.
				mService = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package restricts the bind intent to the Play Store app.
		intent.setPackage("com.android.vending");
		// When bindService returns false, no connection callback will ever arrive, so the listener
		// is answered here. mServiceConn is cleared so dispose will not unbind it.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	public void dispose() {
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
		mServiceConn = null;
		mService = null;
		// Clearing the listener makes handleActivityResult return false for a purchase screen
		// still open.
		mPurchaseListener = null;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	/** The purchases not consumed and, when querySkuDetails, the details of them and of moreSkus. */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				// The listener gets this inventory even on failure, holding whatever purchases
				// were added before the error.
				Inventory inventory = new Inventory();
				IabResult result;
				try {
					IInAppBillingService service = service();
					Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
					int response = owned.getInt("RESPONSE_CODE");
					if (response != 0) {
						throw new IabException(new IabResult(response, "Error refreshing inventory."));
					}
					// These two lists run in parallel: the entry at index i in one matches the
					// entry at index i in the other. A missing list throws NullPointerException,
					// which the generic catch reports as -1002.
					ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					List<String> skus = new ArrayList<String>();
					for (int i = 0; i < data.size(); i++) {
						Purchase purchase = new Purchase(data.get(i), signatures.get(i));
						inventory.addPurchase(purchase);
						// The owned SKUs are collected so their details are fetched too when
						// querySkuDetails is set.
						skus.add(purchase.getSku());
					}
					if (querySkuDetails) {
						if (moreSkus != null) {
							// A SKU both owned and in moreSkus is requested twice. Inventory keys
							// by SKU, so a repeated detail simply replaces the earlier one.
							skus.addAll(moreSkus);
						}
						Bundle request = new Bundle();
						request.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
						Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP,
								request);
						response = details.getInt("RESPONSE_CODE");
						if (response != 0) {
							throw new IabException(new IabResult(response, "Error refreshing inventory."));
						}
						for (String json : details.getStringArrayList("DETAILS_LIST")) {
							inventory.addSkuDetails(new SkuDetails(json));
						}
					}
					result = new IabResult(0, "Inventory refresh successful.");
				} catch (IabException e) {
					result = e.mResult;
				} catch (Exception e) {
					Log.e(TAG, "queryInventory", e);
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Error refreshing inventory: " + e);
				}
				final IabResult done = result;
				final Inventory found = inventory;
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(done, found);
					}
				});
			}
		});
	}

	/**
	 * Opens the store's purchase screen for the SKU; its result, handed to handleActivityResult
	 * under requestCode, ends in the listener.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String developerPayload) {
		try {
			Bundle buy = service().getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP,
					developerPayload);
			int response = buy.getInt("RESPONSE_CODE");
			// The listener is not stored on this path, so a later result with this request code is
			// not claimed.
			if (response != 0) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
				return;
			}
			PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
			// Stored before the screen starts, so handleActivityResult can match the result when
			// it arrives.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IabException e) {
			listener.onIabPurchaseFinished(e.mResult, null);
		} catch (Exception e) {
			Log.e(TAG, "launchPurchaseFlow", e);
			// startIntentSenderForResult may have thrown after the listener was stored. Clearing
			// it keeps that listener from being called a second time by handleActivityResult.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
	}

	/** Takes the purchase screen's result; false when it is not the result of the purchase in flight. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false lets the caller hand the result to its other handlers.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the listener runs, so each purchase flow is answered at most once.
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		// A missing RESPONSE_CODE extra reads as 0.
		int response = data.getIntExtra("RESPONSE_CODE", 0);
		// Cases: RESULT_OK with 0 yields the purchase. RESULT_OK with, say, 7 yields result 7 and
		// no purchase. RESULT_CANCELED yields -1005 whatever the response. Any other resultCode
		// yields -1006.
		if (resultCode == Activity.RESULT_OK && response == 0) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			try {
				listener.onIabPurchaseFinished(new IabResult(0, "Success"),
						new Purchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE")));
			} catch (Exception e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "Bad purchase data: " + purchaseData),
						null);
			}
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
					"Unknown purchase response."), null);
		}
		return true;
	}

	/** Ends the purchase in flight: a later result of its screen is not taken. */
	public void finishPurchase() {
		mPurchaseListener = null;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				IabResult result;
				try {
					// The service's response becomes the result code as is, so 8 (not owned)
					// reaches the listener as 8.
					int response = service().consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
					result = new IabResult(response, response == 0 ? "Successful consume of sku " + purchase.getSku()
							: "Error consuming sku " + purchase.getSku());
				} catch (IabException e) {
					result = e.mResult;
				} catch (Exception e) {
					// Any exception, RemoteException included, is reported as -1001.
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
				}
				final IabResult done = result;
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, done);
					}
				});
			}
		});
	}

	/**
	 * Single gate for the remote calls: while mService is null it throws a code-3 IabException,
	 * which each caller turns into its listener's result.
	 */
	private IInAppBillingService service() throws IabException {
		if (mService == null) {
			throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service is not set up."));
		}
		return mService;
	}

	private static void post(final OnIabSetupFinishedListener listener, final IabResult result) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	/**
	 * Lets a failure deep inside a try block leave with an exact IabResult, which the catch blocks
	 * hand on unchanged.
	 */
	private static final class IabException extends Exception {
		final IabResult mResult;

		IabException(IabResult result) {
			super(result.getMessage());
			mResult = result;
		}
	}
}
