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
}
}
}
}
}
}
}
}
}
}
