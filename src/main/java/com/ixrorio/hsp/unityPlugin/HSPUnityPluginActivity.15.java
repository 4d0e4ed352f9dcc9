package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.payment.HSPPayment;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * HSP 유니티 네이티브 플러그인 구현을 위한 클래스.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

    /**
     * Name of the Unity GameObject that receives every callback through UnitySendMessage. It has
     * to hold that object's name before any asynchronous result comes back, or the messages reach
     * no receiver.
     */
    static String _cbGameObject = "";

	// 네트워크 요청 결과를 스태틱 맵에 저장한다.
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();

    // Value : boolean
    public static boolean hsp_payment_closePaymentService() {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_closePaymentService");
    	
    	return HSPPayment.closePaymentService();
    }

    // Value : void
    public static void hsp_payment_initialize() {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_initialize");
    	
    	// Passes the activity Unity currently has in front, not necessarily this class's instance.
    	HSPPayment.initialize(UnityPlayer.currentActivity);
    }

    // Value : boolean
    public static boolean hsp_payment_purchase(String pid, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase");
    	
    	// The boolean returned here comes from HSPPayment.purchase when the call is made. The
    	// purchase outcome arrives later through onPurchase.
    	return HSPPayment.purchase(UnityPlayer.currentActivity, pid,
    			new HSPPayment.PurchaseCB() {

					@Override
					public void onPurchase(HSPResult result, Object paymentResult) {
		  			    String ret = "";
		  			    ret += addIntValue(fHandlerNum);
		  		      	int newObjectHandle = getObjectNum();
		  		      	// Only the HSPResult is given a handle. paymentResult is not stored and
		  		      	// does not reach Unity.
		  		      	objectMap.put(newObjectHandle, result);
		  			    ret += addIntValue(newObjectHandle);
		  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + ret);
    		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", ret);
						
					}
    		
    	});
    }

    // Value : boolean
    public static boolean hsp_payment_purchase2(String pid, long amount, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase2");

    	return HSPPayment.purchase(UnityPlayer.currentActivity, pid, amount,
    			new HSPPayment.PurchaseCB() {

					@Override
					public void onPurchase(HSPResult result, Object paymentResult) {
		  			    String ret = "";
		  			    ret += addIntValue(fHandlerNum);
		  		      	int newObjectHandle = getObjectNum();
		  		      	// As in hsp_payment_purchase, paymentResult is not stored and only the
		  		      	// HSPResult handle is sent.
		  		      	objectMap.put(newObjectHandle, result);
		  			    ret += addIntValue(newObjectHandle);
		  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + ret);
    		            // This reports under the same message name as hsp_payment_purchase. Unity
    		            // can tell the two apart only by fHandlerNum.
    		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", ret);
						
					}
    		
    	});
    }

    // Value : void
    public static void hsp_payment_redeem(String code, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem");

    	HSPPayment.redeem(code, 
    	new HSPPayment.HSPRedeemCB() {

			@Override
			public void onRedeem(HSPResult result) {
	  			    String ret = "";
	  			    ret += addIntValue(fHandlerNum);
	  		      	int newObjectHandle = getObjectNum();
	  		      	// The redeem outcome reaches Unity only as a handle to the stored HSPResult.
	  		      	objectMap.put(newObjectHandle, result);
	  			    ret += addIntValue(newObjectHandle);
	  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem_onRedeem : " + ret);
		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_redeem_onRedeem", ret);
					
			}
    		
    	});
    }

}
