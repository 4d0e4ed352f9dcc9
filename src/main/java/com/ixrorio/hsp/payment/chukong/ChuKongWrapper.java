/*
 * Bridges the payment flow to a native plugin library. loadPlugins reads configuration and
 * manifest metadata and starts the native side; purchase then picks a pay mode and shows a themed
 * selection dialog, and the dialog buttons hand the product map to nativePaybyMode. Outcomes come
 * back through the static onResult, which maps a result type and code onto PaymentUtil callbacks,
 * client status updates and redemption callbacks. A single instance from getInstance holds the
 * activity, theme, telecom type and the pending redemption key and callback, and onResult reads
 * them through sInstance. loadPlugins must run first, since purchase and the dialogs use the
 * activity, theme and telecom type it sets, and the theme and type exist only after its posted
 * UI-thread task has run.
 */
package com.ixrorio.hsp.payment.chukong;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.chukong.command.ChuKongAddItemCommand;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentCustomUiTheme;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SecurityUtil;

import java.text.DecimalFormat;
import java.util.Map;

public class ChuKongWrapper {
	
	private static final String TAG = "ChuKongWrapper";
	
	/**
	 * Pay modes are passed to nativePaybyMode by their explicit value, not by ordinal. NONE (0)
	 * makes showPurchaseDialog offer the gateway choice instead of SMS, and the four PG_ modes are
	 * what the gateway buttons send.
	 */
	private enum ChuKongPayMode {
		NONE(0),
		CHINA_MOBILE(1),
		CHINA_TELECOM(2),
		CHINA_UNICOM(3),
		PG_ALIPAY(4),
		PG_PREPARE(5),
		PG_PREPARE_ETC(6),
		PG_CREDIT(7);
	    private final int value;
	    ChuKongPayMode(int value) {
	        this.value = value;
	    }
	}
	
	/**
	 * onResult matches the incoming type against ordinal(), so the declaration order fixes the
	 * codes: PAYMENT 0, FEEDBACK 1, REDEEM_SUCCESS 2, REDEEM_FAIL 3. Reordering changes the
	 * mapping, and FEEDBACK has no branch of its own, so it ends in the wrong-type log.
	 */
	private enum ResultType {
	    PAYMENT,
	    FEEDBACK,
	    REDEEM_SUCCESS,
	    REDEEM_FAIL,
	}
	
	/**
	 * Chosen in loadPlugins from the HSP_PAYMENT_CHINA_TELECOM configuration item. Its ordinal
	 * (CHUKONG 0 up to CHINA_UNICOM 3) is what nativeInitPlugins receives, so reordering the
	 * constants changes the number passed.
	 */
	private static enum ChinaTelecomType {
	    CHUKONG,
	    CHINA_MOBILE,
	    CHINA_TELECOM,
	    CHINA_UNICOM,
	}
	
	static {
	    // Runs once when the class is initialised, so the native methods below are bound before
	    // any of them can be called; if the library cannot be loaded, class initialisation fails
	    // with UnsatisfiedLinkError.
	    System.loadLibrary("game");
	}

	/**
	 * Shared with the static onResult, which reads the redemption fields and the activity through
	 * it; within this class it is created only by getInstance.
	 */
	static ChuKongWrapper sInstance;
	/**
	 * Guards the lazy creation in getInstance so that two threads cannot each create an instance.
	 */
	private static final Object sInstanceLock = new Object[]{};
	
	/**
	 * Set by loadPlugins and used as the owner of every dialog and toast here, including the
	 * redemption toasts shown from onResult.
	 */
	Activity mActivity = null;
	/**
	 * Code of the pending redemption. onResult sends it to the server on REDEEM_SUCCESS and sets
	 * it back to null after either redemption outcome.
	 */
	String mRedemptionKey = null;
	/**
	 * Receives the redemption outcome. It may be null, in which case onResult only shows the
	 * toast; it is cleared together with the key.
	 */
	HSPPayment.HSPRedeemCB mRedeemCallback = null;
    /**
     * Built on the UI thread inside loadPlugins. showPurchaseDialog uses it without a check, so it
     * must exist before any dialog is shown.
     */
    private PaymentCustomUiTheme mTheme = null;
    /**
     * Null until the UI task in loadPlugins runs. purchase, payBySMS and the dialog compare
     * against it to decide which dialog or message to show.
     */
    private ChinaTelecomType mTelecomType = null;
    /**
     * Drawable name for the carrier logo in the SMS dialog, set by payBySMS and read when that
     * dialog is built.
     */
    private String mTelecomImageName = null; 
	
