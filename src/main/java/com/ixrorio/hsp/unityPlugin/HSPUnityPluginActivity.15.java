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
    

    // Value : objectHandle
    public static String hsp_oAuth20_getAccessToken(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getAccessToken");

    	Object object = objectMap.get(objectHandle);
    	// Returns null when the handle is unknown or does not hold an HSPOAuth20.
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getAccessToken() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getConsumerKey(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerKey");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getConsumerKey() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getConsumerSecret(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerSecret");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getConsumerSecret() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getServiceProvider(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getServiceProvider");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getServiceProvider() : null;
    }

    // Value : objectHandle
    public static boolean hsp_oAuth20_hasAccessToken(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_hasAccessToken");

    	Object object = objectMap.get(objectHandle);
    	// Gives false for an unknown handle, the same answer as an HSPOAuth20 without an access
    	// token.
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).hasAccessToken() : false;
    }

}
