/*
 * Holds the two promotions one promotion check answered, as given, and reads their fields without
 * copying or changing them. Getters without a suffix read the promotion to show; getters ending in
 * _install read the install reward. Neither promotion is replaced after construction.
 */
package com.ixrorio.hsp.cgp.model;

import com.ixrorio.hsp.xdr.hsp13.response.Promotion;

/**
 * What the last promotion check answered: the promotion to show, and (the _install getters) the
 * reward due for installing this game through another game's promotion.
 */
public class PromotionInfo {

	private final Promotion mPromotion;
	/**
	 * The install reward, read only by the _install getters; it may describe a different promotion
	 * than mPromotion.
	 */
	private final Promotion mInstall;

	/**
	 * Neither argument is checked here; a getter whose promotion is null throws
	 * NullPointerException when called.
	 */
	public PromotionInfo(Promotion promotion, Promotion install) {
		mPromotion = promotion;
		mInstall = install;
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

	public String getRewardCode_install() {
		return mInstall.rewardCode;
	}

	public int getRewardValue_install() {
		return mInstall.rewardValue;
	}

	public String getEventUrl_install() {
		return mInstall.eventUrl;
	}

	public String getButtonUrl_install() {
		return mInstall.buttonUrl;
	}

	public String getBubbleText_install() {
		return mInstall.bubbleText;
	}

	public String getPromotionBannerLandUrl_install() {
		return mInstall.promotionBannerLandUrl;
	}

	public String getPromotionBannerPortUrl_install() {
		return mInstall.promotionBannerPortUrl;
	}

	@Override
	public String toString() {
		// Reads both promotions, so it needs both non-null; it shows the install's reward code and
		// value but none of the URLs.
		return "PromotionInfo [promotionId=" + getPromotionId() + ", typeCode=" + getTypeCode() + ", rewardCode="
				+ getRewardCode() + ", rewardValue=" + getRewardValue() + ", eventUrl=" + getEventUrl()
				+ ", bubbleText=" + getBubbleText() + ", rewardCode_install=" + getRewardCode_install()
				+ ", rewardValue_install=" + getRewardValue_install() + "]";
	}
}