	private ChuKongWrapper() {
	}
	
	/**
	 * Lazily creates the single instance under sInstanceLock, so every caller gets the same object
	 * that onResult later reaches through sInstance.
	 */
	static public ChuKongWrapper getInstance() {
		synchronized(ChuKongWrapper.sInstanceLock) {
			if(sInstance==null) {
				sInstance = new ChuKongWrapper();
			}
			return sInstance;
		}
	}
	
	/**
	 * Delegates to AppUtil.isNewInstall and logs the answer; it keeps no state of its own.
	 */
	public static boolean isFirstBegin() {
		boolean isFirst = AppUtil.isNewInstall();
		Log.d(TAG, "Is first begin : " + isFirst);
		return isFirst;
	}
	
	/**
	 * Called from loadPlugins only after the required names and keys are non-empty, with
	 * telecomType set to the ChinaTelecomType ordinal.
	 */
	private static native void nativeInitPlugins(boolean debug, String gameName, String pathId,
                                              String flurryAppKey, String appArkAppKey, String punchBoxAppKey, String punchBoxSecretKey, int telecomType);

    /**
     * Called by unLoadPlugins, which changes no Java-side field.
     */
    private static native void nativeUnLoadPlugins();

    /**
     * Called by redeemWithCode only after the key and callback are stored, so both are in place
     * whenever onResult reports the outcome.
     */
    private static native void nativeRedeemWithCode(String redemptionKey);

    /**
     * request to pay by mode
     *  
     * @param payMode
     * @param productName
     * @param productPrice
     * @param productDesc
     * @param CMGCSmskey
     * @param CMGCRepeated
     * @param TelecomSmsKey
     * @param UnicomSmsKey
     * @param productPBID
     * @param productPBCoin
     */
    static native void nativePaybyMode(int payMode, String productName, String productPrice, String productDesc,
    							String CMGCSmskey, String CMGCRepeated, String TelecomSmsKey, String UnicomSmsKey,
    							String productPBID, String productPBCoin);
    

