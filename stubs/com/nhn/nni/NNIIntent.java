package com.nhn.nni;

/**
 * Stand-in for the NNI push library's intent names (the library is not served): the actions and
 * extras of the intents it hands to the app's push service (com.nhn.npush.NPushMessaging).
 */
public final class NNIIntent {
	public static final String ACTION_RECEIVE = "com.nhn.nni.intent.RECEIVE";
	public static final String ACTION_REGISTRATION = "com.nhn.nni.intent.REGISTRATION";
	public static final String ACTION_EVENT = "com.nhn.nni.intent.EVENT";
	/** REGISTRATION: the token issued; "unregistered": the token given up. */
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	/** RECEIVE: the push's JSON, its payload and its number. */
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_PAYLOAD = "payload";
	public static final String EXTRA_PUSH_ID = "pushId";
	/** EVENT: its code. */
	public static final String EXTRA_CODE = "code";

	private NNIIntent() {
	}
}
