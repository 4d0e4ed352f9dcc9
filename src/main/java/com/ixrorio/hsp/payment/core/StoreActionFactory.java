/*
 * Maps a store ID string to the StoreAction singleton for that store. getStoreAction compares the
 * ID, ignoring case, against the StoreId values in a fixed order and returns the getInstance
 * result of the first match. It returns null for the OZ store, for an unknown ID, and when a store
 * class throws while being created, which is logged and not rethrown. PaymentService keeps
 * whatever comes back as its store action.
 */
package com.ixrorio.hsp.payment.core;

import com.ixrorio.hsp.payment.chukong.ChuKongPurchase;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.gree.GreePurchase;
import com.ixrorio.hsp.payment.jiuhao.JiuhaoPurchase;
import com.ixrorio.hsp.payment.mycard.MycardPurchase;
import com.ixrorio.hsp.payment.naver.NaverPurchase;
import com.ixrorio.hsp.payment.olleh.OllehPurchase;
import com.ixrorio.hsp.payment.qihoo.QihooPurchase;
import com.ixrorio.hsp.payment.teststore.TestStorePurchase;
import com.ixrorio.hsp.payment.toaststore.ToastStorePurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.util.Log;

public class StoreActionFactory {

    private static final String TAG = "StoreActionFactory";

    /**
     * A null storeId makes the first equalsIgnoreCase call throw NullPointerException, which the
     * catch turns into a logged null result.
     */
    public static StoreAction getStoreAction(String storeId) {
        StoreAction storeAction = null;

        try {
            if (storeId.equalsIgnoreCase(StoreId.GOOGLE_CHECKOUT.getValue())) {
                storeAction = GooglePlayPurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.T_STORE.getValue())) {
                storeAction = TStorePurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.NAVER_APPS.getValue())) {
                storeAction = NaverPurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.OLLEH_MARKET.getValue())) {
                storeAction = OllehPurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.OZ_STORE.getValue())) {
                // OZ store has no store action
            } else if (storeId.equalsIgnoreCase(StoreId.TOAST_STORE.getValue())) {
                storeAction = ToastStorePurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.CHU_KONG.getValue())) {
                storeAction = ChuKongPurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.GREE.getValue())) {
                storeAction = GreePurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.QIHOO.getValue())) {
                storeAction = QihooPurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.JIUHAO.getValue())) {
                storeAction = JiuhaoPurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.MYCARD.getValue())) {
                storeAction = MycardPurchase.getInstance();
            } else if (storeId.equalsIgnoreCase(StoreId.TEST_STORE.getValue())) {
                storeAction = TestStorePurchase.getInstance();
            }
        } catch (Exception e) {
            // Creation failures are only logged, so the caller gets null instead of an exception.
            Log.e(TAG, "Cannot get the Store Action class.", e);
        }

        // Null here means there is no store action, and PaymentService then holds a null
        // mStoreAction, which its closePaymentService checks for.
        return storeAction;
    }
}
