package com.ixrorio.hsp.unityPlugin;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.sns.HSPTwitter;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.contact.AddressBookPersonalInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity
{
    private static Handler shandler = null;
    static String _cbGameObject = "";
    /**
     * Holds the Java objects that Unity refers to by integer handle. The hsp_ methods store
     * results under a number from getObjectNum and look them up by that key. A handle that is
     * absent or of the wrong type is treated as a failure.
     */
    static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	/**
	 * HSPTwitter 클래스 Unity Plugin 함수
	 */
	
    //HSPTwitter.verifyAuthentication 
    public static void hsp_twitter_verifyAuthentication(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_verifyAuthentication");  
        
        HSPTwitter.verifyAuthentication(new HSPTwitter.HSPTwitterVerifyAuthenticationCB() {
            @Override
            public void onAuthenticationVerify(Map<String, Object> twitterInfo, HSPResult result) {
                String strCBMethodName 			= "hsp_twitter_verifyAuthentication_onAuthenticationVerify";
                String strJSONParamMessage		= "";
                
                // The caller's handler number goes first in the payload so the reply can be
                // matched to its request. The result object is passed as a handle rather than by
                // value.
                strJSONParamMessage += addIntValue(fHandlerNum);
                int objectNum = getObjectNum();
                objectMap.put(objectNum,result);
                strJSONParamMessage += addIntValue(objectNum);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }
    
    /**
	 * HSPUtil 클래스 Unity Plugin 함수
	 */
}
   }
   }
    
    /**
	 * HSPWebClient 클래스 Unity Plugin 함수
	 */
   }

    
	/**
	 * HSPLog 함수
	 */
    
    /**
	 * ProxyHandler 함수
	 */
	
	/**
	 * unity_XXXX 헬퍼 함수
	 */
}
