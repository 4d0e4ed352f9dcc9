/*
 * Builds photo, icon and resize server URLs from addresses held by LncInfoManager, and issues
 * image downloads, uploads and deletions through HttpManager. Each private URL builder returns
 * null when its server address is empty. Each public method turns that null into an HSPResult
 * delivered to the handler instead of a request. Profile URLs share the form
 * base/hsp1_1/profiles/<user>/..., where a user number of 0 means the logged-in member and a slot
 * number of 0 means slot 1. Uploads wrap the bitmap as a PNG multipart body built by
 * getHttpEntity.
 */
package com.ixrorio.hsp.server;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.message.BasicNameValuePair;

public final class HSPImageService {
	
	private static final String TAG = "HSPImageService";
	
	// prevents instantiation
	private HSPImageService() {}
	
	/**
	 * The path is joined by plain concatenation, so the icon path must supply its own leading
	 * separator.
	 */
	private static String getIconUrl(String iconPath) {
		
		String baseUrl = LncInfoManager.getImageServerUrl();

		if (TextUtils.isEmpty(baseUrl)) {
			return null;
		}
		
		StringBuffer srvApi = new StringBuffer(baseUrl).append(iconPath);

		return srvApi.toString();
	}
	
	/**
	 * The argument is used as the target user number, with 0 replaced by the local member. The
	 * login ticket is URL-encoded into the auth parameter.
	 */
	private static String getImageMessageSendUrl(long unsed)
	{
		String baseUrl = LncInfoManager.getPhotoServerUrl();
		String reqUrl = null;
		if (TextUtils.isEmpty(baseUrl)) {
			reqUrl = null;
		}
		else{
			long localUserNo = HSPCore.getInstance().getMemberNo();
			long targetUserNo = unsed;
			if (targetUserNo == 0){
				targetUserNo = localUserNo;
			}
			
			String ticket = HSPCore.getInstance().getTicket();
			StringBuffer srvApi = new StringBuffer(baseUrl)
			.append("/").append("hsp1_1")
			.append("/profiles")
			.append("/").append(targetUserNo)
			.append("/")
			.append("attach").append("?")
			.append("auth").append("=").append(StringUtil.getUrlEncodedString(ticket)).append("&")
			.append("userNo").append("=").append(localUserNo);
			
			reqUrl = srvApi.toString();
		}
		return reqUrl;
	}
	
	private static String getResizeImageMessageUrl(String url, int width, int height){
		
		String baseUrl = LncInfoManager.getImageResizeServerUrl();

		if (TextUtils.isEmpty(baseUrl)) {
			return null;
		}
		// The source URL is URL-encoded into src, while width and height are passed unchanged.
		StringBuffer srvApi = new StringBuffer(baseUrl).append("@?")
		.append("src=").append(StringUtil.getUrlEncodedString(url)).append("&")
		.append("width=").append(width).append("&")
		.append("height=").append(height).append("&")
		.append("opt= 8");
		
		return srvApi.toString();
	}
	private static final String SLOT_NO_STRING = "slots";
	private static final String PHOTO_STRING = "photo";
	

	/**
	 * get user's photo meta information
	 * 	사용자의 사진 메타정보 Url
	 * @param userNo default is current login user if 0
	 * @return url
	 */
	public static String getUserPhotoMetaInfoUrl(long userNo)
	{
		String baseUrl = LncInfoManager.getPhotoServerUrl();
		String reqUrl = null;
		if (TextUtils.isEmpty(baseUrl)) {
			reqUrl = null;
		}
		else{
			// current login user if 0
			long localUserNo = HSPCore.getInstance().getMemberNo();
			
			long targetUserNo = userNo;
			if (targetUserNo == 0){
				targetUserNo = localUserNo;
			}
			
			String ticket = HSPCore.getInstance().getTicket();
			// With base B, userNo 0 and local member 42, the result is
			// "B/hsp1_1/profiles/42/slots?auth=<encoded ticket>&userNo=42".
			StringBuffer srvApi = new StringBuffer(baseUrl)
			.append("/").append("hsp1_1")
			.append("/profiles")
			.append("/").append(targetUserNo).append("/")
			.append(SLOT_NO_STRING).append("?")
			.append("auth").append("=").append(StringUtil.getUrlEncodedString(ticket)).append("&")
			.append("userNo").append("=").append(localUserNo);
			
			reqUrl = srvApi.toString();
		}
		return reqUrl;
	}
	
