package com.qihoo.gamecenter.sdk.common;

/** Stand-in for the 360 game SDK's callback: the result of a screen as JSON text. */
public interface IDispatcherCallback {
	void onFinished(String data);
}
