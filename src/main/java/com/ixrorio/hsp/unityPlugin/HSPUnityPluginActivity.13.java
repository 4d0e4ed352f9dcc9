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
	
	public static void hsp_google_incrementAchievement(String achievementId, int numSteps)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_incrementAchievement");
		HSPGoogle.incrementAchievement(achievementId, numSteps);
	}
	
	public static void hsp_google_receiveRequests()
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_receiveRequests");
		HSPGoogle.receiveRequests();
	}
	
	public static void hsp_google_sendRequests(int member, byte[] data, int requestLifetimeDays, String imageName, String description)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_sendRequests");
		
	     // The image is looked up by resource name, and its bitmap is what gets sent with the
	     // request.
	     BitmapDrawable drawable = (BitmapDrawable) ResourceUtil.getDrawable(imageName);
	     
		HSPGoogle.sendRequests(member, data, requestLifetimeDays, drawable.getBitmap(), description);
	}
	
	public static void hsp_google_showAchievements()
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_showAchievements");
		HSPGoogle.showAchievements();
	}
	
	public static void hsp_google_showAllLeaderBoards()
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_showAllLeaderBoards");
		HSPGoogle.showAllLeaderBoards();
	}
	
	public static void hsp_google_showLeaderBoards(String leaderBoardId)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_showLeaderBoards");
		HSPGoogle.showLeaderBoards(leaderBoardId);
	}
	
	public static void hsp_google_submitScore(String leaderBoardId, int score)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_submitScore");
		HSPGoogle.submitScore(leaderBoardId, score);
	}
	
	public static void hsp_google_unlockAchievement(String achievementId)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_unlockAchievement");
		HSPGoogle.unlockAchievement(achievementId);
	}
	
	public static void hsp_kakao_queryHSPMemberNos(String[] kakaoIDs, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryHSPMemberNos");
		
		List<String> kakaoIDList = new ArrayList<String>();
        for (String value : kakaoIDs)
        {
        	kakaoIDList.add(value);
        }
        
        final String callbackClassName = "com.ixrorio.hsp.kakao.HSPKakao";
		final String callbackFunctionName = "HSPQueryHSPMemberNosCB";
		
		// The callback interface is only known by class and interface name here, so it is built as
		// a dynamic proxy; only onHSPMemberNosReceive sends a message, and every other method
		// called on the proxy is ignored.
		Object callbackProxy = proxyHandler(callbackClassName, callbackFunctionName, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args)
							throws Throwable {
						if (method.getName().equals("onHSPMemberNosReceive")) {
							String paramString = "";

							paramString += addIntValue(fHandlerNum);

							// The callback hands the id-to-number map as its first argument and
							// the result as its second.
							Map<String, Long> map = (Map<String, Long>) args[0];
							int num = 0;
							String strCombineKey = "";
							
							for (Map.Entry<String, Long> entry : map.entrySet()) {
								
								String key = entry.getKey();
								Long value = entry.getValue();
								
								// Entries with a null number are left out, so the count can be
								// smaller than the number of ids asked for. The pairs are
								// collected separately because the count has to be written before
								// them.
								if (value != null)
								{
									num++;
									strCombineKey += addStringValue(key);
									strCombineKey += addLongValue(value);
								}
							}
							
							paramString += addIntValue(num);
							
							paramString += strCombineKey;

							HSPResult hspResult = (HSPResult) args[1];
							
							int objectKey = getObjectNum();

							objectMap.put(objectKey, hspResult);

							// In this message the result key comes after the pairs, while in the
							// item delivery message it comes second; the layouts differ per
							// callback.
							paramString += addIntValue(objectKey);
							
							unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryHSPMemberNos_onHSPMemberNosReceive : " + paramString);
							
							UnityPlayer.UnitySendMessage(_cbGameObject,
									"hsp_kakao_queryHSPMemberNos_onHSPMemberNosReceive",
									paramString);
						}
						// Returning null is only valid for callback methods that return void or an
						// object type; a primitive return type in the callback interface would
						// make the proxy call throw.
						return null;
					}
				});
		// The order must match the parameters of queryHSPMemberNos: id list first, callback proxy
		// second.
		Object[] params = { kakaoIDList, callbackProxy };
		
		unity_call_staticMethod(callbackClassName, "queryHSPMemberNos",params);
	}
	
	public static void hsp_kakao_queryKakaoIds(long[] memberNos, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryKakaoIds");
		
		List<Long> memberList = new ArrayList<Long>();
        for (long value : memberNos)
        {
        	memberList.add(value);
        }
        
        final String callbackClassName = "com.ixrorio.hsp.kakao.HSPKakao";
		final String callbackFunctionName = "HSPQueryKakaoIDsCB";
		
		// Same proxy pattern as hsp_kakao_queryHSPMemberNos, with the map keyed the other way,
		// from member number to id; only onKakaoIDsReceive sends a message.
		Object callbackProxy = proxyHandler(callbackClassName, callbackFunctionName, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args)
							throws Throwable {
						if (method.getName().equals("onKakaoIDsReceive")) {
							String paramString = "";

							paramString += addIntValue(fHandlerNum);

							Map<Long, String> map = (Map<Long, String>) args[0];
							int num = 0;
							String strCombineKey = "";
							
							for (Map.Entry<Long, String> entry : map.entrySet()) {
								
								Long key = entry.getKey();
								String value = entry.getValue();
								
								// Members with a null id are skipped and not counted.
								if (value != null)
								{
									num++;
									strCombineKey += addLongValue(key);
									strCombineKey += addStringValue(value);
								}
							}
							
							paramString += addIntValue(num);
							
							paramString += strCombineKey;

							HSPResult hspResult = (HSPResult) args[1];
							
							int objectKey = getObjectNum();

							objectMap.put(objectKey, hspResult);

							paramString += addIntValue(objectKey);
							
							unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryKakaoIds_onKakaoIDsReceive : " + paramString);
							
							UnityPlayer.UnitySendMessage(_cbGameObject,
									"hsp_kakao_queryKakaoIds_onKakaoIDsReceive",
									paramString);
						}
						return null;
					}
				});
		Object[] params = { memberList, callbackProxy };
		
		unity_call_staticMethod(callbackClassName, "queryKakaoIds",params);	
	}
}
