package com.ixrorio.hspls;

/**
 * Answer of a login connector call: the server's status (0 is success), its message and the data
 * the call gives back (e.g. the member number).
 */
public class HandleResponse {

	private int mResultCode;
	private String mResultString;
	private Object mResultData;

	public int getResultCode() {
		return mResultCode;
	}

	public void setResultCode(int resultCode) {
		mResultCode = resultCode;
	}

	public String getResultString() {
		return mResultString;
	}

	public void setResultString(String resultString) {
		mResultString = resultString;
	}

	public Object getResultData() {
		return mResultData;
	}

	public void setResultData(Object resultData) {
		mResultData = resultData;
	}
}
