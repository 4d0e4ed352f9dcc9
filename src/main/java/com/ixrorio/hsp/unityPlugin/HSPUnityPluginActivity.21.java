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
	
    //HSPUtil.alertViewWithAgeRequirement 
    public static void hsp_util_alertViewWithAgeRequirement(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_alertViewWithAgeRequirement");  
        
        HSPUtil.alertViewWithAgeRequirement(UnityPlayer.currentActivity, new HSPUtil.HSPAlertViewWithAgeRequirementCB() {
            @Override
            public void onCheckResult(HSPUtil.HSPAgeRequirement ageRequirement) {
                String strCBMethodName 			= "hsp_util_alertViewWithAgeRequirement_onCheckResult";
                String strJSONParamMessage		= "";
                
                strJSONParamMessage += addIntValue(fHandlerNum);
                // Sends the integer from getVal, not the enum name, as the second field.
                strJSONParamMessage += addIntValue(ageRequirement.getVal());
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }
    
    //HSPUtil.alertViewWithToastTerms
    public static void hsp_util_alertViewWithToastTerms(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_alertViewWithToastTerms");  
        
        HSPUtil.alertViewWithToastTerms(UnityPlayer.currentActivity, new HSPUtil.HSPAlertViewWithToastTermsCB() {
            @Override
            public void onCheckResult(Boolean iAgree) {
                String strCBMethodName 			= "hsp_util_alertViewWithToastTerms_onCheckResult";
                String strJSONParamMessage		= "";
                
                strJSONParamMessage += addIntValue(fHandlerNum);
                strJSONParamMessage += addBooleanValue(iAgree);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }
    
    //HSPUtil.jogaWebView
    public static void hsp_util_jogaWebView(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_jogaWebView");  

        HSPUtil.jogaWebView(new HSPUtil.HSPJogaWebViewCB() {
            @Override
            public void onResult(HSPUtil.HSPJogaResult hspResult) {
                String strCBMethodName 			= "hsp_util_jogaWebView_onResult";
                String strJSONParamMessage		= "";
                int iostATT_Result_Status = -1;
                
                // Maps the result to the integer sent to Unity: agree gives 0, canceled gives 1,
                // already agreed gives 2. Any other value, including null, keeps -1.
                if(hspResult == HSPUtil.HSPJogaResult.HSP_JOGA_AGREE) {
                	iostATT_Result_Status = 0;
                } else if(hspResult == HSPUtil.HSPJogaResult.HSP_JOGA_CANCELED) {
                	iostATT_Result_Status = 1;
                } else if(hspResult == HSPUtil.HSPJogaResult.HSP_JOGA_ALREADY_AGREED) {
                	iostATT_Result_Status = 2;
                }

                strJSONParamMessage += addIntValue(fHandlerNum);
                strJSONParamMessage += addIntValue(iostATT_Result_Status);
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }
    
    /**
	 * HSPWebClient 클래스 Unity Plugin 함수
	 */
    
	//HSPWebClient.isSupportedURI
    public static boolean hsp_webClient_isSupportedURI(final String uri){        
        unity_android_log("HSP UnityPlugin Android", "hsp_webClient_isSupportedURI");
        
        return HSPWebClient.isSupportedURI(uri);
    }

    public static void hsp_webClient_process(final String jsonParam, final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_webClient_process");  
        
        HSPWebClient.process(jsonParam,  new HSPWebClient.HSPWebClientCB() {	
			@Override
			public void onResult(String jsonString, HSPResult hspResult) {
	            String strCBMethodName 			= "hsp_webClient_process_onResult";
	            String strJSONParamMessage		= "";
	            
	            strJSONParamMessage += addIntValue(fHandlerNum);
	            // Payload order is the handler number, the returned JSON string, then the result
	            // handle.
	            strJSONParamMessage += addStringValue(jsonString);
	            int objectNum = getObjectNum();
                objectMap.put(objectNum,hspResult);
			    strJSONParamMessage += addIntValue(objectNum);
	            unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
	            UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
			}
		});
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