	/**
	 * Dispatches on type by comparing it with the ResultType ordinals. For PAYMENT, ret picks the
	 * outcome: 0 success, 1 error, 2 user cancel, 3 timeout, anything else unknown error, and each
	 * outcome builds a ClientStatusData from the current payment header. The two redemption types
	 * work through sInstance, so getInstance and loadPlugins must have run for the toasts to have
	 * an activity. Redemption toasts and callbacks are posted to the UI thread; on success the
	 * server request is made first on the thread pool.
	 */
	public static void onResult(int type, final int ret, String title, String msg) {

        Log.d(TAG, "onResult type:" + type + ", ret:" + ret + ", title:" + title + ", msg:" + msg);

        if (type == ResultType.PAYMENT.ordinal()) {
            Log.d(TAG,"PAYMENT");

            // Read once and shared by every PAYMENT branch, which use its product id, status,
            // member number or transaction id, so a purchase must be in progress when a payment
            // result arrives.
            PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
            final ClientStatusData data = new ClientStatusData(header);
            // On success this reports CL410_FINISH_PURCHASE, queues the log write, then shows a
            // progress dialog while ChuKongAddItemCommand runs on the thread pool. An exception
            // from any of these steps is reported as an add-item failure instead.
            if (ret == 0) {
                try {
                    data.setDetailMessage("ChuKong purchase success.");
                    PaymentUtil.updateClientStatus(ResourceUtil.getContext(), data,
                                ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);

                    // write PGLog
                    HSPThreadPoolManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            ServerRequestManager.writeLog(data);
                        }
                    });

                    PaymentUtil.showProgressDialog(ResourceUtil.getActivity(),
                                ResourceUtil.getString("hsp.payment.msg.processing"));
                    HSPThreadPoolManager.execute(new ChuKongAddItemCommand(ResourceUtil.getActivity()));

                } catch (Exception e) {
                    // Builds a digest of the member number, a fixed string and the transaction id
                    // with SecurityUtil.makeMD5, and attaches it to the status data sent with the
                    // failure callback.
                    String reInfo = String.valueOf(header.getMemberNo()) + "MSIShgJS" + header.getTxId();
                    String hashInfo = SecurityUtil.makeMD5(reInfo);
                    data.setData(hashInfo);
                    data.setDetailMessage("Cannot start addItem");
                    PaymentUtil.runPurchaseCallback(data, header.getProductId(),
                                ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                                528387, data.getDetailMessage(),
                                ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
                }
            } else if (ret == 1) {  //result is error
                // An error is reported as CL400_PREPAY_PURCHASE with RESPONSE_FAIL, carrying the
                // code and message in the detail text; for example ret 1 with msg "x" gives
                // "ChuKong Error code : 1, msg : x".
                data.setDetailMessage("ChuKong Error code : " + ret + ", msg : " + msg);
                PaymentUtil.runPurchaseCallback(data, header.getProductId(),
                            ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            528387, data.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
            } else if (ret == 2) {
                // A user cancel is reported with the status the header currently holds rather than
                // a fixed one.
                data.setDetailMessage("User cancel action");
                ClientStatus status = ClientStatus.getClientStatus(header.getStatus());
                PaymentUtil.runPurchaseCallback(data, header.getProductId(),
                            status, ClientStatusCode.USER_CANCELED,
                            524296, data.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
                // Setting CANCEL here means a later onDialogClose finds the state no longer NONE
                // and does not report a second cancel.
                PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
            } else if (ret == 3) {  //result is timeout
                // A timeout is reported with NO_RESPONSE. Unlike the other failure branches, it
                // then passes the current ResourceUtil activity to PaymentUtil.finishActivity.
                data.setDetailMessage("Server has responded incorrectly. msg : " + msg);
                PaymentUtil.runPurchaseCallback(data, header.getProductId(),
                        ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.NO_RESPONSE,
                        528384, data.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
                PaymentUtil.finishActivity(ResourceUtil.getActivity());
            } else {
                // Any other code, negative ones included, is reported like ret 1, but with an
                // "Unknown" detail message.
                data.setDetailMessage("ChuKong Unknown Error code : " + ret + ", msg : " + msg);
                PaymentUtil.runPurchaseCallback(data, header.getProductId(),
                            ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            528387, data.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
            }

        } else if (type == ResultType.REDEEM_SUCCESS.ordinal()) {
            Log.d(TAG,"REDEEM_SUCCESS");

            // The redemption request runs on the thread pool with the stored key and ret as a
            // string; only the toast, the callback and the clearing are posted back to the UI
            // thread.
            HSPThreadPoolManager.execute(new Runnable() {
                public void run() {
                        HSPPaymentResult result = ServerRequestManager.requestRedemption(sInstance.mRedemptionKey, String.valueOf(ret));
                        UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        // Server code 0 means success. Any other code goes to the
                                        // callback with the server's message, and the toast
                                        // appends that message to its fixed text.
                                        if (result.getCode() == 0) {
                                                Toast.makeText(sInstance.mActivity, "兑换成功", Toast.LENGTH_SHORT).show();
                                                if (sInstance.mRedeemCallback != null) {
                                                        sInstance.mRedeemCallback.onRedeem(HSPResult.getSuccessResult("PAYMENTSERVICE"));
                                                }

                                        } else {
                                                Toast.makeText(sInstance.mActivity, "兑换失败" + result.getMessage(), Toast.LENGTH_SHORT).show();
                                                if (sInstance.mRedeemCallback != null) {
                                                        sInstance.mRedeemCallback.onRedeem(HSPResult.getResult("PAYMENTSERVICE", result.getCode(), result.getMessage()));
                                                }
                                        }
                                        // Clearing both fields after the callback ends the pending
                                        // redemption, so a later redeemWithCode starts from empty
                                        // state.
                                        sInstance.mRedemptionKey = null;
                                        sInstance.mRedeemCallback = null;
                                }
                        });
                }
        });

        } else if (type == ResultType.REDEEM_FAIL.ordinal()) {
                Log.d(TAG,"REDEEM_FAIL");

                // A native failure goes straight to the UI thread with no server call; ret and msg
                // are passed to the callback under the "ETC" label.
                UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                Toast.makeText(sInstance.mActivity, "兑换失败", Toast.LENGTH_SHORT).show();
                                if (sInstance.mRedeemCallback != null) {
                                        sInstance.mRedeemCallback.onRedeem(HSPResult.getResult("ETC", ret, msg));
                                }
                                sInstance.mRedemptionKey = null;
                                sInstance.mRedeemCallback = null;
                        }
                });
        }
        else {
            // Reached for FEEDBACK and for any number outside the ResultType ordinals; nothing is
            // reported to a callback.
            Log.d(TAG,"Type is Wrong!!! :: " + type);
        }
	}

	
	/**
	 * Returns the mode value used by purchase. It is NONE (0) unless NetworkUtil.getIMSI returns
	 * non-null, in which case it is CHINA_UNICOM (3) and the logo becomes "logo_02". A
	 * CHINA_MOBILE telecom type only changes the logo name to "logo_01"; it does not change the
	 * returned mode.
	 */
	private int payBySMS() {
	    // Default is chukong.
	    ChuKongPayMode mode = ChuKongPayMode.NONE;
	    
	    // User whenever use China Unicom
	    String imsi = NetworkUtil.getIMSI();
	    if(imsi != null) {
	        mode = ChuKongPayMode.CHINA_UNICOM;
	        mTelecomImageName = "logo_02";
	    }
	    
	    // Only China Mobile user
	    if(mTelecomType == ChinaTelecomType.CHINA_MOBILE) {
	        mTelecomImageName = "logo_01";
	    }
	    
	    return mode.value;
	}
	
	/**
	 * Builds and shows one of two dialogs on the UI thread. A paymode of 0 gives the
	 * gateway-choice dialog, whose four buttons each pay with a PG_ mode; any other value gives
	 * the SMS dialog, whose main button pays with that same paymode. Each button dismisses the
	 * dialog before paying, and closing or cancelling either dialog goes through onDialogClose.
	 */
	private void showPurchaseDialog(int paymode, final Map<String, Object> data) {
	    UiThreadUtil.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // Owned by mActivity, so loadPlugins must have set it. It is final so that the
                // button listeners can dismiss it.
                final Dialog dialog = new Dialog(mActivity);
                final View contentView;
                if(paymode == 0) {
                    Log.d(TAG, "Not supported sim card");
                    // Views are looked up by tag, so the layout must provide every tag used below
                    // for the theme and listener calls to work.
                    contentView = ResourceUtil.getLayout("chukong_paymode_select_dialog");
                    
                    // Views
                    final TextView title    = (TextView)contentView.findViewWithTag("title");
                    final TextView notice   = (TextView)contentView.findViewWithTag("notice");
                    final TextView btPrepare    = (TextView)contentView.findViewWithTag("prepare");
                    final TextView btPrepareEtc = (TextView)contentView.findViewWithTag("prepare_etc");
                    final TextView btCredit     = (TextView)contentView.findViewWithTag("credit");
                    final TextView btAlipay     = (TextView)contentView.findViewWithTag("alipay");
                    final TextView line     = (TextView)contentView.findViewWithTag("line");
                    final TextView close    = (TextView)contentView.findViewWithTag("close");
                    
                    // Set UI Theme
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_BACKGROUND_IMAGE", contentView);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_TITLE_BOX_IMAGE", title);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_ITEM_BUTTON_IMAGE",
                                btPrepare, btPrepareEtc, btCredit, btAlipay);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_CLOSE_BUTTON_IMAGE", close);
                    
                    mTheme.setTextColor("CHUKONG_DIALOG_TITLE_TEXT_COLOR", title);
                    mTheme.setTextColor("CHUKONG_DIALOG_NOTICE_TEXT_COLOR", notice);
                    mTheme.setTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_COLOR",
                                btPrepare, btPrepareEtc, btCredit, btAlipay);
                    mTheme.setTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_COLOR", close);
                    
                    mTheme.setShadowTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_SHADOW_COLOR", -1.0f, btPrepare, btPrepareEtc, btCredit, btAlipay);
                    mTheme.setShadowTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_SHADOW_COLOR", 1.0f, close);
                    
                    mTheme.setBackgroundColor("CHUKONG_DIALOG_LINE_COLOR", line);
                    
                    // Set notice text
                    notice.setText(ResourceUtil.getString("chukong.payment.dialog.purchase.notice",
                                (String)data.get("productPrice"), (String)data.get("productName")));
                    
                    // Set Event Handler
                    btPrepare.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Each gateway button dismisses the dialog first, then starts the
                            // native payment with its own PG_ value and the same product map.
                            paybyMode(ChuKongPayMode.PG_PREPARE.value, data);
                        }
                    });
                    btPrepareEtc.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            paybyMode(ChuKongPayMode.PG_PREPARE_ETC.value, data);
                        }
                    });
                    btCredit.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            paybyMode(ChuKongPayMode.PG_CREDIT.value, data);
                        }
                    });
                    btAlipay.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            paybyMode(ChuKongPayMode.PG_ALIPAY.value, data);
                        }
                    });
                } else {
                    // The SMS dialog shows the price, the product and the purchase info, plus the
                    // carrier logo when one was chosen.
                    contentView = ResourceUtil.getLayout("chukong_sms_select_dialog");
                    
                    // Views
                    final TextView title    = (TextView)contentView.findViewWithTag("title");
                    final TextView setPrice     = (TextView)contentView.findViewWithTag("price");
                    final TextView setProduct     = (TextView)contentView.findViewWithTag("product");
                    final TextView btSMS    = (TextView)contentView.findViewWithTag("sms");
                    final TextView btMore    = (TextView)contentView.findViewWithTag("more");
                    final TextView purchaseInfo    = (TextView)contentView.findViewWithTag("purchase_info");
                    final TextView line     = (TextView)contentView.findViewWithTag("line");
                    final TextView close    = (TextView)contentView.findViewWithTag("close");
                    
                    // Set Purchase Text
                    setPrice.setText(ResourceUtil.getString("chukong.payment.dialog.price",
                                (String)data.get("productPrice")));
                    setProduct.setText(ResourceUtil.getString("chukong.payment.dialog.product",
                                (String)data.get("productName")));
                    purchaseInfo.setText(ResourceUtil.getString("chukong.payment.dialog.purchase.info",
                                (String)data.get("productPrice")));
                    
                    // Set CarrierImage
                    if(mTelecomImageName != null) {
                        // Runs only when payBySMS set a logo name; otherwise the image view is
                        // left as the layout defines it.
                        ImageView image = (ImageView)contentView.findViewWithTag("telecom_logo");
                        image.setImageDrawable(ResourceUtil.getDrawable(mTelecomImageName));
                        Log.d(TAG, "telecom_logo image name : " + mTelecomImageName);
                    }
                    
                    // Set Theme
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_BACKGROUND_IMAGE", contentView);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_TITLE_BOX_IMAGE", title);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_ITEM_BUTTON_IMAGE", btSMS, btMore);
                    mTheme.setBackgroundImage("CHUKONG_DIALOG_CLOSE_BUTTON_IMAGE", close);
                    
                    mTheme.setTextColor("CHUKONG_DIALOG_TITLE_TEXT_COLOR", title);
                    mTheme.setTextColor("CHUKONG_DIALOG_PURCHASE_TEXT_COLOR", setPrice, setProduct, purchaseInfo);
                    mTheme.setTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_COLOR", btSMS, btMore);
                    mTheme.setTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_COLOR", close);
                    
                    mTheme.setShadowTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_SHADOW_COLOR", -1.0f, btSMS, btMore);
                    mTheme.setShadowTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_SHADOW_COLOR", 1.0f, close);
                    
                    mTheme.setBackgroundColor("CHUKONG_DIALOG_LINE_COLOR", line);
                    
                    // Set Event Handler
                    btSMS.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Pays with the mode this dialog was opened for; for example, it is 1
                            // when purchase was called with the CHINA_MOBILE telecom type.
                            paybyMode(paymode, data);
                        }
                    });
                    // Only the CHUKONG type may switch payment method: the button reopens this
                    // dialog with NONE (0), which shows the gateway choice for the same map. For
                    // other types the button is GONE, so it takes no space.
                    if(mTelecomType == ChinaTelecomType.CHUKONG) {
                        btMore.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showPurchaseDialog(ChuKongWrapper.ChuKongPayMode.NONE.value, data);
                            }
                        });
                    } else {
                        btMore.setVisibility(View.GONE);
                    }
                }
                
                // Exit Handler
                contentView.findViewWithTag("close").setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The close button and cancelling the dialog both dismiss it and call
                        // onDialogClose, which reports a cancel unless a result was already
                        // recorded.
                        dialog.dismiss();
                        ChuKongWrapper.this.onDialogClose();
                    }
                });
                dialog.setOnCancelListener (new DialogInterface.OnCancelListener() {
                    
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The parameter shadows the outer dialog variable, but both refer to the
                        // dialog being cancelled.
                        dialog.dismiss();
                        ChuKongWrapper.this.onDialogClose();
                    }
                });
                // Must come before setContentView, because the platform rejects window feature
                // requests once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentView);
                // A transparent window background leaves only the themed layout background
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
            }
        });
	}
	
	/**
	 * Stores the activity at once, then on the UI thread loads the theme, resolves the telecom
	 * type, reads manifest metadata and starts the native plugins. An empty configuration name
	 * becomes "chuKong"; names are matched ignoring case, and unknown ones fall to CHUKONG. If any
	 * required value is empty it logs and returns before nativeInitPlugins, but by then the theme,
	 * type and cached name are already set.
	 */
	public void loadPlugins(Activity vActivity) {
	    Log.d(TAG, "initPlugins !!!");
	    mActivity = vActivity;
		UiThreadUtil.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// Load Ui Theme
                mTheme = new PaymentCustomUiTheme(mActivity, "ChuKongDialogUITheme.xml");
				
				// Load China Telecom Information
				String name = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_CHINA_TELECOM");
				
				if(TextUtils.isEmpty(name)) {
					name = "chuKong";
				}
				CacheManager.setChinaTelecomName(name);
				Log.d(TAG, "Payment ChuKong. set telecom name : " + name);
				
				Log.d(TAG, "ChinaTelecomName::"+name);
				if("chinaMobile".equalsIgnoreCase(name)) {
				    mTelecomType = ChinaTelecomType.CHINA_MOBILE;
				} else if("chinaTelecom".equalsIgnoreCase(name)) {
				    mTelecomType = ChinaTelecomType.CHINA_TELECOM;
				} else if("chinaUnicom".equalsIgnoreCase(name)) {
				    mTelecomType = ChinaTelecomType.CHINA_UNICOM;
				} else {
				    mTelecomType = ChinaTelecomType.CHUKONG;
				}
				
				
		        String gameName = AppUtil.getDefaultAppName(ResourceUtil.getContext());
		        // Pads the numeric id to six digits; for example, metadata "42" becomes "000042".
		        // A non-numeric value makes Integer.parseInt throw here, on the UI thread.
		        String punchBoxPathId = new DecimalFormat("000000").format(Integer.parseInt(AndroidManifestUtil.getMetaData("punchBoxPathId")));
		        String flurryAppKey = AndroidManifestUtil.getMetaData("flurryAppKey");
		        String appArkAppId = AndroidManifestUtil.getMetaData("appArkAppKey");
		        // These stay empty unless the telecom type is CHUKONG; only then are they read and
		        // required.
		        String punchBoxAppKey = "";
		        String punchBoxSecretKey = "";
		        
		        Log.d(TAG, "initPlugins gameName:"+gameName + ", punchBoxPathId:"+punchBoxPathId + ", flurryAppKey:"+flurryAppKey +", appArkAppId:" + appArkAppId);
		        
		        if(TextUtils.isEmpty(gameName)) {
		            Log.d(TAG, "gameName is empty!!");
		            return;
		        }
		        
		        if(TextUtils.isEmpty(punchBoxPathId)) {
		            Log.d(TAG, "punchBoxPathId is empty!!");
		            return;
		        }
		        
		        if(TextUtils.isEmpty(flurryAppKey)) {
		            Log.d(TAG, "flurryAppKey is empty!!");
		            return;
		        }

		        if(TextUtils.isEmpty(appArkAppId)) {
		            Log.d(TAG, "appArkAppId is empty!!");
		            return;
		        }
		        
		        if(ChinaTelecomType.CHUKONG == mTelecomType) {
		        
			        punchBoxAppKey = AndroidManifestUtil.getMetaData("punchBoxAppKey");
			        punchBoxSecretKey = AndroidManifestUtil.getMetaData("punchBoxSecretKey");
			        
			        if(TextUtils.isEmpty(punchBoxAppKey)) {
			            Log.d(TAG, "punchBoxAppKey is empty!!");
			            return;
			        }

			        if(TextUtils.isEmpty(punchBoxSecretKey)) {
			            Log.d(TAG, "punchBoxSecretKey is empty!!");
			            return;
			        }
			        Log.d(TAG, "punchBoxAppKey:"+punchBoxAppKey + ", punchBoxSecretKey:****");

		        }
		        
				// Debug is on for any debug level other than "NONE" (case ignored), and
				// telecomType is the ordinal, so CHINA_TELECOM gives 2.
				nativeInitPlugins(
				        !"NONE".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getDebugLevel()),
				        gameName,
				        punchBoxPathId,
				        flurryAppKey,
				        appArkAppId,
				        punchBoxAppKey,
				        punchBoxSecretKey,
				        mTelecomType.ordinal());
			}
		});
	}

	/**
	 * Closes the progress dialog, then reports a user cancel for the current payment unless a
	 * result is already recorded. The check sits in finally, so it still runs if closing the
	 * dialog throws. It sets CANCEL afterwards, as onResult's cancel branch does, so a repeated
	 * close does not report again.
	 */
	public void onDialogClose() {
	    Log.d(TAG, "onDialogClose chukong");
	    PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

        // Stop progress dialog
        try {
            DialogManager.closeProgressDialog();
            PaymentStateManager.setShowingProgressDialog(false);
        } catch(Exception e) {
            Log.e(TAG, "onDestroy Fail.", e);
        } finally {
            // Only NONE triggers the callback; any result already set, such as CANCEL from
            // onResult, leaves this silent.
            if(PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
                final ClientStatusData data = new ClientStatusData(header);
                data.setDetailMessage("User Canceled");
                ClientStatus status = ClientStatus.getClientStatus(header.getStatus());
                PaymentUtil.runPurchaseCallback(data, header.getProductId(),
                            status, ClientStatusCode.USER_CANCELED,
                            524296, data.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
                PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
            }
        }
    }
	
	/**
	 * Unpacks the purchase map into the native call by fixed key names. Each value is cast to
	 * String, so a missing key passes null and a non-String value throws ClassCastException.
	 */
	public void paybyMode(int vPayMode, final Map<String, Object> data) {
	    nativePaybyMode(vPayMode,
            (String)data.get("productName"),
            (String)data.get("productPrice"),
            (String)data.get("productDesc"),
            (String)data.get("CMGCSmskey"),
            (String)data.get("CMGCRepeated"),
            (String)data.get("TelecomSmsKey"),
            (String)data.get("UnicomSmsKey"),
            (String)data.get("productPBID"),
            (String)data.get("productPBCoin"));
	}
	
	/**
	 * Checks in order: the CHINA_MOBILE type always gets the SMS dialog with mode 1. The
	 * CHINA_TELECOM or CHINA_UNICOM type gets an error toast and a state reset when the payBySMS
	 * mode differs from its own. Every other case shows the dialog for the payBySMS mode. It must
	 * follow loadPlugins, since it reads mTelecomType and the dialogs use mTheme.
	 */
	public void purchase(final Map<String, Object> map){
	    Log.d(TAG, "params!!!!!!!!!!!!!!!!!!" + map.toString());
	    
	    int payMode = payBySMS();
	    
	    // For China Mobile User
	    if(mTelecomType == ChinaTelecomType.CHINA_MOBILE) {
	        showPurchaseDialog(ChuKongPayMode.CHINA_MOBILE.value, map);
	    } else if(payMode != ChuKongPayMode.CHINA_TELECOM.value && mTelecomType == ChinaTelecomType.CHINA_TELECOM) {
	        UiThreadUtil.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    Toast.makeText(mActivity,
                        ResourceUtil.getString("chukong.payment.dialog.purchase.chinatelecom.error.message"),
                        Toast.LENGTH_LONG).show();
                    // Resetting the payment state ends the attempt here, since this branch shows
                    // no dialog, makes no native call and runs no purchase callback.
                    PaymentStateManager.resetState();
                }
            });
	    } else if(payMode != ChuKongPayMode.CHINA_UNICOM.value && mTelecomType == ChinaTelecomType.CHINA_UNICOM) {
	        UiThreadUtil.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    Toast.makeText(mActivity,
                        ResourceUtil.getString("chukong.payment.dialog.purchase.chinaunicom.error.message"),
                        Toast.LENGTH_LONG).show();
                    PaymentStateManager.resetState();
                }
            });
	    } else {
	        showPurchaseDialog(payMode, map);
	    }
	    
	}
	
	/**
	 * Only forwards to the native side; Java fields such as mActivity and mTheme are left as they
	 * were.
	 */
	public void unLoadPlugins() {
		nativeUnLoadPlugins();
	}

	/**
	 * Stores the callback and key before the native call so that onResult can find them when the
	 * outcome arrives. A second call before then replaces both, and only the latest callback is
	 * told.
	 */
	public void redeemWithCode(String redemptionKey, HSPPayment.HSPRedeemCB callback) {
            mRedeemCallback = callback;
            mRedemptionKey = redemptionKey;
            nativeRedeemWithCode(redemptionKey);
	}
	
	
}
