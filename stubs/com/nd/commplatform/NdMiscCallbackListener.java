package com.nd.commplatform;

/** Stand-in for the 91 platform SDK's listeners. */
public class NdMiscCallbackListener {
	/** The end of a payment: 0 paid, -18004 cancelled, other codes failures. */
	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
