/*
 * Builds Android notifications through one shared instance whose public fields act as input for
 * the next notification. A caller clears the optional styling fields with inputContentClear, sets
 * the intent, title, message, sound and styling fields, then calls build(). build() runs
 * buildResult, which calls applyTemplate to fill the custom RemoteViews layout and a fresh static
 * NotificationCompat builder. buildResult then adds sound, time and the content intent, and may
 * wrap the builder in a big-picture style. Failed resource lookups clear the matching field, and a
 * non-default sound name is reset to "default" after use, so the shared state changes while a
 * notification is built.
 */
package com.ixrorio.hsp.push.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public final class NotificationUtil {
	private static final String TAG = "NotificationUtil";
	/**
	 * Created lazily on the first getInstance call and kept afterwards, together with the context
	 * that first caller passed.
	 */
	private static NotificationUtil mInstance;
	public RemoteViews mContentView;
	public Context mContext;

	public int mSmallIcon;
	public String mTitle;
	public String mMessage;
	public String mSubText;
	public long mWhen;
	public boolean mShowWhen = true;
	public boolean mUseChronometer = false;
	public PendingIntent mPendingIntent;
	private Intent mNotificationIntent;
	/**
	 * Static and replaced on every applyTemplate call, so every build shares this one builder.
	 */
	public static NotificationCompat.Builder mBuilder;
	public int mPackageIcon;
	public int customLayout = 0;
	public String mSoundFileNm;

	public String mTitleColor = null;
	public String mMessageColor = null;
	public String mLargeIcon_url = null;
	/**
	 * Resolved drawable id used for the large icon view, as the small-icon fallback and for the
	 * big-picture large icon bitmap.
	 */
	private int mLargeIconId = 0;
	public String mSmall_icon_label =  null;
	public String mSmall_icon_url =  null;
	public String mBig_picture_url =  null;


	/**
	 * Default notification: the app name as title, an empty message, the package launch intent as
	 * content intent, the system sound and the application icon as package icon.
	 */
	public NotificationUtil(Context context)
	{
		mContext = context;

		mSmallIcon = 0;
		mTitle = AppUtil.getDefaultAppName(mContext);
		mMessage = "";
		Intent notificationIntent = new Intent(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()));
		setNotificationIntent(notificationIntent);
		mSoundFileNm = "default";
		mPackageIcon = mContext.getApplicationInfo().icon;
	}

	/**
	 * Wraps the given builder in BigPictureStyle. The title becomes the expanded title and the
	 * message becomes the summary text.
	 */
	public static Notification build(String title, String messageInfo, Bitmap remote_picture, Bitmap large_icon, NotificationCompat.Builder mBuilder){
		return (new NotificationCompat.BigPictureStyle(mBuilder))
			.setBigContentTitle(title)
			.bigPicture(remote_picture)
			.bigLargeIcon(large_icon)
			.setSummaryText(messageInfo)
			.build();
	}

	/**
	 * Not synchronized, and the context argument is ignored once the instance exists.
	 */
	public static NotificationUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NotificationUtil(context);
		}
		return mInstance;
	}

	public void applyTemplate()
	{
		mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		settingDefaultVibrateAndLed();
		
		// The layout and all view ids are looked up by name through ResourceUtil, which must
		// already be initialized; NPushIntentService initializes it before building.
		mContentView = new RemoteViews(this.mContext.getPackageName(), ResourceUtil.getResourceId("notification_layout", "layout"));

		boolean textNotice = false;
		
		// mLargeIcon_url is treated as a drawable resource name, not fetched. If the lookup
		// returns 0, the app icon is used and the field is cleared.
		if(mLargeIcon_url != null){
			int largeIcon_id = ResourceUtil.getResourceId(mLargeIcon_url, "drawable");
			if(largeIcon_id != 0){
				mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon", "id"), largeIcon_id);
				mLargeIconId = largeIcon_id;
			}else{
				mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon", "id"), mPackageIcon);
				mLargeIconId = mPackageIcon;
				mLargeIcon_url =  null;
			}
		}else{
			mLargeIconId = mPackageIcon;
			mContentView.setImageViewResource(ResourceUtil.getResourceId("notification.icon", "id"), mPackageIcon);
		}
		
		int imgView_id = ResourceUtil.getResourceId("notification.right_icon", "id");
		
		// If the name does not resolve, the large icon id becomes the status-bar icon. Clearing
		// mSmall_icon_url also turns off the big picture in buildResult, which needs both fields
		// set.
		if(mSmall_icon_url != null){
			int smallIcon_id = ResourceUtil.getResourceId(mSmall_icon_url, "drawable");
			
			if(smallIcon_id != 0){
				mContentView.setImageViewResource(imgView_id, smallIcon_id);
				mContentView.setViewVisibility(imgView_id, ImageView.VISIBLE);
				mBuilder.setSmallIcon(smallIcon_id);
			}else{
				mBuilder.setSmallIcon(mLargeIconId);
				mContentView.setViewVisibility(imgView_id, ImageView.GONE);
				mSmall_icon_url = null;
			}
		}else{
			mBuilder.setSmallIcon(mLargeIconId);
			mContentView.setViewVisibility(imgView_id, ImageView.GONE);
		}
		
		if (mTitle != null)
		{
			mBuilder.setContentTitle(mTitle);
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.title", "id"), mTitle);			
		}

		// The color is stored without '#', so "FF0000" is parsed as "#FF0000". Color.parseColor
		// throws IllegalArgumentException on text it cannot parse.
		if(mTitleColor != null)
			mContentView.setTextColor(ResourceUtil.getResourceId("notification.title", "id"), Color.parseColor("#"+mTitleColor) );
		
		if (mMessage != null)
		{
			textNotice = true;
			mBuilder.setContentText(mMessage);
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text", "id"), mMessage);
			// 긴 메시지는 길이를 로그로 남김
			
			if(StringUtil.getTextByteLength(mMessage)>=48){
				Log.d(TAG, "mMessage length :: "	+ StringUtil.getTextByteLength(mMessage));
			}
		}

		if(mMessageColor != null)
			mContentView.setTextColor(ResourceUtil.getResourceId("notification.text", "id"), Color.parseColor("#"+mMessageColor) );

		if (mSmall_icon_label != null){
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.info", "id"), mSmall_icon_label);			
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.info", "id"), TextView.VISIBLE); 	
			textNotice = true;
		}else{
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.info", "id"), TextView.GONE);			
		}
		
		// With a sub text, the main text row shows the sub text and the message moves to the
		// second text row.
		if (mSubText != null)
		{
			mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text", "id"), mSubText);
			
			if(mMessage != null){
				mContentView.setTextViewText(ResourceUtil.getResourceId("notification.text2", "id"), mMessage);
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2", "id"), TextView.VISIBLE); 			
	
				if(mMessageColor != null)
					mContentView.setTextColor(ResourceUtil.getResourceId("notification.text2", "id"), Color.parseColor("#"+mMessageColor) );
			}else{
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2", "id"), TextView.GONE);			
			}
		}else{
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.text2", "id"), TextView.GONE);			
		}

		// mWhen is always set to the current time here, so only mShowWhen decides whether a time
		// is shown.
		mWhen = System.currentTimeMillis();

		
		if (mWhen != 0 && mShowWhen)
		{
			if(mUseChronometer){
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.chronometer", "id"), View.VISIBLE); 
				// Converts wall-clock time to an elapsedRealtime base. mWhen was just set to now,
				// so the base is about elapsedRealtime and the chronometer starts near zero.
				mContentView.setLong(ResourceUtil.getResourceId("notification.chronometer", "id"), "setBase",
				        mWhen + (SystemClock.elapsedRealtime() - System.currentTimeMillis()));
				mContentView.setBoolean(ResourceUtil.getResourceId("notification.chronometer", "id"), "setStarted", true);
			}else{
				mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.time", "id"), View.VISIBLE); 
				mContentView.setLong(ResourceUtil.getResourceId("notification.time", "id"), "setTime", mWhen);
			}
		}else{
			mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.time", "id"), View.GONE); 				
		}
		
		// The third row is shown when a message or a small-icon label was set.
		mContentView.setViewVisibility(ResourceUtil.getResourceId("notification.line3", "id"), textNotice ? TextView.VISIBLE : TextView.GONE); 				
	}
	
	/**
	 * The custom RemoteViews is put in place of the content view made by the builder, after the
	 * builder has run.
	 */
	public Notification build()
	{
		Notification notification = buildResult();
		notification.contentView = mContentView;
		return notification;
	}
	
	public Notification buildResult()
	{
		Notification notification;
		// Must come first, because applyTemplate creates the mBuilder that the following calls
		// modify.
		applyTemplate();
		
		settingSoundFile();
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setContentIntent(mPendingIntent);
		
		if(mBig_picture_url != null && mSmall_icon_url != null){
			
			if(mBig_picture_url.contains("http://") || mBig_picture_url.contains("https://")){			
				Bitmap remote_picture = (Bitmap) downloadImgBitmap(mBig_picture_url);

				if(remote_picture != null){					
					Bitmap large_icon = BitmapFactory.decodeResource(mContext.getResources(), mLargeIconId);
					notification = build(mTitle, mMessage, remote_picture, large_icon, mBuilder);
				}else{
					notification = mBuilder.build();
				}
			}else{			
				int picture_id = ResourceUtil.getResourceId(mBig_picture_url, "drawable");
				
				if(picture_id != 0){
					Bitmap remote_picture = BitmapFactory.decodeResource(mContext.getResources(), picture_id);
					Bitmap large_icon = BitmapFactory.decodeResource(mContext.getResources(), mLargeIconId);
					notification = build(mTitle, mMessage, remote_picture, large_icon, mBuilder);
				}else{
					mBig_picture_url = null;
					notification = mBuilder.build();					
				}
			}
		}else{
			notification = mBuilder.build();	
		}
		return notification;
	}
	
	/**
	 * Returns the response content only on HTTP 200, otherwise null. In every case it records an
	 * HSPResult under "HTTPMANAGER".
	 */
	public Object downloadImgBitmap(String url)
	{				
		Object res = null;

		int statusCode = -1;

		HttpGet request = new HttpGet(url);
				
        HttpUtil.HttpResult httpResult = HttpUtil.queryRESTurl(request, HttpUtil.ResponseType.BITMAP);
		if(httpResult != null){
			statusCode = httpResult.getStatusCode();
			if(statusCode == HttpStatus.SC_OK){
				res = httpResult.getContent();
				HSPResult.getSuccessResult( "HTTPMANAGER" );
			}else{
				HSPResult.getResult( "HTTPMANAGER", 4097 );
			}
		}else{
			HSPResult.getResult( "HTTPMANAGER", 4098 );
		}

		Log.d(TAG, "request: statusCode=" + statusCode);

		return res;
	}
	
	public Intent getNotificationIntent()
	{
		return mNotificationIntent;
	}

	/**
	 * Resets only the optional styling fields. The title, message, sound, sub text and intent keep
	 * their last values unless the caller sets them again.
	 */
	public void inputContentClear(){
	     mTitleColor = null;
	     mMessageColor = null;
	     mLargeIcon_url = null;
	     mSmall_icon_label =  null;
	     mSmall_icon_url = null;
	     mBig_picture_url =  null;
	}
	
	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT means each call updates the extras of the same
	 * PendingIntent, so earlier notifications open with the latest extras.
	 */
	public void setNotificationIntent(Intent notificationIntent)
	{
		mPendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotificationIntent = notificationIntent;
	}
	
	public void settingDefaultVibrateAndLed(){
		// The pattern is a 0 ms wait, 100 ms on, 200 ms off and 200 ms on. Green lights flash 300
		// ms on and 1000 ms off, and a tap dismisses the notification.
		mBuilder.setVibrate(new long[] {0, 100, 200, 200});
		mBuilder.setLights(Color.GREEN, 300, 1000);
		mBuilder.setAutoCancel(true);
	}
	
	public void settingSoundFile(){
		if("default".equalsIgnoreCase(mSoundFileNm)){
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
			mBuilder.setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0"));
		}else{
			int fileNum = ResourceUtil.getResourceId(mSoundFileNm, "raw");
			
			if(fileNum == 0){
				Log.d(TAG, "no Sound File : "	+ mSoundFileNm + ", fileNum : " + fileNum);
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				mBuilder.setSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0"));
			}else{
				String notiSong = "android.resource://" + mContext.getPackageName() + "/" + fileNum;
				mBuilder.setSound(Uri.parse( notiSong ));
			}

			// Reset so a later build that does not set a sound uses the system sound.
			mSoundFileNm = "default";
		}
	}
}
