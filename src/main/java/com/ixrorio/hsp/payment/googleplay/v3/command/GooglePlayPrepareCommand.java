/*
 * Runs the prepare step of a Google Play payment. It reads the current payment header from
 * PaymentStateManager, asks the server to prepare the payment and branches on the result code. A
 * success with a non-zero txId stores that txId in the header, records CL200 success status and
 * launches the UI registered as "payment.google.purchase". Every other outcome ends in a failure
 * purchase callback, and the two agreement codes also open a web view. Any exception thrown inside
 * the try is reported as LIBRARY_EXCEPTION with the exception attached.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Prepare 요청을 시작한다. 
 */
public class GooglePlayPrepareCommand implements Runnable {
	private final String TAG = "GooglePlayPrepareCommand";

    /**
     * Used only for its application context when updating the client status.
     */
    private final Activity mActivity;
    
    public GooglePlayPrepareCommand(Activity activity) {
    	mActivity = activity;
    }
    
	@Override
	public void run() {
		// The txId written into this header later is what the status update and the launched
		// purchase UI see.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
    	
    	ClientStatusData statusData = new ClientStatusData(paymentHeader);
    	
    	try {
    		//서버에 payment prepare를 요청한다. 
        	HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader, "");    		
    		// This server code is reported as NO_RESPONSE with the network-timeout message instead
    		// of the server's own text.
    		if (result.getCode() == 528389) {
    			statusData.setDetailMessage("Server has responded incorrectly");
    			PaymentUtil.runPurchaseCallback(statusData, 
    					paymentHeader.getProductId(),
    					ClientStatus.CL200_PREPARE_PURCHASE, 
    					ClientStatusCode.NO_RESPONSE,
    					528384, 
    					statusData.getDetailMessage(), 
    					ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), 
    					null);
    		}
    		else if (result.getCode() == 0) {
    			long txId = result.getTxId();
    			// A prepare that succeeds but returns txId 0 is treated as a failed response, and
    			// no UI is launched.
    			if ( txId == 0 ) {
    				statusData.setDetailMessage("prepareResponse txId is zero.");
        			PaymentUtil.runPurchaseCallback(statusData, 
        					paymentHeader.getProductId(),
        					ClientStatus.CL200_PREPARE_PURCHASE, 
        					ClientStatusCode.RESPONSE_FAIL, 
        					524289, 
        					statusData.getDetailMessage(), 
        					ResourceUtil.getString("hsp.payment.err.msg.exception"), 
        					null);
    			} else {
    				// The txId must be set before the status update and the launch so that both
    				// carry it.
    				paymentHeader.setTxId(txId);
    				
    				Log.d(TAG, "Prepare success txId:" + txId);
    				
    				statusData.setHeader(paymentHeader);
    				statusData.setDetailMessage("Prepare success");
    				// Unlike the other branches, this path sends no purchase callback; the flow
    				// continues in the launched UI.
    				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), 
    						statusData, 
    						ClientStatus.CL200_PREPARE_PURCHASE, 
    						ClientStatusCode.SUCCESS);
    				
    				HSPUiUri uri = HSPUiFactory.getUiUri("payment.google.purchase");
    				// With no UI registered under the key, the purchase request cannot start, so
    				// the failure is reported at the CL300 stage.
    				if (uri == null) {
    					statusData.setDetailMessage("HSP UiUri not registered");
    		        	PaymentUtil.runPurchaseCallback(statusData, 
    		        			paymentHeader.getProductId(),
    							ClientStatus.CL300_REQUEST_PURCHASE, 
    							ClientStatusCode.RESPONSE_FAIL, 
    							528387, 
    							statusData.getDetailMessage(), 
    							ResourceUtil.getString("hsp.payment.err.msg.exception"), 
    							null);
    				} else {
    					HSPUiLauncher uiLauncher = HSPUiLauncher.getInstance();
    					uiLauncher.launch(uri);
    				}
    			}

    			
    		}
    		else if (result.getCode() == 655618 || result.getCode() == 655619) {
    			// 결제 동의가 필요한 경우 동의 페이지를 띄운다.
    			String returnUrl = result.getReturnUrl();
    			// The DISAGREEMENT callback, carrying the server's code, is sent before the
    			// agreement page at returnUrl opens.
    			statusData.setDetailMessage("Needs Payment Agreement");
    			PaymentUtil.runPurchaseCallback(statusData, 
    					paymentHeader.getProductId(),
    					ClientStatus.CL200_PREPARE_PURCHASE,
    					ClientStatusCode.DISAGREEMENT,
    					result.getCode(),
    					statusData.getDetailMessage(),
    					null,
    					null);
    			PaymentUtil.showWebView(returnUrl);
    		}
    		else {
    			// The server message serves as both the detail text and the user-facing message.
    			statusData.setDetailMessage(result.getMessage());
    			PaymentUtil.runPurchaseCallback(statusData, 
    					paymentHeader.getProductId(),
    					ClientStatus.CL200_PREPARE_PURCHASE, 
    					ClientStatusCode.RESPONSE_FAIL,
    					result.getCode(),
    					statusData.getDetailMessage(),
    					statusData.getDetailMessage(), 
    					null);
    		}
    	} catch (Exception e) {
            // This also catches exceptions from the branches above, such as launching the UI, and
            // passes e to the callback.
            statusData.setDetailMessage("GooglePlayPrepareCommand exception");
            PaymentUtil.runPurchaseCallback(statusData, 
            		paymentHeader.getProductId(),
            		ClientStatus.CL200_PREPARE_PURCHASE, 
            		ClientStatusCode.LIBRARY_EXCEPTION, 
            		528387, 
            		statusData.getDetailMessage(), 
            		ResourceUtil.getString("hsp.payment.err.msg.exception"), 
                    e);
    	}
	}

}
