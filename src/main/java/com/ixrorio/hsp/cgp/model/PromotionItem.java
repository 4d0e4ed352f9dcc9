package com.ixrorio.hsp.cgp.model;

import com.ixrorio.hsp.xdr.hsp13.response.Promotion;

/**
 * One promotion of one shape, as a promotion check answered it: a promotion to show (its type as
 * the server gave it) or a reward due (CGPType.PromotionType's values).
 */
public class PromotionItem {

	private final int mPromotionType;
	private final Promotion mPromotion;

	public PromotionItem(int promotionType, Promotion promotion) {
		mPromotionType = promotionType;
		mPromotion = promotion;
	}

	public int getPromotionType() {
		return mPromotionType;
	}

	public int getTypeCode() {
		return mPromotion.typeCode;
	}

	public int getPromotionId() {
		return mPromotion.promotionId;
	}

	public String getRewardCode() {
		return mPromotion.rewardCode;
	}

	public int getRewardValue() {
		return mPromotion.rewardValue;
	}

	public String getEventUrl() {
		return mPromotion.eventUrl;
	}

	public String getButtonUrl() {
		return mPromotion.buttonUrl;
	}

	public String getBubbleText() {
		return mPromotion.bubbleText;
	}

	public String getPromotionBannerLandUrl() {
		return mPromotion.promotionBannerLandUrl;
	}

	public String getPromotionBannerPortUrl() {
		return mPromotion.promotionBannerPortUrl;
	}

	@Override
	public String toString() {
		return "PromotionItem [promotionType=" + mPromotionType + ", promotionId=" + getPromotionId() + ", typeCode="
				+ getTypeCode() + ", rewardCode=" + getRewardCode() + ", rewardValue=" + getRewardValue()
				+ ", eventUrl=" + getEventUrl() + ", bubbleText=" + getBubbleText() + "]";
	}
}
