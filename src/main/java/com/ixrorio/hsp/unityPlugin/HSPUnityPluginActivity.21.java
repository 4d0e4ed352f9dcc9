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
	 * HSPUiFactory 클래스 Unity Plugin 함수
	 */
	
    //HSPUiFactory.getUiUri
    public static int hsp_uiFactory_getUiUri(String name){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_getUiUri : "+name);  
        
        int id = 0;
        
        HSPUiUri tURI = HSPUiFactory.getUiUri(name);
        if (tURI == null)
        {
            Log.e("HSP UnityPlugin Android", "hsp_uiFactory_getUiUri Fail : HSPUiUri object is null.");
            // -1 tells Unity the name is unknown. Valid handles come only from getObjectNum.
            id = -1;
        }
        else
        {
            id = getObjectNum();
            objectMap.put(id, tURI);
        }
        
        return id;
    }
    
    //HSPUiFactory.registerUiUri
    public static int hsp_uiFactory_registerUiUri(final String name, final String className, final String param){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_registerUiUri");  
        
        int id = 0;
        
        HSPUiUri tURI = HSPUiFactory.registerUiUri(name, className, param);
        id = getObjectNum();
        objectMap.put(id, tURI); 
        
        return id;
    }
    
    //HSPUiFactory.registerUiUri
    public static int hsp_uiFactory_registerUiUri(final String name, final String className, final String[] param_key, final String[] param_value){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_registerUiUri");
        
        int id = 0;
        
        Map<String, String> param_map = new HashMap<String, String>();
        // param_value must be at least as long as param_key, or the loop throws
        // ArrayIndexOutOfBoundsException. Extra values are ignored. With a duplicate key, the
        // later value replaces the earlier one. Empty arrays register an empty map.
        for(int i = 0; i<param_key.length; i++)
        {
            param_map.put(param_key[i], param_value[i]);
        }
        
        HSPUiUri tURI = HSPUiFactory.registerUiUri(name, className, param_map);
        id = getObjectNum();
        objectMap.put(id, tURI);
        
        return id;
    }

	/**
	 * HSPUiLauncher 클래스 Unity Plugin 함수
	 */
	
    //HSPUiLauncher.closeAllView
    public static void hsp_uiLauncher_closeAllView(){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_closeAllView");  
        
        HSPUiLauncher.getInstance().closeAllView();
    }
    
    //HSPUiLauncher.getCurrentView
    public static int hsp_uiLauncher_getCurrentView(){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_getCurrentView");  
        
        int id = 0;
        
        // The current view is stored even if it is null. A later lookup of that handle then fails
        // the null check and is treated like an unknown handle.
        HSPUiUri tURI = HSPUiLauncher.getInstance().getCurrentView();
        id = getObjectNum();
        objectMap.put(id, tURI); 
        
        return id;
    }
    
    //HSPUiLauncher.isShow
    public static boolean hsp_uiLauncher_isShow(){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_isShow");  
        
        return HSPUiLauncher.getInstance().isShow();
    }
    
    //HSPUiLauncher.launch
    public static boolean hsp_uiLauncher_launch(final int uri){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_launch");  
        
        boolean result = false;
        // Returns false without launching when the handle is unknown or holds something other than
        // an HSPUiUri.
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_launch : "+tURI);
                HSPResult tResult = HSPUiLauncher.getInstance().launch(tURI);
                result = tResult.isSuccess();
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        
        return result;
    }
    
    /**
	 * HSPUiUri 클래스 Unity Plugin 함수
	 */
	
    //HSPUiUri.containsParameter
    public static boolean hsp_uiUri_containsParameter(final int uri, final String key){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_containsParameter");  
        
        boolean result = false;
        // An unknown or mistyped handle yields false instead of an exception.
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.containsParameter(key);
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        
        return result;
    }
    
    //HSPUiUri.getAction
    public static String hsp_uiUri_getAction(final int uri){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getAction");
        
        String result = null;
        // The getters below return null for an unknown or mistyped handle, so a null result cannot
        // tell a missing handle from an absent value.
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.getAction();
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
    }
    
    //HSPUiUri.getClassName
    public static String hsp_uiUri_getClassName(final int uri){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getClassName");
        
        String result = null;
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.getClassName();
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
    }
    
    public static String hsp_uiUri_getParameter(final int uri, final String key){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getParameter");
        
        String result = null;
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.getParameter(key);
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
    }
    
    //HSPUiUri.setParameter
    public static void hsp_uiUri_setParameter(final int uri, final String key, final String paramSeq){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_setParameter");
        
        // An unknown or mistyped handle is ignored, and Unity gets no sign that nothing was set.
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                tURI.setParameter(key, paramSeq);
            }
            else
            {
                return;
            }
        }
        else
        {
            return;
        }
    }
    
    //HSPUiUri.setParameter
    public static void hsp_uiUri_setParameter(final int uri, final String[] param_key, final String[] param_value){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_setParameter");
        
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                
                Map<String, String> param_map = new HashMap<String, String>();
                // Same length rule as the registering overload: param_value must cover param_key,
                // and a repeated key keeps its last value.
                for(int i = 0; i<param_key.length; i++)
                {
                    param_map.put(param_key[i], param_value[i]);
                }
                
                tURI.setParameter(param_map);
            }
            else
            {
                return;
            }
        }
        else
        {
            return;
        }
    }   
      
    //HSPUiUri.toString
    public static String hsp_uiUri_toString(final int uri){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_toString");
        
        String result = null;
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.toString();
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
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
    
    //HSPUtil.checkCheating
    public static void hsp_util_checkCheating(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCheating");    
        
        HSPUtil.checkCheating(new HSPUtil.HSPCheckCheatingCB() {
            @Override
            public void onCheatingCheck(boolean cheating,HSPResult hspResult) {
                String strCBMethodName 			= "hsp_util_checkCheating_onCheatingCheck";
                String strJSONParamMessage		= "";
                
                strJSONParamMessage += addIntValue(fHandlerNum);
                // Payload order is the handler number, the flag, then the result handle.
                strJSONParamMessage += addBooleanValue(cheating);
                int objectNum = getObjectNum();
                objectMap.put(objectNum,hspResult);
                strJSONParamMessage += addIntValue(objectNum);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }
    
    //HSPUtil.checkCrackedDevice
    public static void hsp_util_checkCrackedDevice(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCrackedDevice");    
        
        HSPUtil.checkCrackedDevice(new HSPUtil.HSPCheckCrackedDeviceCB() {
            @Override
            public void onCrackedDeviceCheck(boolean cracked,HSPResult hspResult) {
                String strCBMethodName 			= "hsp_util_checkCrackedDevice_onCrackedDeviceCheck";
                String strJSONParamMessage		= "";
                
                strJSONParamMessage += addIntValue(fHandlerNum);
                // Payload order is the handler number, the flag, then the result handle.
                strJSONParamMessage += addBooleanValue(cracked);
                int objectNum = getObjectNum();
                objectMap.put(objectNum,hspResult);
                strJSONParamMessage += addIntValue(objectNum);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }

    //HSPUtil.getCarrierCode
    public static  String hsp_util_getCarrierCode(){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_getCarrierCode");
        
        return HSPUtil.getCarrierCode();
    }

    //HSPUtil.getCarrierName
    public static  String hsp_util_getCarrierName(){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_getCarrierName");
        
        return HSPUtil.getCarrierName();
    }

    //HSPUtil.getCountryCode
    public static  String hsp_util_getCountryCode(){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_getCountryCode");   
        
        return HSPUtil.getCountryCode();
    }
        
    //HSPUtil.getHSPVersion
    public static  String hsp_util_getHSPVersion(){ 
        return HSPUtil.getHSPVersion();
    }
    
    //HSPUtil.getUniqueDeviceID
    public static  String hsp_util_getUniqueDeviceID(){        
        unity_android_log("HSP UnityPlugin Android", "hsp_util_getUniqueDeviceID");
        
        return HSPUtil.getUniqueDeviceID();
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
    
    //HSPUtil.queryAddressBookInfos
    public static void hsp_util_queryAddressBookInfos(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_queryAddressBookInfos");  
        
        HSPUtil.queryAddressBookInfos(new HSPUtil.HSPAddressBookInfoCB() {
            @Override
            public void onReceive(List<AddressBookPersonalInfo> addressBookInfos, HSPResult hspResult) {                
                String strCBMethodName 			= "hsp_util_queryAddressBookInfos_onReceive";
                String strJSONParamMessage		= "";
                
                // Payload order is the handler number, then the entry count, then one name and
                // phone pair per entry, then the result handle. For two entries that is 1 + 1 + 4
                // + 1 = 7 fields. A null list is sent with count 0 and no pairs.
                strJSONParamMessage += addIntValue(fHandlerNum);
                if(addressBookInfos!=null) {
                	strJSONParamMessage += addIntValue(addressBookInfos.size());
                } else {
                	strJSONParamMessage += addIntValue(0);
                }
                if(addressBookInfos!=null) {
	                Iterator<AddressBookPersonalInfo> pos = addressBookInfos.iterator();
	                while (pos.hasNext()) { 
	                	AddressBookPersonalInfo someAddress = pos.next();
	                    strJSONParamMessage += addStringValue(someAddress.getName());
	                    strJSONParamMessage += addStringValue(someAddress.getPhoneNo());
	                }
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum,hspResult);
                strJSONParamMessage += addIntValue(objectNum);
                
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
