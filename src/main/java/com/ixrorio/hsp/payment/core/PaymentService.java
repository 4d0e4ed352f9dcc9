package com.ixrorio.hsp.payment.core;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.command.PurchaseCommand;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.RestoreTransactionManager;
import com.ixrorio.hsp.payment.core.util.PaymentAndroidManifestValidator;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.toaststore.ToastStorePurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.ui.view.payment.handler.CheckIdPwdHandler;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;
import com.ixrorio.hsp.webclient.hsp.CloseAllViewHandler;
import com.milevo.toaststore.sdk.common.util.ToastStoreCommonUtil;

/**
 * This class offers the service for application developers to utilize built-in payment modules.<br>
 * Payment service interface to find and store the required data attributes.
 * 
 */
public class PaymentService {

	private static final String TAG = PaymentService.class.getSimpleName();
	private static PaymentService instance = null;

	private final StoreAction mStoreAction;

	/**
	 * Payment 초기화 상태.
	 */
	static boolean isInitialized = false;

	private static boolean isCheckedXml = false;

	static String storeId = null;

	private PaymentService() {
		final String storeId = CacheManager.getStoreId();

		if (storeId == null || storeId.length() == 0) {
			throw new RuntimeException("Payment Initializer has not been called. Please check the HSP Core Initializer");
		} else {
			CacheManager.setStoreId(storeId);
			Log.d(TAG, "Store ID set : " + storeId);
		}

		mStoreAction = StoreActionFactory.getStoreAction(storeId);
	}

	/**
	 * @category Payment Service
	 * @platform Android phone and Android tablet
	 * @return instance
	 */
	public static PaymentService getInstance() {
		if (instance == null) {
			instance = new PaymentService();
		}
		return instance;
	}

