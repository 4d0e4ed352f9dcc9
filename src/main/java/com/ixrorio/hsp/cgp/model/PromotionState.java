package com.ixrorio.hsp.cgp.model;

/**
 * What a promotion check found: nothing, a promotion to show, or a reward the game must give.
 */
public enum PromotionState {
	CGP_NONE, CGP_PROMOTION_EXISTS, CGP_REWARD_REQUIRED
}
