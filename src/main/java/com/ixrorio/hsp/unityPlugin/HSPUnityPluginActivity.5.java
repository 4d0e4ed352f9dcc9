package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.sns.HSPAmigo;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points Unity calls on this activity. Replies go back through UnitySendMessage to
 * the object named by _cbGameObject, as one string built with addIntValue, addLongValue and
 * addStringValue, and starting with the caller's handler number.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	
	static String _cbGameObject = "";
	/**
	 * Holds Java objects that Unity refers to by the int from getObjectNum. Each callback below
	 * adds an entry and none removes one, so the map grows with every reply.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	/**
	 * The band API is reached by name through unity_call_staticMethod and proxyHandler, not
	 * through compile-time imports.
	 */
	public static void hsp_band_queryBandIds(long[] bandId, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_band_queryBandIds");
		
		List<Long> listBandId = new ArrayList<Long>();
		for (long data : bandId) {
			listBandId.add(data);
		}
		
		unity_call_staticMethod("com.ixrorio.hsp.band.HSPBand", "queryBandIds", listBandId, proxyHandler("com.ixrorio.hsp.band.HSPBand", "HSPQueryBandIDsCB", new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args)
					throws Throwable {
				// The proxy can be invoked for other interface methods. They are ignored and
				// return null.
				if (method.getName().equals("onBandIDsReceive")) {
					String strCallback = "";
					strCallback += addIntValue(fHandlerNum);
					Map<Long, String> arg0 = (Map<Long, String>)args[0];
					// Entries with a null name are skipped and not counted, so count always
					// matches the pairs written. For example, {5: "a", 6: null} sends count 1 and
					// the single pair 5, "a".
					int count = 0;
					String sBandIdStringBandId = "";
					for (Map.Entry<Long, String> entry : arg0.entrySet()) {
						Long key = entry.getKey();
						String value = entry.getValue();
						if (value != null) {
							++count;
							sBandIdStringBandId += addLongValue(key);
							sBandIdStringBandId += addStringValue(value);
						}
					}
					strCallback += addIntValue(count);
					strCallback += sBandIdStringBandId;
					HSPResult arg1 = (HSPResult)args[1];
					int objNum = getObjectNum();
					objectMap.put(objNum, arg1);  
					strCallback += addIntValue(objNum);
					unity_android_log("HSP UnityPlugin Android", "hsp_band_queryBandIds_onBandIDsReceive : " + strCallback);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_band_queryBandIds_onBandIDsReceive", strCallback);
				}
				
				return null;
			}
		}));
	}
		
	/**
	 * Payload: handler, count, then for each id its string id and member number, then the
	 * HSPResult handle.
	 */
	public static void hsp_band_queryHSPMemberNos(String[] socialMemberIds, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_band_queryHSPMemberNos");
		List<String> listSocialMemberId = new ArrayList<String>();
		for (String data : socialMemberIds) {
			listSocialMemberId.add(data);
		}
		unity_call_staticMethod("com.ixrorio.hsp.band.HSPBand", "queryHSPMemberNos", listSocialMemberId, proxyHandler("com.ixrorio.hsp.band.HSPBand", "HSPQueryHSPMemberNosCB", new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args)
					throws Throwable {
				if (method.getName().equals("onHSPMemberNosReceive")) {
					String strCallback = "";
					strCallback += addIntValue(fHandlerNum);
					Map<String, Long> arg0 = (Map<String, Long>)args[0];
					int count = 0;
					String sStringBandIdHspMemberNo = "";
					for (Map.Entry<String, Long> entry : arg0.entrySet()) {
						String key = entry.getKey();
						Long value = entry.getValue();
						// Ids that map to a null member number are left out of both the count and
						// the list.
						if (value != null) {
							++count;
							sStringBandIdHspMemberNo += addStringValue(key);
							sStringBandIdHspMemberNo += addLongValue(value);
						}
					}
					strCallback += addIntValue(count);
					strCallback += sStringBandIdHspMemberNo;
					HSPResult arg1 = (HSPResult)args[1];
					int objNum = getObjectNum();
					objectMap.put(objNum, arg1);  
					strCallback += addIntValue(objNum);
					unity_android_log("HSP UnityPlugin Android", "hsp_band_queryHSPMemberNos_onHSPMemberNosReceive : " + strCallback);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_band_queryHSPMemberNos_onHSPMemberNosReceive", strCallback);
				}
				return null;
			}
		}));
	}
	
	public static void hsp_bip_reportConnectedInfo(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportConnectedInfo");
		HSPBip.reportConnectedInfo(
			new HSPBip.HSPReportConnectedInfoCB() {
				@Override
				public void onConnectedInfoReport(HSPResult hspResult) {
						String strCallback = "";
						strCallback += addIntValue(fHandlerNum);
						int objNum = getObjectNum();
						objectMap.put(objNum, hspResult);  
						strCallback += addIntValue(objNum);
						unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportConnectedInfo_onConnectedInfoReport : " + strCallback);
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_bip_reportConnectedInfo_onConnectedInfoReport", strCallback);
				}
			}		
		);	
	}
	
	/**
	 * key and value are paired by index. value must be at least as long as key, and any extra
	 * values are ignored. A repeated key keeps the value of its last occurrence.
	 */
	public static void hsp_bip_reportGameMetaInfo(String gameID, String[] key, String[] value, final int fHandlerNum) {
		
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportGameMetaInfo");
		
		Map<String, String> metaMap = new HashMap<String, String>();
		for (int i = 0; i < key.length; ++i) {
			metaMap.put(key[i], value[i]);
		}
		
		HSPBip.reportGameMetaInfo(gameID, metaMap, new HSPBip.HSPReportGameMetaInfoCB() {
			@Override
			public void onGameMetaInfoReport(HSPResult hspResult) {
                String strCallback = "";
                strCallback += addIntValue(fHandlerNum);
                int objNum = getObjectNum();
                objectMap.put(objNum, hspResult);  
                strCallback += addIntValue(objNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportGameMetaInfo_onGameMetaInfoReport : " + strCallback);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_bip_reportGameMetaInfo_onGameMetaInfoReport", strCallback);
			} 
		});
	}
	
	public static void hsp_bip_reportInflowStep(int step, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportInflowStep");
		HSPBip.reportInflowStep(step, new HSPBip.HSPReportInflowStepCB() {
			@Override
			public void onInflowStepReport(HSPResult hspResult) {
				String strCallback = "";
                strCallback += addIntValue(fHandlerNum);
                int objNum = getObjectNum();
                objectMap.put(objNum, hspResult);  
                strCallback += addIntValue(objNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportInflowStep_onInflowStepReport : " + strCallback);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_bip_reportInflowStep_onInflowStepReport", strCallback);
			}
		});
	}
	
	/**
	 * level is converted by getNeloLogLevel before it reaches HSPBip.
	 */
	public static void hsp_bip_reportNeloLog(int level, String msg, String stackTrace, String interestingTag, String interestingTagValue) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportNeloLog");
		HSPBip.reportNeloLog(getNeloLogLevel(level), msg, stackTrace, interestingTag, interestingTagValue);
	}
	
	public static void hsp_bip_reportNeloLogMessage(int level, String msg) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportNeloLogMessage");
		HSPBip.reportNeloLog(getNeloLogLevel(level), msg);
	}
	
	public static void hsp_bip_reportNeloStabilityIndex(int level, String type, String nickName) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportNeloStabilityIndex");
		HSPBip.reportNeloStabilityIndex(getNeloLogLevel(level), type, nickName);
	}
	
	/**
	 * Returns the SDK's immediate boolean. The promotion state arrives later as handler, state
	 * code and HSPResult handle.
	 */
	public static boolean hsp_cgp_checkPromotion(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion");
		return HSPCGP.checkPromotion(null, 
				new HSPCGP.CheckPromotionCB() {
					@Override
					public void onCheckPromotion(HSPResult hspResult, Object targetPromotionListItem, PromotionState promotionState)
					{
						String strCallback = "";
		                strCallback += addIntValue(fHandlerNum);
		                strCallback += addIntValue(getPromotionStateValue(promotionState));
		                int objNum = getObjectNum();
		                objectMap.put(objNum, hspResult);  
		                strCallback += addIntValue(objNum);
		                unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion_onCheckPromotion : " + strCallback);
		                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_cgp_checkPromotion_onCheckPromotion", strCallback);
					}
				}
		);
	}
	
	/**
	 * Payload: handler, entry count, then a shape code and state code per entry, then the
	 * HSPResult handle. Entry order follows HashMap iteration.
	 */
	public static boolean hsp_cgp_checkPromotionMap(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotionMap");
		return HSPCGP.checkPromotion(UnityPlayer.currentActivity.getApplicationContext(), 
				new HSPCGP.CheckPromotionMapCB() {
					@Override
					public void onCheckPromotion(HSPResult hspResult, Object targetPromotionListItem, HashMap<CGPType.ShapeType, PromotionState> targetPromotionStateMap)
					{
						String strCallback = "";
		                strCallback += addIntValue(fHandlerNum);
		                if (targetPromotionStateMap != null) {
		                	strCallback += addIntValue(targetPromotionStateMap.size());
		                	for(CGPType.ShapeType stype : targetPromotionStateMap.keySet() ) {
		                		strCallback += addIntValue(getShapeTypeValue(stype));
		                		strCallback += addIntValue(getPromotionStateValue(targetPromotionStateMap.get(stype)));
		                	}
		                } else {
		                	strCallback += addIntValue(0);
		                }
		                int objNum = getObjectNum();
		                objectMap.put(objNum, hspResult);  
		                strCallback += addIntValue(objNum);
		                unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion_onCheckPromotionMap : " + strCallback);
		                // The Unity receiver must be named
		                // hsp_cgp_checkPromotion_onCheckPromotionMap, not after this Java method.
		                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_cgp_checkPromotion_onCheckPromotionMap", strCallback);
					}
				}
		);
	}
	
	public static boolean hsp_cgp_completeInstallPromotion() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completeInstallPromotion");
		return HSPCGP.completeInstallPromotion(UnityPlayer.currentActivity.getApplicationContext());
	}
	
	/**
	 * targetPromotionListItem is a handle from objectMap, such as one returned by
	 * hsp_cgp_getPromotionInfoWithShapeType. This returns false without calling the SDK when the
	 * handle is unknown or points to something other than a PromotionItem, such as an HSPResult or
	 * PromotionInfo.
	 */
	public static boolean hsp_cgp_completeInstallPromotion(int targetPromotionListItem) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completeInstallPromotion(" + targetPromotionListItem + ")");
		boolean ret = false;
		Object obj = objectMap.get(targetPromotionListItem);
		if (obj != null) {	
			if (obj instanceof PromotionItem) {
				PromotionItem promotionItem = (PromotionItem) obj;
				unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completeInstallPromotion PromotionItem (" + promotionItem.toString() + ")");
				ret = HSPCGP.completeInstallPromotion(UnityPlayer.currentActivity.getApplicationContext(), promotionItem);
			}
		}
		return ret;
	}
	
	public static boolean hsp_cgp_completePromotion() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completePromotion");
		return HSPCGP.completePromotion(UnityPlayer.currentActivity.getApplicationContext());
	}
	
	/**
	 * Same handle rules as hsp_cgp_completeInstallPromotion(int). An unknown or non-PromotionItem
	 * handle gives false.
	 */
	public static boolean hsp_cgp_completePromotion(int targetPromotionListItem) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completePromotion(" + targetPromotionListItem + ")");
		boolean ret = false;
		Object obj = objectMap.get(targetPromotionListItem);
		if (obj != null) {	
			if (obj instanceof PromotionItem) {
				PromotionItem promotionItem = (PromotionItem) obj;
				unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completePromotion PromotionItem (" + promotionItem.toString() + ")");
				ret = HSPCGP.completePromotion(UnityPlayer.currentActivity.getApplicationContext(), promotionItem);
			}
		}
		return ret;
	}
	
	/**
	 * Returns an objectMap handle to the PromotionInfo, or -1 when the SDK returns none.
	 */
	public static int hsp_cgp_getPromotionInfo() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_getPromotionInfo");
		PromotionInfo promotionInfo = HSPCGP.getPromotionInfo();
		int objectNum = -1;
		if (promotionInfo != null) {
			objectNum = getObjectNum();
			objectMap.put(objectNum, promotionInfo);  
		}
		return objectNum;
	}
	
	/**
	 * Returns the item count followed by one objectMap handle per item, or null when the SDK
	 * returns no list. An empty list yields just a count of 0. The log lines use the name
	 * hsp_cgp_getPromotionInfo.
	 */
	public static String hsp_cgp_getPromotionInfoWithShapeType(int targetPromotionType) {
		String localObjectIds = "";
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_getPromotionInfo(" + targetPromotionType + ")"); 
		// targetPromotionType is mapped by getShapeTypeFromInt before the lookup.
		List<PromotionItem> promotionItems = HSPCGP.getPromotionInfo(getShapeTypeFromInt(targetPromotionType));
		
		if (promotionItems != null) {
			localObjectIds = addIntValue(promotionItems.size());
			for( PromotionItem item : promotionItems) {
				int objNum = getObjectNum();
				objectMap.put(objNum, item);
				localObjectIds += addIntValue(objNum);
			}
			unity_android_log("HSP UnityPlugin Android", "hsp_cgp_getPromotionInfo result:" + localObjectIds); 
			return localObjectIds;
		}
		return null;
	}
	
	public static boolean hsp_cgp_launchPromotion() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotion");
		return HSPCGP.launchPromotion(UnityPlayer.currentActivity);
	}
}
