package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity {

	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage callback. It must be set
	 * before any load or query result arrives, or the messages go to whatever name this holds.
	 */
	static String _cbGameObject = "";
	/**
	 * Handle table for every native object passed to Unity: the C# side gets only the integer key
	 * and passes it back to the getters below. Keys come from getObjectNum(), and callbacks only
	 * add entries here.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	/**
	 * Every getter below follows one rule: look up the handle and, if it is absent or of another
	 * type, return 0 for ints and null for Strings. A real value of 0 therefore cannot be told
	 * apart from a bad handle.
	 */
	public static int hsp_promotionInfo_getTypeCode(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getTypeCode");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getTypeCode();
		}
		return 0;
	}
	
	public static int hsp_promotionInfo_getPromotionId(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionId");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionId();
		}
		return 0;
	}
	
	public static String hsp_promotionInfo_getRewardCode(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardCode");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getRewardCode();
		}
		return null;
	}
	
	public static int hsp_promotionInfo_getRewardValue(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardValue");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getRewardValue();
		}
		return 0;
	}
	
	public static String hsp_promotionInfo_getEventUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getEventUrl");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getEventUrl();
		}
		return null;
	}
	
	public static String hsp_promotionInfo_getButtonUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getButtonUrl");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getButtonUrl();
		}
		return null;
	}
	
	public static String hsp_promotionInfo_getPromotionBannerLandUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerLandUrl");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionBannerLandUrl();
		}
		return null;
	}
	
	public static String hsp_promotionInfo_getPromotionBannerPortUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerPortUrl");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionBannerPortUrl();
		}
		return null;
	}
	
	public static String hsp_promotionInfo_getRewardCode_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardCode_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getRewardCode_install();
		}
		return null;
	}
	
	public static int hsp_promotionInfo_getRewardValue_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardValue_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getRewardValue_install();
		}
		return 0;
	}
	
	public static String hsp_promotionInfo_getEventUrl_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getEventUrl_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getEventUrl_install();
		}
		return null;
	}
	
	public static String hsp_promotionInfo_getButtonUrl_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getButtonUrl_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getButtonUrl_install();
		}
		return null;
	}
	
	public static String hsp_promotionInfo_getBubbleText_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getBubbleText_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getBubbleText_install();
		}
		return null;
	}
	
	public static String hsp_promotionInfo_getPromotionBannerLandUrl_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerLandUrl_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionBannerLandUrl_install();
		}
		return null;
	}
	
	public static String hsp_promotionInfo_getPromotionBannerPortUrl_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerPortUrl_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionBannerPortUrl_install();
		}
		return null;
	}
	
	/**
	 * Returns the object's own toString text, or null for a bad handle.
	 */
	public static String hsp_promotionInfo_toString(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_toString");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.toString();
		}
		return null;
	}
	
	/**
	 * These getters accept only PromotionItem handles. A PromotionInfo handle passed here returns
	 * the defaults even where the field names match.
	 */
	public static int hsp_promotionItem_getPromotionType(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getPromotionType");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getPromotionType();
		}
		return 0;
	}
	
	public static int hsp_promotionItem_getTypeCode(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getTypeCode");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getTypeCode();
		}
		return 0;
	}
	
	public static int hsp_promotionItem_getPromotionId(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getPromotionId");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getPromotionId();
		}
		return 0;
	}
	
	public static String hsp_promotionItem_getRewardCode(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getRewardCode");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getRewardCode();
		}
		return null;
	}
	
	public static int hsp_promotionItem_getRewardValue(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getRewardValue");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getRewardValue();
		}
		return 0;
	}
	
	public static String hsp_promotionItem_getEventUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getEventUrl");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getEventUrl();
		}
		return null;
	}
	
	public static String hsp_promotionItem_getButtonUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getButtonUrl");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getButtonUrl();
		}
		return null;
	}
	
	public static String hsp_promotionItem_getBubbleText(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getBubbleText");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getBubbleText();
		}
		return null;
	}
	
	public static String hsp_promotionItem_getPromotionBannerLandUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getPromotionBannerLandUrl");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getPromotionBannerLandUrl();
		}
		return null;
	}
	
	public static String hsp_promotionItem_getPromotionBannerPortUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getPromotionBannerPortUrl");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getPromotionBannerPortUrl();
		}
		return null;
	}
	
	public static String hsp_promotionItem_toString(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_toString");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.toString();
		}
		return null;
	}
}
