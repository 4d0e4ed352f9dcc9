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
	 * Returns null when the key is unknown or the stored object is not an HSPGame.
	 */
	public static String hsp_game_toString(int object)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_game_toString");
		Object result = null;
		Object obj = objectMap.get(object);
		if (obj != null && obj instanceof HSPGame)
		{
			result = (HSPGame)obj;
		}
		else
		{
			return null;
		}
		
		return ((HSPGame)result).toString();
	}
	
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
	
	/**
	 * The delivery call takes a List<Long>, so the primitive array is boxed into a new list in the
	 * same order.
	 */
	public static boolean hsp_itemDelivery_finishItemDelivery(long deliveryNo, long[] itemSequences)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_finishItemDelivery");
		List<Long> itemSequenceList = new ArrayList<Long>();
        for (long value : itemSequences)
        {
        	itemSequenceList.add(value);
        }
		return HSPItemDelivery.finishItemDelivery(deliveryNo, itemSequenceList);
	}
	
	/**
	 * The message fields are, in order: handler number, result key, delivery number, item count,
	 * five fields for each item, and finally msg.
	 */
	public static void hsp_itemDelivery_requestItemDelivery(final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_requestItemDelivery");
		
		HSPItemDelivery.requestItemDelivery(new HSPItemDelivery.RequestItemDeliveryCallback() {
			
			@Override
			public void onRequestItemDelivery(HSPResult result, long deliveryNo,
					List<HSPItemInfo> itemInfolist, String msg) {
				
				String paramString = "";

				paramString += addIntValue(fHandlerNum);

				int objectKey = getObjectNum();

				// The result is stored before the message is sent so that Unity can look it up by
				// the key it receives. It stays in the map until hsp_global_releaseObject is
				// called with that key.
				objectMap.put(objectKey, result);

				paramString += addIntValue(objectKey);

				paramString += addLongValue(deliveryNo);
				
				if (itemInfolist != null)
				{
					
					paramString += addIntValue(itemInfolist.size());
					for (HSPItemInfo item : itemInfolist)
					{
						paramString += addStringValue(item.getItemId());
						paramString += addLongValue(item.getItemSequence());
						paramString += addIntValue(item.getQuantity());
						paramString += addStringValue(item.getStoreId());
						paramString += addLongValue(item.getSentMemberNo());						
					}
				}
				else
				{
					// A null item list is sent as a count of zero, so msg stays the field right
					// after the count.
					paramString += addIntValue(0);
				}
				
				paramString += addStringValue(msg);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery : " + paramString);
				
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery",
						paramString);				
			}
		});
	}
	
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
	
	/**
	 * Message layout: handler number, count, key and value pairs, result key. Only entries whose
	 * value is a non-null String are sent and counted.
	 */
	public static void hsp_memberDataStorage_loadMemberData(String[] keys, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberData");
		
		List<String> keyList = new ArrayList<String>();

		for (int i = 0; i < keys.length; i++) {
			keyList.add(keys[i]);
		}
		
		HSPMemberDataStorage.loadMemberData(keyList, new HSPMemberDataStorage.HSPLoadMemberDataCB() {
			@Override
			public void onMemberDataLoad(Map<String, String> data,
					HSPResult hspResult) {
				
				String paramString = "";

				paramString += addIntValue(fHandlerNum);

				int num = 0;
				String strCombineKey = "";
				
				for (Map.Entry<String, String> entry : data.entrySet()) {
					
					String key = entry.getKey();
					
					Object value = entry.getValue();

					if (value != null && value instanceof String) {
						num++;
						strCombineKey += addStringValue(key);
						strCombineKey += addStringValue((String)value);
					}
				}
				
				paramString += addIntValue(num);
				
				paramString += strCombineKey;
				
				int objectKey = getObjectNum();

				objectMap.put(objectKey, hspResult);

				paramString += addIntValue(objectKey);

				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberData_onMemberDataLoad : " + paramString);
					
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_memberDataStorage_loadMemberData_onMemberDataLoad",
						paramString);
			}
		});
	}
	
	/**
	 * Same layout as hsp_memberDataStorage_loadMemberData. The member number only selects whose
	 * data is loaded and is not echoed back in the message.
	 */
	public static void hsp_memberDataStorage_loadMemberDataFromMemberNo(long memberNo, String[] keys, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberDataFromMemberNo");
		
		List<String> keyList = new ArrayList<String>();

		for (int i = 0; i < keys.length; i++) {
			keyList.add(keys[i]);
		}
		
		HSPMemberDataStorage.loadMemberDataFromMemberNo(memberNo, keyList, new HSPMemberDataStorage.HSPLoadMemberDataCB() {
			@Override
			public void onMemberDataLoad(Map<String, String> data,
					HSPResult hspResult) {
				
				String paramString = "";

				paramString += addIntValue(fHandlerNum);

				int num = 0;
				String strCombineKey = "";
				
				for (Map.Entry<String, String> entry : data.entrySet()) {
					
					String key = entry.getKey();
					
					Object value = entry.getValue();

					if (value != null && value instanceof String) {
						num++;
						strCombineKey += addStringValue(key);
						strCombineKey += addStringValue((String)value);
					}
				}

				paramString += addIntValue(num);
				
				paramString += strCombineKey;
				
				int objectKey = getObjectNum();

				objectMap.put(objectKey, hspResult);

				paramString += addIntValue(objectKey);

				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberDataFromMemberNo_onMemberDataLoad : " + paramString);
					
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_memberDataStorage_loadMemberDataFromMemberNo_onMemberDataLoad",
						paramString);
			}
		});
	}
	
	/**
	 * The message carries only the handler number and the result key.
	 */
	public static void hsp_memberDataStorage_removeMemberData(String[] keys, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_removeMemberData");
		
		List<String> keyList = new ArrayList<String>();

		for (int i = 0; i < keys.length; i++) {
			keyList.add(keys[i]);
		}
		
		HSPMemberDataStorage.removeMemberData(keyList, new HSPMemberDataStorage.HSPRemoveMemberDataCB() {
			@Override
			public void onMemberDataRemove(
					HSPResult hspResult) {
				
				String paramString = "";

				paramString += addIntValue(fHandlerNum);
				
				int objectKey = getObjectNum();

				objectMap.put(objectKey, hspResult);

				paramString += addIntValue(objectKey);

				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_removeMemberData_onMemberDataRemove : " + paramString);
					
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_memberDataStorage_removeMemberData_onMemberDataRemove",
						paramString);
			}
		});
	}
	
	/**
	 * keys and values are paired by index, so values needs at least keys.length entries, and any
	 * extra values are ignored. With duplicate keys, the later value replaces the earlier one.
	 */
	public static void hsp_memberDataStorage_saveMemberData(String[] keys, String[] values, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_saveMemberData");
		
		Map<String, String> dataMap = new HashMap<String, String>();

		// key, value 쌍.
		for (int i = 0; i < keys.length; i++) {
			dataMap.put(keys[i], values[i]);
		}
		
		HSPMemberDataStorage.saveMemberData(dataMap, new HSPMemberDataStorage.HSPSaveMemberDataCB() {
			@Override
			public void onMemberDataSave(
					HSPResult hspResult) {
				
				// The message carries only the handler number and the result key.
				String paramString = "";

				paramString += addIntValue(fHandlerNum);
				
				int objectKey = getObjectNum();

				objectMap.put(objectKey, hspResult);

				paramString += addIntValue(objectKey);

				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_saveMemberData_onMemberDataSave : " + paramString);
					
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_memberDataStorage_saveMemberData_onMemberDataSave",
						paramString);
			}
		});
	}
}
