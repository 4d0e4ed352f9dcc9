package com.ixrorio.hsp.mashup.lighthouse.koush;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A WebSocket (RFC 6455) client for the LightHouse connection, over Java-WebSocket. connect()
 * returns at once; the handler hears the connection, its end, errors and each text or binary
 * message, on the client's reader thread.
 */
public class WebSocketClient {

	public interface Handler {
		void onConnect();

		void onDisconnect(int code, String reason);

		void onError(Exception error);

		void onMessage(String text);

		void onMessage(byte[] data);
	}

	private final org.java_websocket.client.WebSocketClient mClient;

	/** extraHeaders: the SDK sends none (null). */
	public WebSocketClient(URI uri, final Handler handler, List<?> extraHeaders) {
		mClient = new org.java_websocket.client.WebSocketClient(uri) {
			@Override
			public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
				handler.onConnect();
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				handler.onDisconnect(code, reason);
			}

			@Override
			public void onError(Exception error) {
				handler.onError(error);
			}

			@Override
			public void onMessage(String text) {
				handler.onMessage(text);
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				handler.onMessage(data);
			}
		};
	}

	public void connect() {
		mClient.connect();
	}

	public void send(byte[] data) {
		mClient.send(data);
	}

	public void disconnect() {
		mClient.close();
	}

	public boolean isConnected() {
		return mClient.isOpen();
	}
}
