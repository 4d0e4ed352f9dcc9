package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (not rebuilt): the activity Unity runs in, and the message
 * channel back to the game's scripts. Each message is printed as "unity <- method: message" and
 * kept in order so the Unity host and the tests can read the replies.
 */
public class UnityPlayer {

	public static Activity currentActivity;

	private static final List<String[]> sMessages = new ArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		System.out.println("unity <- " + methodName + ": " + message);
		synchronized (sMessages) {
			sMessages.add(new String[] { gameObject, methodName, message });
			sMessages.notifyAll();
		}
	}

	/** The messages sent so far, each {game object, method, message}, oldest first. */
	public static List<String[]> getMessages() {
		synchronized (sMessages) {
			return new ArrayList<String[]>(sMessages);
		}
	}
}
