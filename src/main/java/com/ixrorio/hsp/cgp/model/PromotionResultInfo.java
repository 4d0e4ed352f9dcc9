package com.ixrorio.hsp.cgp.model;

/**
 * The result a promotion server call answered; -1 until an answer sets it.
 */
public class PromotionResultInfo {

	private int mResult = -1;

	public int getResult() {
		return mResult;
	}

	public void setResult(int result) {
		mResult = result;
	}

	@Override
	public String toString() {
		return "PromotionResultInfo [result=" + mResult + "]";
	}
}