	public static String getUserPhotoUrl(long requestedUserNo, int slotNo, boolean forThumbnail)
	{
		String baseUrl = LncInfoManager.getPhotoServerUrl();
		String reqUrl = null;
		if (TextUtils.isEmpty(baseUrl)) {
			reqUrl = null;
		}
		else{
			// current login user if 0
			long localUserNo = HSPCore.getInstance().getMemberNo();
			
			long targetUserNo = requestedUserNo;
			if (targetUserNo == 0){
				targetUserNo = localUserNo;
			}
			
			// For example, user 0, slot 0 and thumbnail true with local member 42 gives
			// "B/hsp1_1/profiles/42/slots/1/photo?thumbnail=true&userNo=42".
			if (slotNo == 0) {
				slotNo = 1;
			}
			
			StringBuffer srvApi = new StringBuffer(baseUrl)
			.append("/").append("hsp1_1")
			.append("/profiles")
			.append("/").append(targetUserNo)
			.append("/").append(SLOT_NO_STRING).append("/").append(slotNo).append("/")
			.append(PHOTO_STRING).append("?")
			.append("thumbnail").append("=").append(Boolean.toString(forThumbnail)).append("&")
			.append("userNo").append("=").append(localUserNo);
			
			reqUrl = srvApi.toString();
		}
		return reqUrl;
	}

	public static void downloadIcon(String iconPath, HSPHttpResHandler handler) {
		
		// An empty path and a missing icon server are reported with different result codes, both
		// under ICONSERVICE.
		if(TextUtils.isEmpty(iconPath)) {
			HSPResult result = HSPResult.getResult("ICONSERVICE", 4099);
			HandlerDelegator.delegateEventHolder(handler, null, result);
			return;
		}
		
		String reqUrl = getIconUrl(iconPath);
		
		if (TextUtils.isEmpty(reqUrl)) {
			HSPResult result = HSPResult.getResult("ICONSERVICE", 61446);
			HandlerDelegator.delegateEventHolder(handler, null, result);	
		}
		else {
	
			HttpManager.requestGet(reqUrl, HttpUtil.ResponseType.BITMAP, null, handler);
		}
	}
	
	public static void downloadImage(String imageUrl, HSPHttpResHandler handler){
		
		if(TextUtils.isEmpty(imageUrl)) {
			HSPResult result = HSPResult.getResult("ICONSERVICE", 4099);
			HandlerDelegator.delegateEventHolder(handler, null, result);	
			return;
		}
		else{
			List<BasicNameValuePair> customReqHeader = new ArrayList<BasicNameValuePair>();
			String osVer = Build.VERSION.RELEASE;
	    	String clientVer = HSPCore.getInstance().getGameVersion();
	    	int gameNo = HSPCore.getInstance().getGameNo();
	    	// The X-OBS-Client header has the form "ANDROID/<game version>/<OS release>/<game
	    	// number>". The image URL is used as given, with no server address lookup.
	    	StringBuffer agent = new StringBuffer().append("ANDROID").append("/")
	    			.append(clientVer).append("/").append(osVer).append("/")
	    			.append(gameNo);
	    	customReqHeader.add(new BasicNameValuePair("X-OBS-Client", agent.toString()));
	    	
	    	Log.d(TAG, "GET Image Header: "+ customReqHeader);
			HttpManager.requestGet(imageUrl, HttpUtil.ResponseType.BITMAP, customReqHeader, handler);
		}
	}
	
	public static void downloadResizeImageMessage(
			String src,
			int width,
			int height,
			HSPHttpResHandler handler)
	{
		String url = getResizeImageMessageUrl(src, width, height);
		if (TextUtils.isEmpty(url)){
			HSPResult result = HSPResult.getResult("MASHUP", 61446);
			HandlerDelegator.delegateEventHolder(handler, null, result);
		}
		else{
			HttpManager.requestGet(url, HttpUtil.ResponseType.BITMAP, null, handler);
		}
		
	}

	/**
	 * download user's photo
	 * 사용자의 포토을 Download 한다.
	 */
	public static void downloadUserPhoto(long requestedUserNo, int slotNo, boolean forThumbnail, long etag,
			HSPHttpResHandler handler) {
		
		
		String reqUrl = getUserPhotoUrl(requestedUserNo, slotNo, forThumbnail);
		
		if (TextUtils.isEmpty(reqUrl)) {
			HSPResult result = HSPResult.getResult("PHOTOSERVICE", 61446);
			HandlerDelegator.delegateEventHolder(handler, null, result);	
		}
		else {
			
			List<BasicNameValuePair> customReqHeader = null;
			// Only a positive etag adds an If-None-Match header, holding the etag's decimal value.
			// Otherwise no extra headers are sent.
			if (etag > 0) {
				
				customReqHeader = new LinkedList<BasicNameValuePair>();
				
				String etagVal = Long.toString(etag);
				customReqHeader.add(new BasicNameValuePair("If-None-Match", etagVal));
			}

			HttpManager.requestGetWithHeader(reqUrl, customReqHeader, HttpUtil.ResponseType.BITMAP, null, handler);
		}
	}
	
