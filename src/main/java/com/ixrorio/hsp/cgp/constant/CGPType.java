package com.ixrorio.hsp.cgp.constant;

/**
 * Constants of the cross promotion: where a promotion shows in the game (its shape) and the kinds
 * of reward a promotion item stands for.
 */
public class CGPType {

	/** Where a promotion shows: a normal banner, at the end of a play, or in the free-charge list. */
	public enum ShapeType {
		NORMAL, ENDING, FREECHARGE
	}

	/**
	 * Kind of a reward item, as the server numbers it: REWARD is due to the member of the game that
	 * promoted another game once the member played it, REWARD_INSTALL to the member of the game
	 * that was installed through a promotion.
	 */
	public enum PromotionType {
		REWARD(1), REWARD_INSTALL(2);

		private final int mValue;

		PromotionType(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
	}
}
