/*
 * Starts a purchase for this store without blocking the caller. The singleton's purchase shows a
 * processing dialog on the UI thread and hands the server work to JiuhaoPrepareCommand on the
 * shared thread pool. That command reads the current payment header from PaymentStateManager, so
 * the header must already be set before purchase is called. If scheduling the command throws, the
 * failure is reported at once through PaymentUtil.runPurchaseCallback as a prepare-stage library
 * exception.
 */
package com.ixrorio.hsp.payment.jiuhao;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.jiuhao.command.JiuhaoPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class JiuhaoPurchase implements StoreAction {

    private JiuhaoPurchase() {
    }

    //===============================================================================================
    // Static Method
    //===============================================================================================	
    private static JiuhaoPurchase instance = null;

    /**
     * The method is synchronized so that concurrent first calls share a single instance. The
     * instance is created lazily and kept until releaseInstance is called.
     */
    public synchronized static JiuhaoPurchase getInstance() {
        if (instance == null) {
            instance = new JiuhaoPurchase();
        }
        return instance;
    }

    /**
     * Clearing the field makes the next getInstance call build a new instance.
     */
    public static void releaseInstance() {
        instance = null;
    }

    @Override
    public boolean closePaymentService() {

        // There is nothing to shut down here, so this always reports success.
        return true;
    }

    @Override
    public boolean purchase(final Activity activity) {
        // A null activity returns false before any dialog is shown or any callback runs.
        if (activity == null) {
            return false;
        }

        // The dialog has to be shown on the UI thread, and the prepare command then moves the
        // network work off it.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The header is read here so that the catch block can report the failure against
                // it.
                PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
                try {
                    HSPThreadPoolManager.execute(new JiuhaoPrepareCommand(activity));
                } catch (Exception e) {
                    ClientStatusData statusData = new ClientStatusData(header);
                    statusData.setDetailMessage("Fail to start JiuhaoPrepareCommand");

                    PaymentUtil.runPurchaseCallback(statusData, header.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                            528387, statusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
                }
            }
        });
        // True only means the work was posted to the UI thread, not that the purchase succeeded.
        return true;
    }
}
