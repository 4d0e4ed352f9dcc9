package com.skplanet.dodo;

/** Stand-in for the T store library's answer to a request: its JSON body. */
public class IapResponse {
	private final String mContent;

	IapResponse(String content) {
		mContent = content;
	}

	public String getContentToString() {
		return mContent;
	}

	public int getContentLength() {
		return mContent == null ? 0 : mContent.length();
	}
}