	private static HttpEntity getHttpEntity(Bitmap bitmap) {

		if (bitmap != null) {
			
			MultipartEntity multiparEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			
			String imageType = "png";

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
			byte[] data = bos.toByteArray();
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String mimeType = mime.getMimeTypeFromExtension(imageType);
			
			Formatter formatter = new Formatter();
			// The part name and the file name are both "<millis>.png". A null bitmap yields a null
			// entity, which callers pass on to requestPost unchanged.
			formatter.format("%d.%s", System.currentTimeMillis(), imageType);
			Log.d(TAG, "Upload Attach change Image File Name: " + formatter);			
			
			ByteArrayBody bab = new ByteArrayBody(data, mimeType,formatter.toString());
			multiparEntity.addPart(formatter.toString(), bab);			
			return multiparEntity;
			
		} else {
			return null;
		}
	}
	
	
	/**
	 * 이미지 메시지 전달
	 */
	public static void sendImageMessage(long unused, Bitmap bitmap,
			HSPHttpResHandler handler)
	{
		// The argument only picks the target profile, with 0 meaning the local member. The
		// response is read as a string, unlike the photo upload, which uses type NONE.
		String url = getImageMessageSendUrl(unused);
		
		if (TextUtils.isEmpty(url)){
			HSPResult result = HSPResult.getResult("MASHUP", 61446);
			HandlerDelegator.delegateEventHolder(handler, null, result);
		}
		else{
			HttpEntity entity = getHttpEntity(bitmap);
			HttpManager.requestPost(url, HttpUtil.ResponseType.STRING, entity, null, handler);
		}
	}
	private static String getUserPhotoUploadUrl(long userNo, int slotNo)
	{
		String baseUrl = LncInfoManager.getPhotoServerUrl();
		String url = null;
		if (TextUtils.isEmpty(baseUrl)) {
			url = null;
		}
		else{
			// current login user if 0
			long localUserNo = HSPCore.getInstance().getMemberNo();

			long targetUserNo = userNo;
			if (targetUserNo == 0){
				targetUserNo = localUserNo;
			}
			
			if (slotNo == 0) {
				slotNo = 1;
			}
			
			String ticket = HSPCore.getInstance().getTicket();
			// Adds gameNo and serviceDomain to the auth and userNo parameters. deleteUserPhoto
			// reuses this URL with DELETE, so one slot address serves both upload and removal.
			StringBuffer srvApi = new StringBuffer(baseUrl)
			.append("/").append("hsp1_1")
			.append("/profiles")
			.append("/").append(targetUserNo).append("/")
			.append(SLOT_NO_STRING).append("/").append(slotNo).append("?")
			.append("auth").append("=").append(StringUtil.getUrlEncodedString(ticket)).append("&")
			.append("userNo").append("=").append(localUserNo).append("&")
			.append("gameNo").append("=").append(HSPCore.getInstance().getGameNo()).append("&")
			.append("serviceDomain").append("=").append(HSPServiceDomain.getServiceDomain());
			
			url = srvApi.toString();
		}
		return url;
	}
	
	public static void uploadUserPhoto(long userNo, int slotNo, Bitmap bitmap, HSPHttpResHandler handler) {
		
		String reqUrl = getUserPhotoUploadUrl(userNo, slotNo);
		
		if (TextUtils.isEmpty(reqUrl)) {
			HSPResult result = HSPResult.getResult("PHOTOSERVICE", 61446);
			HandlerDelegator.delegateEventHolder(handler, null, result);	
		}
		else {
			HttpEntity entity = getHttpEntity(bitmap);
			HttpManager.requestPost(reqUrl, HttpUtil.ResponseType.NONE, entity, null, handler);
		}
	}

	public static void deleteUserPhoto(long userNo, int slotNo, HSPHttpResHandler handler)
	{
		String url = getUserPhotoUploadUrl(userNo, slotNo);
		
		if (TextUtils.isEmpty(url)) {
			HSPResult result = HSPResult.getResult("PHOTOSERVICE", 61446);
			HandlerDelegator.delegateEventHolder(handler, null, result);	
		}
		else {
			HttpManager.requestDelete(url, HttpUtil.ResponseType.NONE, null, handler);
		}

	}

}
