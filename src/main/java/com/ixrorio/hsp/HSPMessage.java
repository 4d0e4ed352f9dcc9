package com.ixrorio.hsp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages and packets between members, and push notifications. Listeners hear of each that
 * arrives.
 */
public class HSPMessage {

	public interface HSPReceiveMessageListener {
		void onMessageReceive(HSPMessage message);
	}

	public interface HSPReceivePacketListener {
		void onPacketReceive(int pmSeq, int command, long senderMemberNo, byte[] data);
	}

	public interface HSPReceivePushNotificationListener {
		void onPushNotificationReceive(Map<String, Object> message);
	}

	private static final List<HSPReceiveMessageListener> sMessageListeners = new CopyOnWriteArrayList<HSPReceiveMessageListener>();
	private static final List<HSPReceivePacketListener> sPacketListeners = new CopyOnWriteArrayList<HSPReceivePacketListener>();
	private static final List<HSPReceivePushNotificationListener> sPushListeners = new CopyOnWriteArrayList<HSPReceivePushNotificationListener>();

	public static void addMessageReceiveListener(HSPReceiveMessageListener listener) {
		sMessageListeners.add(listener);
	}

	public static void addPacketReceiveListener(HSPReceivePacketListener listener) {
		sPacketListeners.add(listener);
	}

	public static void addPushNotificationReceiveListener(HSPReceivePushNotificationListener listener) {
		sPushListeners.add(listener);
	}
}
