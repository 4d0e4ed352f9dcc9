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
