/*
 * Singleton store action that starts a KT olleh in-app purchase. purchase posts work to the UI
 * thread, which shows a progress dialog and hands an OllehPrepareCommand to the shared thread
 * pool. If scheduling that command throws, a library-exception failure for the prepare stage is
 * reported against the current payment header.
 */
package com.ixrorio.hsp.payment.olleh;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.command.OllehPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * KT 인앱 결제 서비스 구현
 * Implementation of olleh in app purchases processing
 */
public class OllehPurchase implements StoreAction{

	private static OllehPurchase instance = null;
	
	private OllehPurchase(){}

	/**
	 * Lazily creates the single instance, and synchronization keeps concurrent first callers from
	 * building two.
	 */
	public static synchronized OllehPurchase getInstance() {
        if (instance == null) {
        	instance = new OllehPurchase();
        }
        return instance;
	}

    /**
     * Drops the cached instance, so the next getInstance call builds a new one.
     */
    public static void releaseInstance() {
    	instance = null;
    }
    
    @Override
    public boolean closePaymentService() {
        return true;
    }
    
    @Override
    public boolean purchase(final Activity activity) {
        // A null activity is rejected without any purchase callback, so the caller only sees the
        // false return.
        if(activity == null){
            return false;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The header is read once on the UI thread, so the failure callback below reports
                // against the header that was current when the prepare was scheduled.
                PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
                try {
                    HSPThreadPoolManager.execute(new OllehPrepareCommand(activity));
                } catch (Exception e){
                    ClientStatusData clientStatusData = new ClientStatusData(header);
                    clientStatusData.setHeader(header);
                    clientStatusData.setDetailMessage("Fail to start Olleh View.");
                    PaymentUtil.runPurchaseCallback(clientStatusData, header.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                            528387, clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
                }
            }
        });

        // True only means the work was posted to the UI thread; the purchase outcome arrives later
        // through the purchase callback.
        return true;
    }
}
