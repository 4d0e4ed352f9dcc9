/*
 * Starts a ChuKong purchase. purchase shows a progress dialog on the UI thread and hands a
 * ChuKongPrepareCommand to the shared thread pool, which carries the flow on from there. One
 * lazily created instance is kept until releaseInstance clears it, and closePaymentService has no
 * teardown and just returns true.
 */
package com.ixrorio.hsp.payment.chukong;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.chukong.command.ChuKongPrepareCommand;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;

public class ChuKongPurchase implements StoreAction{
	
	/** Singleton 객체 */
	private static ChuKongPurchase instance = null;

	private ChuKongPurchase(){
	}
	
	/**
	 * Synchronized so that concurrent first calls share one instance; the first call after
	 * releaseInstance builds a new one.
	 */
	public synchronized static ChuKongPurchase getInstance() {
		if(instance == null) {
			instance = new ChuKongPurchase();
		}
		return instance;
	}
	
	public static void releaseInstance() {
		instance = null;
	}
	
	@Override
	public boolean purchase(final Activity activity) {
		// A null activity returns false at once, with no dialog and no callback. Otherwise true
		// comes back before any prepare work runs, so it only means the work was scheduled.
		if(activity == null) {
			return false;
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {

				final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				// Prepare 호출
				try {
					HSPThreadPoolManager.execute(new ChuKongPrepareCommand(activity));
				} catch (Exception e) {
					// If the pool refuses the command, no command will report back, so the
					// purchase callback is run here with a library-exception status.
					ClientStatusData data = new ClientStatusData(header);
					data.setDetailMessage("Fail to start ChuKongPrepareCommand");
					PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 
							528387, data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
				}
			}
		});
		
		return true;
	}

	@Override
	public boolean closePaymentService() {
		return true;
	}
	
}
