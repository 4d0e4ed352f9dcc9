/*
 * Starts a purchase for this store. purchase shows a processing dialog on the activity's UI thread
 * and hands a QihooPrepareCommand to the thread pool, which runs the server prepare and the rest
 * of the flow. The instance is a lazily created singleton; releaseInstance drops the reference so
 * the next getInstance builds a fresh one. closePaymentService has nothing to release and reports
 * true.
 */
package com.ixrorio.hsp.payment.qihoo;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.qihoo.command.QihooPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The class keeps no per-purchase state: the current payment header is read from
 * PaymentStateManager when the UI runnable executes.
 */
public class QihooPurchase implements StoreAction {

    private static QihooPurchase instance = null;

    private QihooPurchase(){
    }

    /**
     * Synchronized on the class, so two callers racing on first use cannot each create an
     * instance.
     */
    public static synchronized QihooPurchase getInstance(){
        if(instance == null){
            instance = new QihooPurchase();
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    @Override
    public boolean closePaymentService() {
        return true;
    }

    @Override
    public boolean purchase(final Activity activity) {

        // A null activity returns false and fires no callback. The true returned below only means
        // the work was posted to the UI thread, not that the purchase went through.
        if (activity == null) {
            return false;
        }
        // show the progress dialog on the UI thread, then prepare in the background
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The header is read here on the UI thread, and it is used only if scheduling the
                // prepare command fails.
                final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
                try {
                    HSPThreadPoolManager.execute(new QihooPrepareCommand(activity));
                } catch(Exception e) {
                    ClientStatusData clientStatusData = new ClientStatusData(header);
                    clientStatusData.setDetailMessage("Fail to start qihooPrepareCommand");
                    PaymentUtil.runPurchaseCallback(clientStatusData
                            , header.getProductId()
                            , ClientStatus.CL200_PREPARE_PURCHASE
                            , ClientStatusCode.LIBRARY_EXCEPTION
                            , 528387
                            , clientStatusData.getDetailMessage()
                            , ResourceUtil.getString("hsp.payment.err.msg.exception")
                            , e
                    );
                }
            }
        });
        return true;
    }
}
