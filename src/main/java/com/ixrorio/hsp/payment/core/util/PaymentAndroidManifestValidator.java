/*
 * Checks at run time whether the host app's manifest and the device meet what a given store's
 * payment plugin needs. check maps a store id to one of the per-store builders. Each builder
 * assembles a ManifestInfo that names a minimum SDK level and the permissions, activities and
 * services to look for. checkAndroidManifest then tests those against the running platform and the
 * app's PackageManager, stopping at the first miss. Misses and exceptions are logged and come back
 * as false, and an unrecognized store id also yields false, so callers get a plain yes or no with
 * any reason only in the log.
 */
package com.ixrorio.hsp.payment.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.model.ManifestInfo;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PaymentAndroidManifestValidator {
	
	private static final String TAG = "PaymentAndroidManifestValidator";

	/**
	 * 스토어에 사용되는 플러그인에 필요한 권한과 액티비티 정보를 확인한다.
	 * 
	 * @param applicationContext
	 * @param storeId
	 * @return true if the manifest satisfies the store's requirements
	 */
	public static boolean check (Context applicationContext, String storeId) {
		// Stays false when the id matches no branch, so an unknown store id fails the check
		// instead of passing it.
		boolean result = false;
		Log.d(TAG, "Started check : " + storeId);
		try {
			// Matching ignores case, and the first branch that matches wins. T Store alone also
			// accepts the short form TS, so both "ts" and the T_STORE value route to checkTStore.
			// A null storeId throws here, and the catch below turns that into false.
			if (storeId.equalsIgnoreCase(StoreId.T_STORE.getValue()) || storeId.equalsIgnoreCase("TS")) {
				//T Store
				result = checkTStore(applicationContext);
				
			} else if (storeId.equalsIgnoreCase(StoreId.GOOGLE_CHECKOUT.getValue())) {
				//Google Checkout
				result = checkGoogle(applicationContext);
				
			} else if (storeId.equalsIgnoreCase(StoreId.NAVER_APPS.getValue())) {
				//NAVER APPS 
				result = checkNaverApps(applicationContext);
				
			} else if (storeId.equalsIgnoreCase(StoreId.SAMSUNG_APPS.getValue())) {
				//SAMSUNG APPS
				result = checkSamsungApps(applicationContext);
				
			} else if (storeId.equalsIgnoreCase(StoreId.OLLEH_MARKET.getValue())) {
				//OLLEH MARKET
				result = checkOllehMarket(applicationContext);
				
			} else if (storeId.equalsIgnoreCase(StoreId.OZ_STORE.getValue())) {
				//OZ STORE
				result = checkLGU(applicationContext);
				
			} else if (storeId.equalsIgnoreCase(StoreId.TOAST_STORE.getValue())) {
				//TOAST STORE
				result = checkToastStore(applicationContext);
			} else if (storeId.equalsIgnoreCase(StoreId.TEST_STORE.getValue())) {
				// The test store skips every requirement and always passes.
				result = true;
			} else if (storeId.equalsIgnoreCase(StoreId.CHU_KONG.getValue())) {
				//CHU_KONG
				result = checkChuKong(applicationContext);
			} else if (storeId.equalsIgnoreCase(StoreId.QIHOO.getValue())) {
				//360
				result = check360(applicationContext);
			} else if (storeId.equalsIgnoreCase(StoreId.JIUHAO.getValue())) {
				//91
				result = check91(applicationContext);
			} else if (storeId.equalsIgnoreCase(StoreId.GREE.getValue())) {
				//GREE
				result = checkGree(applicationContext);
			} else if (storeId.equalsIgnoreCase(StoreId.MYCARD.getValue())) {
				//MYCARD
				result = checkMycard(applicationContext);
			}
		} catch (Exception e) {
			// result is assigned only after a builder returns, so when any builder throws it is
			// still false here and the exception is logged and swallowed.
			Log.e(TAG, "Exception : " + e.getLocalizedMessage());
		}

		return result;
	}
	/**
	 * Requires the SMS, overlay-window, location and wake-lock permissions plus two activities.
	 * Like every builder in this class, it sets 8 as the minimum SDK level.
	 */
	private static boolean check360(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.SEND_SMS");
		permissions.add("android.permission.RECEIVE_SMS");
		permissions.add("android.permission.SYSTEM_ALERT_WINDOW");
		permissions.add("android.permission.ACCESS_COARSE_LOCATION");
		permissions.add("android.permission.ACCESS_FINE_LOCATION");
		permissions.add("android.permission.READ_SMS");
		permissions.add("android.permission.WAKE_LOCK");
		
		List<String> activities = new ArrayList<String>();
		activities.add("com.qihoopay.insdk.activity.ContainerActivity");
		activities.add("com.qihoopp.qcoinpay.QcoinActivity");

		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.QIHOO);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);
		info.setActivities(activities);
		// The requirement set is logged before it is checked, so a later failure line can be
		// matched against what was expected.
		Log.d(TAG, info.toString());
		
		return checkAndroidManifest(applicationContext, info);
	}
	
	private static boolean check91(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.ACCESS_NETWORK_STATE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.SEND_SMS");
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.ACCESS_WIFI_STATE");
		permissions.add("android.permission.CALL_PHONE");
		permissions.add("android.permission.GET_TASKS");
		
		List<String> activities = new ArrayList<String>();
		activities.add("com.nd.commplatform.activity.SNSLoginActivity");
		activities.add("com.nd.commplatform.activity.SNSControlCenterActivity");

		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.JIUHAO);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);
		info.setActivities(activities);
		Log.d(TAG, info.toString());
		
		return checkAndroidManifest(applicationContext, info);
	}
	
	/**
	 * Runs five checks in a fixed order: SDK level, permissions, activities, receivers, services.
	 * It returns true only if all of them pass. The do-while(false) block is a single pass that
	 * lets the SDK check leave through break. The later checks return false directly. A null list
	 * skips its step, and an empty list passes it.
	 */
	private static boolean checkAndroidManifest(Context applicationContext,ManifestInfo info) {
		Log.d(TAG, "Started checkAndroidManifest. StoreId : "
				+ info.getStoreId());
		boolean result = false;

		try {
			do {
				Log.d(TAG, "1. Check SDK Version");
				// Check SDK Version
				if (Build.VERSION.SDK_INT < info.getMinSdkVersion()) {
					// Example: a platform reporting SDK_INT 7 against a minimum of 8 fails here
					// because 7 < 8; any level of 8 or above goes on to the permissions.
					Log.e(TAG, "Need to use higher than SDK version "
							+ info.getMinSdkVersion());
					result=false; break;
				}
				Log.d(TAG, "   ** Check SDK Version : OK");

				Log.d(TAG, "2. Check Permissions");
				// Check Permissions
				List<String> permissions = info
						.getPermissions();
				if (permissions != null) {
					for (String permission : permissions) {
						Log.d(TAG, "   * Check Permissions : " + permission);

						// checkCallingOrSelfPermission returns PackageManager.PERMISSION_GRANTED,
						// which is 0, when the permission is held. Any other value fails the whole
						// check at the first missing permission, so the permissions after it are
						// never tested or logged.
						if (applicationContext
								.checkCallingOrSelfPermission(permission) != 0) {
							Log.e(TAG, "Not granted permission : " + permission);
							return false;
						}
					}
				}
				Log.d(TAG, "   ** Check Permissions : OK");
				
				Log.d(TAG, "3. Check Activities");
				// Check Activities
				PackageManager packageManager = applicationContext
						.getPackageManager();
				List<String> activities = info
						.getActivities();
				if (activities != null) {
					for (String activity : activities) {
						Log.d(TAG, "   * Check Activities : " + activity);

						try {
							// ComponentName(Context, String) takes its package from the context,
							// so each listed class name must be declared under this app's own
							// package. The lookup only tests that the component exists, and
							// NameNotFoundException is its sole sign of absence.
							packageManager.getActivityInfo(
									new ComponentName(applicationContext,
											activity),
									PackageManager.GET_META_DATA);
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(TAG, "Not found Activity : " + activity);
							return false;
						}
					}
				}
				Log.d(TAG, "   ** Check Activities : OK");

				Log.d(TAG, "4. Check Receivers");
				// Check Receivers
				List<String> receivers = info.getReceivers();
				if (receivers != null) {
					for (String receiver : receivers) {
						Log.d(TAG, "   * Check Receivers : " + receiver);

						try {
							// Receivers are looked up with getReceiverInfo in the same way as
							// activities, and the first one not found ends the check with false.
							packageManager.getReceiverInfo(
									new ComponentName(applicationContext,
											receiver),
									PackageManager.GET_META_DATA);
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(TAG, "Not found Receiver : " + receiver);
							return false;
						}
					}
				}
				Log.d(TAG, "   ** Check Receivers : OK");

				Log.d(TAG, "5. Check Services");
				// Check Services
				List<String> services = info.getServices();
				// Only checkOllehMarket sets a services list in this class.
				if (services != null) {
					for (String service : services) {
						Log.d(TAG, "   * Check Services : " + service);

						try {
							packageManager.getServiceInfo(
									new ComponentName(applicationContext,
											service),
									PackageManager.GET_META_DATA);
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(TAG, "Not found Service : " + service);
							return false;
						}
					}
				}
				Log.d(TAG, "   ** Check Services : OK");

				Log.d(TAG, "Finished checkAndroidManifest. StoreId : "
						+ info.getStoreId());

				// Reached only after every step has passed.
				result = true;

			} while (false);

		} catch (Exception e) {
			// Any unexpected exception from the checks is logged with its stack trace and reported
			// as false.
			Log.e(TAG, "checkAndroidManifest exception", e);
			result = false;
		}

		return result;
	}
	
	/**
	 * The activities depend on the carrier name cached in CacheManager, compared ignoring case.
	 * chinaMobile adds GameOpenActivity, chinaTelecom adds cn.game189.sms.SMS, and chinaUnicom
	 * adds nothing. chuKong matches every branch and so requires all six activities. For example,
	 * chinaTelecom yields just [cn.game189.sms.SMS]. Any other name leaves the list empty, which
	 * passes the activity step.
	 */
	private static boolean checkChuKong(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.SEND_SMS");
		permissions.add("android.permission.RECEIVE_BOOT_COMPLETED");
		permissions.add("android.permission.ACCESS_COARSE_LOCATION");
		
		List<String> activities = new ArrayList<String>();
		if ("chinaMobile".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || "chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			activities.add("cn.cmgame.billing.ui.GameOpenActivity");
		}
		if ("chinaTelecom".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || "chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			activities.add("cn.game189.sms.SMS");
		}
		if ("chinaUnicom".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || "chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			// no activities are checked for chinaUnicom
		}
		if ("chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			activities.add("com.qihoopay.insdk.activity.ContainerActivity");
			activities.add("com.yeepay.android.biz.plugin.activity.GuiderActivity");
			activities.add("com.yeepay.android.plugin.template.SDKSingleActivity");
			activities.add("com.yeepay.android.common.safe.SafeKeyboardActivity");
		}
		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.CHU_KONG);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);
		info.setActivities(activities);
		Log.d(TAG, info.toString());
		
		return checkAndroidManifest(applicationContext, info);
	}

	/**
	 * Sets no permission, activity or service list, so apart from what ManifestInfo supplies
	 * itself, only the SDK level is checked.
	 */
	private static boolean checkGoogle(Context applicationContext) {
		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.GOOGLE_CHECKOUT);
		info.setMinSdkVersion(8);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}

	/**
	 * Permissions only; no activities or services are required for this store.
	 */
	private static boolean checkGree(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.GET_TASKS");
		
		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.GREE);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}
	
	/**
	 * Serves the OZ_STORE id. Besides six network, phone-state and storage permissions, it
	 * requires one activity from this library's own package and one from com.feelingk.
	 */
	private static boolean checkLGU(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.ACCESS_NETWORK_STATE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.ACCESS_WIFI_STATE");
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.READ_EXTERNAL_STORAGE");

		List<String> activities = new ArrayList<String>();
		activities
				.add("com.ixrorio.hsp.payment.lgu.activity.OZStoreIAPActivity");
		activities.add("com.feelingk.lguiab.manager.gui.InAppLockActivity");

		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.OZ_STORE);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);
		info.setActivities(activities);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}

	/**
	 * Needs only the INTERNET permission plus three activities from this library's mycard package.
	 */
	private static boolean checkMycard(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");

		List<String> activities = new ArrayList<String>();
		activities
				.add("com.ixrorio.hsp.payment.mycard.activity.MycardTopupActivity");
		activities
		.add("com.ixrorio.hsp.payment.mycard.activity.MycardPgPaymentActivity");
		activities
		.add("com.ixrorio.hsp.payment.mycard.activity.MycardPgWebViewActivity");
		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.MYCARD);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);
		info.setActivities(activities);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}
	
	/**
	 * Requires one activity and sets no permission list here.
	 */
	private static boolean checkNaverApps(Context applicationContext) {
		List<String> activities = new ArrayList<String>();
		activities
				.add("com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity");
		
		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.NAVER_APPS);
		info.setMinSdkVersion(8);
		info.setActivities(activities);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}

	/**
	 * The only builder in this class that also requires a service, which is checked after the
	 * permissions and activities.
	 */
	private static boolean checkOllehMarket(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.GET_TASKS");

		List<String> services = new ArrayList<String>();
		services.add("com.kt.olleh.inapp.TimerService");
		
		List<String> activities = new ArrayList<String>();
		activities
				.add("com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity");

		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.OLLEH_MARKET);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);
		info.setActivities(activities);
		info.setServices(services);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}

	/**
	 * Permissions only, including SEND_SMS and GET_ACCOUNTS; no activities are required.
	 */
	private static boolean checkSamsungApps(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.GET_ACCOUNTS");
		permissions.add("android.permission.SEND_SMS");

		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.SAMSUNG_APPS);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}

	/**
	 * The permission list mixes platform permissions with com.tmoney.vending.INBILLING, which
	 * checkAndroidManifest tests in exactly the same way as the others.
	 */
	private static boolean checkTStore(Context applicationContext) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.RECEIVE_SMS");
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.ACCESS_NETWORK_STATE");
		permissions.add("android.permission.CHANGE_NETWORK_STATE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("com.tmoney.vending.INBILLING");
		permissions.add("android.permission.ACCESS_WIFI_STATE");

		List<String> activities = new ArrayList<String>();
		activities.add("com.skplanet.dodo.IapWeb");

		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.T_STORE);
		info.setMinSdkVersion(8);
		info.setPermissions(permissions);
		info.setActivities(activities);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}

	/**
	 * Requires a single activity from this library's toaststore package and sets no permission
	 * list.
	 */
	private static boolean checkToastStore(Context applicationContext) {
		List<String> activities = new ArrayList<String>();
		activities
				.add("com.ixrorio.hsp.payment.toaststore.activity.ToastStoreActivity");
		
		ManifestInfo info = new ManifestInfo();
		info.setStoreId(StoreId.TOAST_STORE);
		info.setMinSdkVersion(8);
		info.setActivities(activities);

		Log.d(TAG, info.toString());

		return checkAndroidManifest(applicationContext, info);
	}
}