	/**
	 * Initialize Payment service information<p>
	 * 한게임 플랫폼에서 적절한 스토어에 응답하는 INIT 작업을 수행한다.
	 * 
	 * @param context
	 * @throws Exception
	 * 
	 * @category Payment Service
	 * @platform Android phone and Android tablet
	 */
	public static void initialize(final Context context) throws Exception {
		Log.d(TAG, "Payment initialize started.");

		// ConfigFile의 storeID를 설정한다.
		storeId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
		if (storeId == null) {
			Log.w(TAG, "Payment initializing fail because the store ID is empty. Default Store set(GG)");
			storeId = StoreId.GOOGLE_CHECKOUT.getValue();
		}
		CacheManager.setStoreId(storeId);

		// GAMBLING 설정.
		final String checkGambling = HSPCore.getInstance().getConfiguration()
				.getConfigurationItem("HSP_PAYMENT_GAMBLING");
		if (checkGambling != null && checkGambling.equalsIgnoreCase("true")) {
			CacheManager.setGambling(true);
		} else {
			CacheManager.setGambling(false);
		}

		// Confirm Popup
		final String useConfirmPopup = HSPCore.getInstance().getConfiguration()
				.getConfigurationItem("HSP_PAYMENT_USE_CONFIRM_POPUP");
		if (useConfirmPopup != null && useConfirmPopup.equalsIgnoreCase("false")) {
			CacheManager.setUseConfirmPopup(false);
		} else {
			// 환경변수를 설정하지 않았거나 false 가 아닌 값을 설정한 경우 팝업이 띄워진다.
			CacheManager.setUseConfirmPopup(true);
		}

		// NSP 관련 WebEvent 등록
		HSPWebClientHandlerManager.setWebClientHandler("nspcsp", "billClose", new CloseAllViewHandler());
		HSPWebClientHandlerManager.setWebClientHandler("nspcsp", "billCancel", new CloseAllViewHandler());
		HSPWebClientHandlerManager.setWebClientHandler("HSPLSP", "ProcessCompletionCheckIDPPwd",
				new CheckIdPwdHandler());

		// XML 체크는 한번만 한다.
		if (isCheckedXml == false) {
			Log.d(TAG, "PaymentAndroidManifestValidator Check");
			boolean result = PaymentAndroidManifestValidator.check(context, CacheManager.getStoreId());
			if (result == false) {
				Log.e(TAG, "Fail to check PaymentAndroidManifestValidator.\nPlease check the AndroidManifest.xml file again.");
				throw new Exception("Fail to check PaymentAndroidManifestValidator.");
			}
			isCheckedXml = true;
		}

		if (StoreId.GOOGLE_CHECKOUT.getValue().equals(storeId)) {
			GooglePlayPurchase.getInstance();
			Log.d(TAG, "Payment GooglePlay initailized!!!");
		} else if (StoreId.T_STORE.getValue().equals(CacheManager.getStoreId())) {
			TStorePurchase.getInstance();
			Log.d(TAG, "Payment TStore initailized!!!");
		} else if (StoreId.TOAST_STORE.getValue().equals(storeId)) {
			ToastStorePurchase.getInstance();
			Log.d(TAG, "Payment ToastStore initailized!!!");
		}

		// Payment Initialized.
		HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
			@Override
			public void onAfterLogin() {
				// 결제성공후 상태값이 변화했를 경우 기존 미지급 결제항목을 처리한다.
				Log.d(TAG, "Payment restoreTransaction started.");
				RestoreTransactionManager.restoreTransaction(context);
				Log.d(TAG, "Payment restoreTransaction ended.");

				if (StoreId.TOAST_STORE.getValue().equals(storeId) && isInitialized == false) {
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							Log.d(TAG,
									"ToastStoreCommonUtil.isToastStoreInstalled memberNo="
											+ HSPCore.getInstance().getMemberNo());
							ToastStoreCommonUtil.initialize(HSPCore.getInstance().getGameActivity(), HSPCore.getInstance()
									.getMemberNo(), HSPCore.getInstance().getGameNo());
						}
					});
				}

				isInitialized = true;
			}
		});

		Log.d(TAG, "Payment initialize ended.");
	}
	
	/**
	 * 초기화 상태를 확인 한다.
	 * 
	 * @return Initializing status
	 */
	public static boolean isInitialized() {
		return isInitialized;
	}
	
	/**
	 * Payment Instance 와 TStore 및 Google Play 인스턴스를 해제하고 초기화 상태를 해제합니다.<br>
	 * 
	 * @category Payment Service
	 * @platform Android phone and Tablet
	 * 
	 */
	public static void unregisterPaymentService() {
		instance = null;
		TStorePurchase.releaseInstance();
		GooglePlayPurchase.releaseInstance();
		isInitialized = false;
	}

	/**
	 * 스토어의 결제 서비스를 종료하고 Payment Instance 를 해제합니다.
	 * 
	 * @return true
	 * 
	 * @category Payment Service
	 * @platform Android phone and Android tablet
	 * 
	 */
	public boolean closePaymentService() {
		if (mStoreAction != null) {
			isInitialized = false;
			mStoreAction.closePaymentService();
			instance = null;
		}
		return true;
	}

	/**
	 * 설정된 스토어의 StoreAction 을 반환 한다.<br>
	 * 
	 * @category Payment Service
	 * @platform Android phone and Android tablet
	 * 
	 * @return store action
	 */
	public StoreAction getStoreAction() {
		return mStoreAction;
	}

	/**
	 * HSPPayment 를 통해 결제를 요청한다.(extra)<br>
	 * 
	 * 이 메소드는 결제 작업을 쓰레드 풀에서 수행하고 즉시 반환한다.
	 * 
	 * @category Payment Service
	 * @platform Android phone and Android tablet
	 * 
	 * @param activity
	 * @param productId
	 * @param extra
	 * @param callback
	 * @return result
	 */	
	public boolean purchase(final Activity activity, final String productId, final long extra, final HSPPayment.PurchaseCB callback) {
		Log.i(TAG, "Start purchase for present. productId : " + productId);

		boolean result = false;

		try {
			HSPThreadPoolManager.execute(new PurchaseCommand(activity, productId, extra, callback));
			result = true;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	/**
	 * HSPPayment를 통해 결제를 요청한다.
	 * 
	 * 이 메소드는 결제 작업을 쓰레드 풀에서 수행하고 즉시 반환한다.
	 * 
	 * @category Payment Service
	 * @platform Android phone and Android tablet
	 * 
	 * @param activity
	 * @param productId
	 * @param callback
	 * @return result
	 */
	public boolean purchase(final Activity activity, final String productId, final HSPPayment.PurchaseCB callback) {
		return this.purchase(activity, productId, 0, callback);
	}
}
