/*
 * Gives the game a static entry point to promotion features, and every method hands its work to
 * the CGPService singleton. Results of asynchronous checks and sends come back through the
 * callback interfaces declared here. The no-argument overloads of launchPromotion,
 * completeInstallPromotion and completePromotion read the service's promotion list for the NORMAL
 * shape and act on one chosen item. When that list is null or has no suitable item, they log and
 * return false without calling the service.
 */
package com.ixrorio.hsp.cgp;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;

public class HSPCGP
{
	static final String TAG = "HSPCGP";
	/**
	 * The private constructor blocks instantiation, so every member is used statically.
	 */
	private HSPCGP() {}

	public static interface CheckPromotionCB
	{
		public void onCheckPromotion(HSPResult result, Object userData, PromotionState promotionState);
	}

	/**
	 * The static type of the callback passed to checkPromotion selects the overload:
	 * CheckPromotionCB receives a single PromotionState, while this one receives a state for each
	 * ShapeType.
	 */
	public static interface CheckPromotionMapCB
	{
		public void onCheckPromotion(HSPResult result, Object userData, HashMap<CGPType.ShapeType,PromotionState> promotionStateMap);
	}

	public static boolean checkPromotion(final Context context, CheckPromotionCB checkPromotionCB)
	{
		return CGPService.getInstance().checkPromotion(context, checkPromotionCB);
	}

	public static boolean checkPromotion(final Context context, CheckPromotionMapCB checkPromotionCB)
	{
		return CGPService.getInstance().checkPromotion(context, checkPromotionCB);
	}

	public static List<PromotionItem> getPromotionInfo(CGPType.ShapeType shapeType)
	{
		return CGPService.getInstance().getPromotionInfo(shapeType);
	}

	public static PromotionInfo getPromotionInfo()
	{
		return CGPService.getInstance().getPromotionInfo();
	}

	public static boolean launchPromotion(Activity activity, PromotionItem _promotionItem)
	{
		return CGPService.getInstance().launchPromotion(activity, _promotionItem);
	}

	/**
	 * Launches only the first NORMAL promotion: for a list of three items, item 0 is launched and
	 * items 1 and 2 are ignored. A null or empty list logs an error and returns false.
	 */
	public static boolean launchPromotion(Activity activity)
	{
		boolean bLaunchPromotion = false;
		List<PromotionItem> lstPromotionItem = CGPService.getInstance().getPromotionInfo(CGPType.ShapeType.NORMAL);

		if (lstPromotionItem != null && lstPromotionItem.size() > 0)
		{
			bLaunchPromotion = launchPromotion(activity, lstPromotionItem.get(0));
		} else {
			Log.e(TAG, "there is no promotion.");
		}

		return bLaunchPromotion;
	}

	/**
	 * Delegates to CGPService.launchFreeCharge, and no promotion item is chosen here.
	 */
	public static boolean launchPromotionListInWeb(Activity activity)
	{
		return CGPService.getInstance().launchFreeCharge(activity);
	}

	public static boolean completeInstallPromotion(Context context, PromotionItem pitem)
	{
		return CGPService.getInstance().completeInstallPromotion(context, pitem);
	}

	/**
	 * Scans the NORMAL list in order and completes only the first item whose type equals the
	 * REWARD_INSTALL value. It returns the service's result for that item at once, so later
	 * matching items are never tried. With no match, it logs and returns false.
	 */
	public static boolean completeInstallPromotion(Context context)
	{
		boolean bCmpltIntlPrm = false;

		HashMap<CGPType.ShapeType, List<PromotionItem>> promotionMap = CGPService.getInstance().getPromotionMap();
		List<PromotionItem> lstPromotionItem = promotionMap.get(CGPType.ShapeType.NORMAL);
		if( lstPromotionItem != null && lstPromotionItem.size() != 0) {
			for ( int i = 0; i < lstPromotionItem.size(); i++ ){
				PromotionItem promotionItem = lstPromotionItem.get(i);
				if (promotionItem.getPromotionType() == CGPType.PromotionType.REWARD_INSTALL.getValue()){
					bCmpltIntlPrm = completeInstallPromotion(context, promotionItem);
					return bCmpltIntlPrm;
				}
			}
		}
		Log.d(TAG, "there is no install reward");

		return bCmpltIntlPrm;
	}

	public static boolean completePromotion(Context context, PromotionItem pitem)
	{
		return CGPService.getInstance().completePromotion(context, pitem);
	}

	/**
	 * Uses the same first-match search as completeInstallPromotion(Context), but matches the
	 * REWARD type value instead.
	 */
	public static boolean completePromotion(Context context)
	{
		boolean bCmpltPrm = false;

		HashMap<CGPType.ShapeType, List<PromotionItem>> promotionMap = CGPService.getInstance().getPromotionMap();
		List<PromotionItem> lstPromotionItem = promotionMap.get(CGPType.ShapeType.NORMAL);
		if (lstPromotionItem != null && lstPromotionItem.size() != 0) {
			for (int i = 0; i < lstPromotionItem.size(); i++) {
				PromotionItem promotionItem = lstPromotionItem.get(i);
				if (promotionItem.getPromotionType() == CGPType.PromotionType.REWARD.getValue()) {
					bCmpltPrm = completePromotion(context, promotionItem);
					return bCmpltPrm;
				}
			}
		}
		Log.d(TAG, "there is no reward");

		return bCmpltPrm;
	}

	public static boolean deletePromotion(Context context)
	{
		return CGPService.getInstance().deletePromotion(context);
	}

	public static interface HSPSendCustomDataCB
	{
		public void onSendCustomData(HSPResult result);
	}

	/**
	 * The outcome arrives through customDataCB, and the returned boolean comes straight from the
	 * service.
	 */
	public static boolean sendCustomData(String customData, long userNo, HSPSendCustomDataCB customDataCB)
	{
		return CGPService.getInstance().sendCustomData(customData, userNo, customDataCB);
	}
}
