package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.HSPPaymentItemInfo;
import com.ixrorio.hsp.payment.HSPPaymentProductInfo;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.SkuDetails;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static bridge methods called from Unity. SDK objects never cross to Unity directly; each is
 * stored in objectMap under an integer handle, and Unity passes that handle back to read it. Async
 * results come back through UnitySendMessage to _cbGameObject as one string built by appending
 * values in a fixed order, which the Unity side must read in the same order.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity
{	
	// Name of the Unity game object that receives callback messages
	static String _cbGameObject = "";
	// Handle table mapping handler numbers to native objects passed to Unity
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	//==================================================
    //				Profile method
    //==================================================
	public static String hsp_profile_getLastLoginDate(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getLastLoginDate");
        // An unknown handle or one bound to another type falls through to the default return. For
        // this method the default is an empty string, not null.
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	
        	Date date = profile.getLastLoginDate();
        	if(date != null) {
            	// Always 14 digits, from year down to second, in the device's default time zone,
            	// because SimpleDateFormat uses it when none is set.
            	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            	return format.format(date);
        	}
        }
		return new String("");
	}
	
	public static boolean hsp_profile_isValid(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_isValid");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.isValid();
        }
		return false;
	}

	public static boolean hsp_profile_isOnlineExposed(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_isOnlineExposed");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.isOnlineExposed();
        }
        return false;
	}
	
	public static long hsp_profile_getMemberNo(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getMemberNo");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	// A default of 0 for an unknown handle looks the same as a real member number of 0.
        	return profile.getMemberNo();
        }
        return 0;
	}
	
	public static String hsp_profile_getNickname(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getNickname");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.getNickname();
        }
        return null;
	}
	
	public static String hsp_profile_getProfileImageURL(int fHandlerNum, boolean largeIcon)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getProfileImageURL");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.getProfileImageURL(largeIcon);
        }
        return null;
	}
	
	/**
	 * Static lookup by member number, so no handle is needed.
	 */
	public static String hsp_profile_getProfileImageURL2(long memberNo, boolean largeIcon)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getProfileImageURL2");
        return HSPProfile.getProfileImageURL(memberNo, largeIcon);
	}
	
	public static int hsp_profile_getRecentPlayedGameNo(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getRecentPlayedGameNo");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.getRecentPlayedGameNo();
        }
        return 0;
	}
	
	public static int hsp_profile_getDetailedProfile(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getDetailedProfile");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	// The handle is allocated and returned even if getDetailedProfile gives null. Lookups
        	// on that handle then fall to each getter's default, and -1 is returned only when
        	// fHandlerNum is not a profile.
        	HSPDetailedProfile detailedProfile = profile.getDetailedProfile();
        	int newHandlerNum = getObjectNum(); 
            objectMap.put(newHandlerNum, detailedProfile);
        	return newHandlerNum;
        }
        return -1;
	}
	
	public static String hsp_profile_toString(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_toString");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.toString();
        }
        return null;
	}
	
	public static void hsp_profile_requestProfileImageUrls(long[] memberNo, boolean largeIcon, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_requestProfileImageUrls");
        // The SDK takes a List<Long>, so the primitive array is boxed one element at a time.
        List<Long> list = new ArrayList<Long>();
        for(int i = 0; i < memberNo.length; i++) {
            list.add(memberNo[i]);
        }
        
		HSPProfile.requestProfileImageUrls(list, largeIcon, new HSPProfile.HSPRequestProileImageUrlsCB() {
			@Override
			public void onProfileImageUrlsReceive(List<String> imageUrls, HSPResult result) {
				String sendMessageStr = new String();
				// Layout: callback handle, URL count, each URL, result handle. A null list is sent
				// as count 0 with no URLs.
				sendMessageStr += addIntValue(fHandlerNum);
				if(imageUrls != null) {
					sendMessageStr += addIntValue(imageUrls.size());
					for(String url : imageUrls) {
						sendMessageStr += addStringValue(url);
					}
				} else {
					sendMessageStr += addIntValue(0);
				}
				// The result is stored before the message is sent, so its handle is resolvable
				// when Unity receives it.
				int newHandlerNum = getObjectNum();
				objectMap.put(newHandlerNum, result);
				sendMessageStr += addIntValue(newHandlerNum);
		    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_requestProfileImageUrls_onProfileImageUrlsReceive : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_requestProfileImageUrls_onProfileImageUrlsReceive", sendMessageStr);
			}
		});
	}
	
	public static void hsp_profile_loadProfiles(long[] memberNo, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadProfiles");
        List<Long> list = new ArrayList<Long>();
        for(int i = 0; i < memberNo.length; i++) {
            list.add(memberNo[i]);
        }
        
		HSPProfile.loadProfiles(list, new HSPProfile.HSPLoadProfilesCB() {
			@Override
			public void onProfilesLoad(List<HSPProfile> profileList,HSPResult result) {
				String sendMessageStr = new String();
				// Layout: callback handle, profile count, one new handle per profile in list
				// order, result handle.
				sendMessageStr += addIntValue(fHandlerNum);
				if(profileList != null) {
					sendMessageStr += addIntValue(profileList.size());
					for(HSPProfile profile : profileList) {
						int newHandlerNum = getObjectNum();
						objectMap.put(newHandlerNum, profile);
						sendMessageStr += addIntValue(newHandlerNum);
					}
				} else {
					sendMessageStr += addIntValue(0);
				}
				int newHandlerNum = getObjectNum();
				objectMap.put(newHandlerNum, result);
				sendMessageStr += addIntValue(newHandlerNum);
		    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadProfiles_onProfilesLoad : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_loadProfiles_onProfilesLoad", sendMessageStr);
			}
		});
	}

	public static void hsp_profile_loadDetailedProfile(int fHandlerNum, final int cbHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadDetailedProfile");
        Object object = objectMap.get(fHandlerNum);
        // If fHandlerNum is not a profile, no message is ever sent for cbHandlerNum.
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	profile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
				@Override
				public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile,	HSPResult result) {
					String sendMessageStr = new String();
					sendMessageStr += addIntValue(cbHandlerNum);
					if(detailedProfile != null) {
						int newHandlerNum = getObjectNum();
						objectMap.put(newHandlerNum, detailedProfile);
						sendMessageStr += addIntValue(newHandlerNum);
					} else {
						sendMessageStr += addIntValue(-1);
					}
					int newHandlerNum = getObjectNum();
					objectMap.put(newHandlerNum, result);
					sendMessageStr += addIntValue(newHandlerNum);
			    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadDetailedProfile_onDetailedProfileLoad : " + sendMessageStr);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_loadDetailedProfile_onDetailedProfileLoad", sendMessageStr);
				}
        	});
        }
	}
	
	public static void hsp_profile_queryCurrentGameNos(long[] memberNo, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_queryCurrentGameNos");
        List<Long> list = new ArrayList<Long>();
        for(int i = 0; i < memberNo.length; i++) {
            list.add(memberNo[i]);
        }
        
        HSPProfile.queryCurrentGameNos(list, new HSPProfile.HSPQueryCurrentGameNosCB() {
			@Override
			public void onCurrentGameNosReceive(Map<Long,Integer> currentGameMap, HSPResult result) {
				String sendMessageStr = new String();
				sendMessageStr += addIntValue(fHandlerNum);
				// Entries with a null game number are dropped, so the count is known only after
				// the loop. The pairs go into tempStr first so the count can precede them. For
				// example, three members with one null value give count 2 followed by two
				// member/game pairs.
				int count = 0;
				String tempStr = "";
				for(Map.Entry<Long, Integer> e: currentGameMap.entrySet()) {
					Long key = e.getKey();
					Integer value = e.getValue();
					if(value != null && value instanceof Integer) {
						count++;
						
						// Each pair is member number then game number, in the map's iteration
						// order.
						tempStr += addLongValue(key);
						tempStr += addIntValue(value);
					}
        	    }
				
				sendMessageStr += addIntValue(count);
				sendMessageStr += tempStr;
				
				int newHandlerNum = getObjectNum();
				objectMap.put(newHandlerNum, result);
				sendMessageStr += addIntValue(newHandlerNum);
		    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive", sendMessageStr);
			}
		});
	}
	
	//==================================================
    //				ProductInfo method
    //==================================================
	public static String hsp_productInfo_getCurrency(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getCurrency");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getCurrency();
        }
        return "";
	}
	
	public static double hsp_productInfo_getPrice(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getPrice");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getPrice();
        }
        // 0 is also the real price of a free product, so a 0 does not prove the handle was bad.
        return 0;
	}
	
	public static String hsp_productInfo_getProductDescription(int fHandlerNum)
	{
    	unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getProductDescription");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getProductDescription();
        }
        return "";
	}
	
	public static String hsp_productInfo_getProductID(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getProductID");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getProductID();
        }
        return "";
	}
	
	public static String hsp_productInfo_getProductInformation(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getProductInformation");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getPoductInformation();
        }
        return "";
	}
	
	public static String hsp_productInfo_getProductName(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getProductName");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getProductName();
        }
        return "";
	}
	
	public static String hsp_productInfo_getValidEndDate(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getValidEndDate");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	Date validEndDate = productInfo.getValidEndDate();
        	if(validEndDate != null) {
            	// Same 14-digit, default-time-zone format as the profile login date.
            	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            	return format.format(validEndDate);
        	}
        }
        return "";
	}
	
	public static String hsp_productInfo_getValidStartDate(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getValidStartDate");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	Date validStartDate = productInfo.getValidStartDate();
        	if(validStartDate != null) {
            	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            	return format.format(validStartDate);
        	}
        }
        return "";
	}
	
	public static String hsp_productInfo_getItemInfoList(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getItemInfoList");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	List<HSPPaymentItemInfo> itemList = productInfo.getItemInfos();
        	// A null item list returns null, while the other string getters here fall back to "".
        	if(itemList != null) {	        	
	        	String itemStr = new String();
	        	// Layout: item count, then per item: ID, name, provide type, use type,
	        	// description, information, quantity.
	        	itemStr += addIntValue(itemList.size());
	        	for(int i = 0; i < itemList.size(); i++) {
	                itemStr += addStringValue(itemList.get(i).getItemID());
	                itemStr += addStringValue(itemList.get(i).getItemName());
	                // COIN is sent as 0 and ITEM as 1. No value is written for any other provide
	                // type.
	                if(itemList.get(i).getItemProvideType().equals(HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_COIN)) {
		                itemStr += addIntValue(0);
	                } else if(itemList.get(i).getItemProvideType().equals(HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_ITEM)) {
		                itemStr += addIntValue(1);
	                }
	                // ONCE is sent as 0 and FOREVER as 1. No value is written for any other use
	                // type.
	                if(itemList.get(i).getItemUseType().equals(HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_ONCE)) {
		                itemStr += addIntValue(0);
	                } else if(itemList.get(i).getItemUseType().equals(HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_FOREVER)) {
		                itemStr += addIntValue(1);
	                }
	                itemStr += addStringValue(itemList.get(i).getItemDescription());
	                itemStr += addStringValue(itemList.get(i).getItemInfomation());
	                itemStr += addIntValue(itemList.get(i).getItemQuantity());
	            }
			    return itemStr; 
        	}
        }
        // Also returned for an unknown handle or one bound to another type.
        return null;
	}
	
	public static String hsp_productInfo_toString(int fHandlerNum)
	{
    	unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_toString");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;

        	return productInfo.toString();
        }
        return null;
	}
	
	//==================================================
    //				Payment method
    //==================================================    
	public static void hsp_payment_requestGoogleIabProductInfos(String[] proudctIds, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_payment_requestGoogleIabProductInfos");
		List<String> list = new ArrayList<String>();
		for(String skiId : proudctIds) {
			list.add(skiId);
		}
		
		// This callback carries no HSPResult, so unlike the other async calls the message ends
		// after the products and has no result handle.
		HSPPayment.requestGoogleIabProductInfos(list, new GooglePlayPurchase.GoogleProductInfoCB() {
			@Override
			public void onProductInfos(List<SkuDetails> list) {
				String sendMessageStr = new String();
				sendMessageStr += addIntValue(fHandlerNum);
				// Layout: callback handle, product count, then six strings per product. A null
				// list is sent as count 0.
				if(list != null) {
					sendMessageStr += addIntValue(list.size());
					for(SkuDetails product :list) {
						sendMessageStr += addStringValue(product.getSku());// id
						sendMessageStr += addStringValue(product.getType());// type
						// The price is the display string from Google Play, not a number; the
						// currency code comes separately in the last field.
						sendMessageStr += addStringValue(product.getPrice());// price(display)
						sendMessageStr += addStringValue(product.getTitle());// title
						sendMessageStr += addStringValue(product.getDescription());// description
						sendMessageStr += addStringValue(product.getCurrencyCode());// currency
					}
				} else {
					sendMessageStr += addIntValue(0);
				}
				unity_android_log("HSP UnityPlugin Android", "hsp_payment_requestGoogleIabProductInfos_onProductInfos : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_requestGoogleIabProductInfos_onProductInfos", sendMessageStr);
			}				
		});
	}
	
	public static void hsp_payment_requestProductInfos(final int fHandlerNum)
	{
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_requestProductInfos");
		HSPPayment.requestProductInfos(new HSPPayment.ProductInfosCB() {
			@Override
			public void onProductInfos(List<HSPPaymentProductInfo> productlist, HSPResult result) {
				String sendMessageStr = new String();
				// Layout: callback handle, product count, one handle per product, result handle.
				// Each product handle can then be read through the hsp_productInfo_ getters.
				sendMessageStr += addIntValue(fHandlerNum);
				if(productlist != null) {
					sendMessageStr += addIntValue(productlist.size());
					for(HSPPaymentProductInfo productInfo : productlist) {
						int newHandlerNum = getObjectNum();
			    		objectMap.put(newHandlerNum, productInfo);
			    		sendMessageStr += addIntValue(newHandlerNum);
					}
				} else {
					sendMessageStr += addIntValue(0);
				}
				int newHandlerNum = getObjectNum();
				objectMap.put(newHandlerNum, result);
				sendMessageStr += addIntValue(newHandlerNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_payment_requestProductInfos_onProductInfos : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_requestProductInfos_onProductInfos", sendMessageStr);
			}
		});
	}
	
	public static void hsp_payment_uninitialize() {
		unity_android_log("HSP UnityPlugin Android", "hsp_payment_uninitialize");
		HSPPayment.uninitialize();
	}
	
}
