package com.ixrorio.hsp.unityPlugin;
import android.graphics.drawable.BitmapDrawable;
import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPMemberDataStorage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.HSPItemInfo;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.cynebex.hsp.google.HSPGoogle;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static bridge called from Unity. Objects that Unity needs later are kept in objectMap and passed
 * as integer keys, and results are sent back as string messages to the game object named in
 * _cbGameObject.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

	// Name of the Unity game object that receives the callback messages.
	static String _cbGameObject = "";
	// Objects handed to Unity, keyed by the number that Unity refers to them by.
	static Map<Integer, Object> objectMap = new HashMap<>();
	
	/**
	 * The method is called through reflection by class name, and its return value is taken as the
	 * result. The message is sent before this method returns, not from a later callback.
	 */
	public static void hsp_jiuhao_enterBBS(final int fHandlerNum)
	{		
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterBBS");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "enterBBS", UnityPlayer.currentActivity.getApplicationContext());
        
		int objectKey = getObjectNum();
		
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterBBS_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_enterBBS_onHSPResultReceive",
					paramString);
	}
	
	public static void hsp_jiuhao_enterPlatform(final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterPlatform");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "enterPlatform", UnityPlayer.currentActivity.getApplicationContext());
        
		int objectKey = getObjectNum();
				
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterPlatform_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_enterPlatform_onHSPResultReceive",
					paramString);
	}
	
	public static void hsp_jiuhao_enterUserFeedback(final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterUserFeedback");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "enterUserFeedback", UnityPlayer.currentActivity.getApplicationContext());
        
		int objectKey = getObjectNum();
				
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterUserFeedback_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_enterUserFeedback_onHSPResultReceive",
					paramString);
	}
	
	public static void hsp_jiuhao_hideToolBar(final int hspJiuhaoToolBarMode, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_hideToolBar");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		// The toolbar calls pass the activity itself plus the mode, unlike the other calls here,
		// which pass the application context.
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "hideToolBar", UnityPlayer.currentActivity, hspJiuhaoToolBarMode);
        
		int objectKey = getObjectNum();
				
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_hideToolBar_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_hideToolBar_onHSPResultReceive",
					paramString);
	}
	
	public static void hsp_jiuhao_showToolBar(final int hspJiuhaoToolBarMode, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_showToolBar");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "showToolBar", UnityPlayer.currentActivity, hspJiuhaoToolBarMode);
        
		int objectKey = getObjectNum();
				
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_showToolBar_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_showToolBar_onHSPResultReceive",
					paramString);
	}
}
