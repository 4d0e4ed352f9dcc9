package com.ixrorio.hsp.mashup;

/**
 * A connection to the mashup (LightHouse) server that carries XDR request packets.
 */
public interface ConnectionManager {

	/** Sends the packet without waiting for an answer. */
	void asyncCall(byte[] packet);

	/** Sends the packet and waits up to timeoutMs for its answer; null when none came. */
	byte[] syncCall(byte[] packet, long timeoutMs);

	void disconnect();

	boolean isConnected();
}
