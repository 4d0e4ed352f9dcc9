/*
 * Starts the Gree store purchase as a lazily created singleton StoreAction. purchase posts a task
 * to the UI thread. That task shows a progress dialog and hands a GreePrepareCommand to the shared
 * thread pool, which carries the rest of the flow. The current payment header is read from
 * PaymentStateManager when the UI task runs, not when purchase is called. If scheduling the
 * command throws, a CL200 library-exception callback is sent instead.
 */
package com.ixrorio.hsp.payment.gree;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.gree.command.GreePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class GreePurchase implements StoreAction {

    private static GreePurchase instance = null;

    private GreePurchase() {
    }

    /**
     * Synchronized, so two first callers cannot each build their own instance.
     */
    public static synchronized GreePurchase getInstance() {
        if (instance == null) {
            instance = new GreePurchase();
        }
        return instance;
    }

    /**
     * After this, the next getInstance call builds a fresh instance.
     */
    public static void releaseInstance() {
        instance = null;
    }

    /**
     * There is nothing to release, so this always reports success.
     */
    public boolean closePaymentService() {
        return true;
    }

    /**
     * Returns true as soon as the task is posted, so the result says nothing about whether the
     * purchase will succeed; outcomes arrive later through PaymentUtil.runPurchaseCallback.
     */
    public boolean purchase(final Activity activity) {
        if (activity == null) {
            return false;
        }

        activity.runOnUiThread( new Runnable() {

            public void run() {
                final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                PaymentUtil.showProgressDialog(activity, ResourceUtil
                        .getString("hsp.payment.msg.processing"));
                try {
                    // Only the scheduling can fail here; errors inside the command are reported by
                    // the command itself, not by this catch.
                    HSPThreadPoolManager.execute(new GreePrepareCommand(activity));
                } catch (Exception e) {
                    ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
                    clientStatusData.setDetailMessage("Fail to start Gree View.");
                    PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.LIBRARY_EXCEPTION,
                            528387, clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
                }
            }
        });
        return true;
    }

}
