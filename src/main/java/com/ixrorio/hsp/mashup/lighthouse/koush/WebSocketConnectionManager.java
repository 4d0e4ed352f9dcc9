/*
 * Sends binary request packets to a LightHouse server over one WebSocket, either without waiting
 * or as a request that blocks until the matching answer arrives. syncCall opens the socket on
 * demand through connect, which waits on a per-attempt MutexLock that the inner handler's
 * callbacks release. Requests and answers are paired by a long transaction id read from fixed
 * offsets in each packet and handed to SyncCallRequest. The handler fills that request from
 * incoming binary answers, or with null for JSON error texts. Every public method synchronizes on
 * the same lock object, and the handler clears the shared webSocket field under that lock when its
 * own client drops.
 */
package com.ixrorio.hsp.mashup.lighthouse.koush;

import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.mashup.ConnectionManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class WebSocketConnectionManager implements ConnectionManager 
{
    /** log tag */
    private static final String TAG = "WebSocketConnectionManager";
    
    /**
     * Offset of the transaction id inside an outgoing request packet; syncCall reads the long at
     * this position.
     */
    private static final int INDEX_REQ_TRANSACTION_ID = 16;
    /**
     * Offset of the transaction id inside an incoming binary answer, just after the 4-byte type
     * read at offset 0.
     */
    private static final int INDEX_ANS_TRANSACTION_ID = 4;
    
    /** lock */
    private final Object lock = new Object();
    /** LightHouse Server URL */
    private final String mLightHouseUrl;
    
    /** socket connector */
    private WebSocketClient webSocket; 
    /** current transattion id */
    private long currentTransactionId = 0;

    /**
     * constructor
     */
    public WebSocketConnectionManager() throws URISyntaxException
    {
        Log.i(TAG, "WebSocketConnectionManager");
        
        // Takes the URL from LncInfoManager; a null or empty value rejects construction, so every
        // built instance holds a non-empty URL.
        String serverURI =LncInfoManager.getLightHouseUrl();
        if ( TextUtils.isEmpty( serverURI ) ) 
        {
            Log.e( TAG, "No LightHouse Server URL" );
            throw new IllegalArgumentException( "No LightHouse Server URL" );
        }
        
        Log.i( TAG, "ConnectionManager: "+serverURI );
        mLightHouseUrl = serverURI;
    }
    
    /**
     * constructor
     */
    public WebSocketConnectionManager(String serverURI) throws URISyntaxException
    {
    	Log.i(TAG, "WebSocketConnectionManager");
    	
    	// Same rule as the no-argument constructor, with the URL supplied by the caller.
    	if ( TextUtils.isEmpty( serverURI ) ) 
    	{
    		Log.e( TAG, "No LightHouse Server URL" );
    		throw new IllegalArgumentException( "No LightHouse Server URL" );
    	}
    	
    	Log.i( TAG, "ConnectionManager: "+serverURI );
    	mLightHouseUrl = serverURI;
    }
    
    
    
    /**
     * 응답을 기다리지 않고 패킷을 전송한다.
     * @param packet 전송할 패킷
     */
    @Override
    public void asyncCall(byte[] packet) {
        synchronized (lock) {
            try {
                // When not connected the packet is dropped without error; asyncCall never opens a
                // connection itself, so it only delivers after a syncCall has connected.
                if (isConnected() == true) {
                    webSocket.send(packet);
                }
            } catch (Exception e) {
                Log.e(TAG, "asyncCall is failed", e);
                // Any send failure tears the socket down, so the next syncCall reconnects from
                // scratch.
                disconnect();
            }
        }
    }
    
    /**
     * 커넥션을 연결한다.
     * @param noticeCheckTimeout 연결 대기 시간
     */
    private void connect(long noticeCheckTimeout) throws Exception {
        synchronized (lock) {
            Log.d(TAG, "connect");
            // When already connected there is nothing to do; otherwise any leftover client is shut
            // down before a new one replaces it.
            if (isConnected() == false) {

                Log.i(TAG, "try connect: "+ mLightHouseUrl);

                // A fresh lock for each attempt, so callbacks from an older client release only
                // that client's lock and cannot end this wait early.
                MutexLock connectLock = MutexLock.createLock();

                if (webSocket != null) {
                    try {
                        webSocket.disconnect();
                    } catch (Exception e) {
                        Log.e(TAG, "disconnect failed", e);
                    }
                }

                try {
                    WebSocketHandlerImpl handler = new WebSocketHandlerImpl(connectLock);
                    webSocket = new WebSocketClient(URI.create(mLightHouseUrl), handler, null);
                    // The handler must know which client it belongs to, but the client needs the
                    // handler to be built, so the link is set after construction and before
                    // connect is called.
                    handler.client = webSocket;
                    webSocket.connect();
                } catch (Exception e) {
                    Log.e(TAG, "connect failed", e);
                }

                // Blocks until onConnect, onDisconnect or onError releases the lock, with
                // noticeCheckTimeout passed as the limit; success is judged afterwards by
                // isConnected(), not here.
                connectLock.lock(noticeCheckTimeout);

                Log.i(TAG, "connected: " + webSocket);
            }
        }
    }

    /**
     * 커넥션을 해제한다.
     */
    public void disconnect() {
        synchronized (lock) {
            Log.i(TAG, "disconnect");
            try {
                if (isConnected() == true) {
                    webSocket.disconnect();
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString(),e);
            } finally {
                // Cleared even when disconnect throws or the socket was already down, so
                // isConnected() reports false afterwards.
                webSocket = null;
            }
        }
    }

    /**
     * 커넥션의 연결 여부를 확인한다.
     * @return true : 연결, false : 연결끊김 
     */
    public boolean isConnected() {
        synchronized (lock) {
            if ((webSocket == null) || (webSocket.isConnected() == false)) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    /**
     * 패킷을 전송하고 응답을 기다린다.
     * @param packet 전송할 패킷
     * @param timeout 대기 시간
     * @return 응답 패킷, 실패 시 null
     */
    @Override
    public byte[] syncCall(byte[] packet, long timeout) {
        synchronized (lock) {
            Log.i(TAG, "syncCall");
            try {
                // connect runs while lock is held; Java monitors are reentrant, so its own
                // synchronized block and isConnected() do not block here.
                connect(timeout);
                if (isConnected() == false) {
                    return null;
                }
                
                // Example: a request whose bytes from offset 16 encode 42 creates SyncCallRequest
                // 42, and only an answer carrying 42 at offset 4 completes it.
                long transactionId = ByteUtil.getLong(packet, INDEX_REQ_TRANSACTION_ID);
                // Kept so that a JSON error message whose trId is 0 can still complete the request
                // waiting now.
                currentTransactionId = transactionId; 
                Log.i(TAG, "request packet transaction id = " + transactionId);
                Log.i(TAG, "request packet length = "+packet.length);
                
                SyncCallRequest request = new SyncCallRequest(transactionId);
                this.webSocket.send(packet);
                
                // Returns once an answer arrives or the timeout passes; a null message afterwards
                // covers both a timeout and a JSON error answer, and either way the socket is
                // dropped.
                request.waitResponse(timeout);
                
                byte[] responsePacket = request.getResponseMessage(); 
                
                if (responsePacket != null) {
                    Log.i(TAG, "response packet length = "+responsePacket.length);
                } else {
                    Log.e(TAG, "Timeout is occured.");
                    disconnect();
                }
                return responsePacket;
            } catch (Exception e) {
                Log.e(TAG, "syncCall is failed", e);
                disconnect();
            }
            return null;
        }
    }
    
    /**
     * Receives events from one WebSocketClient; connection events release the connect wait and
     * message events complete pending SyncCallRequests.
     */
    private class WebSocketHandlerImpl implements WebSocketClient.Handler
    {
        private final MutexLock connectLock;
        /** the client this handler was created for */
        private volatile WebSocketClient client;

        WebSocketHandlerImpl(MutexLock connectLock) {
            this.connectLock = connectLock;
        }
        
        @Override
        public void onConnect() {
            Log.d(TAG, "onConnect");
            try {
                connectLock.unlock();
            } catch (Exception e) {
                Log.e(TAG, "onConnect", e);
            }
        }

        @Override
        public void onDisconnect(int code, String reason) {
            Log.d(TAG, "onDisconnect: " + code);
            try {
                connectLock.unlock();
                clearClient();
            } catch (Exception e) {
                Log.e(TAG, "onDisconnect", e);
            }
        }

        /**
         * Only nulls the shared field if it still points at this handler's client, so a late
         * disconnect from a replaced socket leaves the newer one alone.
         */
        private void clearClient() {
            synchronized (lock) {
                if (webSocket == client) {
                    webSocket = null;
                }
            }
        }

        @Override
        public void onError(Exception error) {
            Log.d(TAG, "onError: " + error, error);
            try {
                connectLock.unlock();
                clearClient();
            } catch (Exception e) {
                Log.e(TAG, "onDisconnect", e);
            }
        }

        @Override
        public void onMessage(String text) {
            Log.d(TAG, "onMessage: " + text);
            try {
                // Expects a JSON array of [type, header, reason], with the header supplying trId
                // and status. Any other shape throws a cast or index exception that is only
                // logged, leaving the waiting request to time out.
                JSONArray content = (JSONArray)JSONValue.parse(text);
                JSONObject header = (JSONObject)content.get(1); // content 의 1번인덱스가 error header 
                String reqUri = (String)header.get( "reqUri" ); 
                long transactionID = (Long)header.get( "trId" );
                int status = ( (Long)header.get( "status" ) ).intValue(); 
                Log.w(TAG, "onError(type="+String.valueOf(content.get(0))+",reqUri="+reqUri+",trId="+transactionID+",status="+status+")" );
                
                JSONObject reason = (JSONObject)content.get(2); // content 의 2번 인덱스가 error reason 
                
                // A trId of 0 falls back to the id of the most recent syncCall; either way the
                // request is completed with null, which syncCall treats as a failure.
                if ( 0 == transactionID ) {
                    SyncCallRequest.setResponse(currentTransactionId, null);
                } else {                    
                    SyncCallRequest.setResponse(transactionID, null);
                }
                
            } catch (Exception e) {
                Log.e(TAG, "onTextMessage", e);
            }
        }

        @Override
        public void onMessage(byte[] binary) {
            Log.d(TAG,"onMessage: "+binary);
            try {
                // A 4-byte message holds only the type int and no transaction id, so it is
                // dropped.
                if (binary.length == 4) {
                    Log.e(TAG, "Invailed Response");
                    return;
                }
                int type = ByteUtil.getInt(binary, 0);
                long transactionId = ByteUtil.getLong(binary, INDEX_ANS_TRANSACTION_ID);
                
                Log.d(TAG,"onReceived: transactionId = " + transactionId);
                
                // The answer goes to HSPMashupService's hook first, then to the SyncCallRequest
                // with the same transaction id.
                HSPMashupService.handleResponseHooker(type, binary);
                SyncCallRequest.setResponse(transactionId, binary);
            } catch (Exception e) {
                Log.e(TAG, "onBinaryMessage", e);
            }
        }
    }
}
