package standin.server;

import XDR.IMessage;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

/**
 * Stand-in for the game's mashup (LightHouse) server: a WebSocket endpoint on localhost that takes
 * binary XDR request frames, decodes them with the project's own message classes, dispatches on
 * the message ID and answers with the paired answer class, its header carrying the request's
 * transaction id. A request nobody serves gets a text error frame. 4-byte frames (heart beats) are
 * ignored.
 */
public class Mashup extends WebSocketServer {

	/** Answers one decoded request. */
	public interface Route<Q extends IMessage> {
		IMessage answer(Q request) throws Exception;
	}

	private static final class Entry<Q extends IMessage> {
		final Supplier<Q> factory;
		final Route<Q> route;

		Entry(Supplier<Q> factory, Route<Q> route) {
			this.factory = factory;
			this.route = route;
		}

		IMessage handle(byte[] frame) throws Exception {
			Q request = factory.get();
			request.Load(frame, 0);
			IMessage answer = route.answer(request);
			header(answer).getClass().getField("transactionId").setLong(header(answer),
					header(request).getClass().getField("transactionId").getLong(header(request)));
			return answer;
		}
	}

	private final Map<Integer, Entry<?>> mRoutes = new ConcurrentHashMap<Integer, Entry<?>>();
	private final CountDownLatch mStarted = new CountDownLatch(1);

	Mashup(int port) {
		super(new InetSocketAddress("127.0.0.1", port));
		setReuseAddr(true);
	}

	void startAndWait() throws InterruptedException {
		start();
		mStarted.await();
	}

	public String getUrl() {
		return "ws://127.0.0.1:" + getPort() + "/lh";
	}

	/** Serves the request of this message ID: factory makes the request to load, route answers it. */
	public <Q extends IMessage> void route(int msgID, Supplier<Q> factory, Route<Q> route) {
		mRoutes.put(msgID, new Entry<Q>(factory, route));
	}

	static Object header(IMessage message) throws ReflectiveOperationException {
		return message.getClass().getField("header").get(message);
	}

	/** Sets the answer's status and returns it. */
	public static <A extends IMessage> A status(A answer, int status) {
		try {
			Object header = header(answer);
			header.getClass().getField("status").setInt(header, status);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return answer;
	}

	public static <A extends IMessage> A ok(A answer) {
		return status(answer, 0);
	}

	@Override
	public void onMessage(WebSocket conn, ByteBuffer message) {
		byte[] frame = new byte[message.remaining()];
		message.get(frame);
		if (frame.length == 4)
			return;
		int id = ByteBuffer.wrap(frame).getInt();
		long transactionId = frame.length >= 24 ? ByteBuffer.wrap(frame).getLong(16) : 0;
		Entry<?> entry = mRoutes.get(id);
		try {
			if (entry == null)
				throw new IllegalArgumentException("no route for message " + id);
			conn.send(entry.handle(frame).Save());
		} catch (Exception e) {
			e.printStackTrace();
			conn.send(error(id, transactionId, 500, String.valueOf(e)));
		}
		flush(conn);
	}

	/**
	 * Java-WebSocket's selector thread can lose the write demand of a frame sent from this worker
	 * thread (the answer then stays queued until the client sends again, which, waiting for it, it
	 * does not): the demand is made again until the answer has left.
	 */
	private void flush(WebSocket conn) {
		while (conn.isOpen() && conn.hasBufferedData()) {
			onWriteDemand(conn);
			LockSupport.parkNanos(1000000);
		}
	}

	@SuppressWarnings("unchecked")
	private static String error(int type, long transactionId, int status, String reason) {
		JSONObject header = new JSONObject();
		header.put("reqUri", "/" + type);
		header.put("trId", transactionId);
		header.put("status", status);
		JSONObject why = new JSONObject();
		why.put("reason", reason);
		JSONArray frame = new JSONArray();
		frame.add(type);
		frame.add(header);
		frame.add(why);
		return frame.toJSONString();
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}

	@Override
	public void onStart() {
		mStarted.countDown();
	}
}
