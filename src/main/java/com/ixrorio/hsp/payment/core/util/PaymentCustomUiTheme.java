/*
 * Loads key/value pairs from an XML asset into a static map and applies them to views as
 * background colors, background drawables, text colors and text shadows. The constructor clears
 * and refills that map, so every instance shares it and sees the items from the most recently
 * constructed instance. Each setter looks up one key, does nothing when the key is absent, and
 * applies the value to every view passed in. getScaleType is a standalone helper that maps a
 * scale-type name to ImageView.ScaleType.
 */
package com.ixrorio.hsp.payment.core.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * PaymentCustomUiTheme 클래스에서는 Payment UI를 변경할 수 있는 method를 제공한다.<br/>
 * <br/>
 * 이미지 scale type - center, centerCrop, centerInside, fitCenter, fitEnd, fitStart, fitXY, matrix <br/>
 */
public final class PaymentCustomUiTheme {
	//------------------------------------------------------------------------
	// Static fields
	//------------------------------------------------------------------------
	private static final String TAG="PaymentCustomUiTheme";
	
	//------------------------------------------------------------------------
	// Static fields
	//------------------------------------------------------------------------
	private static final Map<String,String> sUiThemeItemMap=new HashMap<String, String>();
	
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	public PaymentCustomUiTheme(Context context,String filePath){
		// Because the map is static, constructing a second instance replaces the items that
		// earlier instances read from.
		loadUiTheme(context, filePath);
	}//PaymentCustomUiTheme
	
	//------------------------------------------------------------------------
	// Methods
	//------------------------------------------------------------------------
	public static final ImageView.ScaleType getScaleType(String strScaleType){
		// Matching ignores case, so "FITXY" gives FIT_XY; a null argument fails every
		// equalsIgnoreCase check and ends in the null branch.
		if("center".equalsIgnoreCase(strScaleType)){
			return ImageView.ScaleType.CENTER;
		}
		else if("centerCrop".equalsIgnoreCase(strScaleType)){
			return ImageView.ScaleType.CENTER_CROP;
		}
		else if("centerInside".equalsIgnoreCase(strScaleType)){
			return ImageView.ScaleType.CENTER_INSIDE;
		}
		else if("fitCenter".equalsIgnoreCase(strScaleType)){
			return ImageView.ScaleType.FIT_CENTER;
		}
		else if("fitEnd".equalsIgnoreCase(strScaleType)){
			return ImageView.ScaleType.FIT_END;
		}
		else if("fitStart".equalsIgnoreCase(strScaleType)){
			return ImageView.ScaleType.FIT_START;
		}
		else if("fitXY".equalsIgnoreCase(strScaleType)){
			return ImageView.ScaleType.FIT_XY;
		}
		else if("matrix".equalsIgnoreCase(strScaleType)){
			return ImageView.ScaleType.MATRIX;
		}
		else{
			// Any unrecognised name returns null, so callers must handle a null scale type.
			return null;
		}
	}
	
	private void loadUiTheme(Context context,String filePath){
		// Clearing first means a missing or unreadable file leaves the map empty instead of
		// keeping items from an earlier load.
		sUiThemeItemMap.clear();
		InputStream stream=null; 
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            AssetManager assetManager=context.getAssets();
            stream=assetManager.open(filePath, AssetManager.ACCESS_BUFFER);
            // The whole asset is read into a buffer sized by available() and decoded with the
            // platform default charset, then parsed from a string.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            String xmlText = new String(buffer);
            xpp.setInput( new StringReader(xmlText ) );
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    String strNode=xpp.getName();
                    
                    Log.d(TAG, "strNode:"+strNode);
                    // Only elements named item, in any case, are stored; for example, <item
                    // key="title_bg" value="#FF0000"/> maps title_bg to #FF0000. A repeated key
                    // overwrites the earlier value, and a missing attribute is stored as null.
                    if(strNode.equalsIgnoreCase("item")){
                    	String key=xpp.getAttributeValue(null, "key");
                    	String value=xpp.getAttributeValue(null, "value");
                    	sUiThemeItemMap.put(key, value);
                    }
                }
                eventType = xpp.next();
            }
		}catch(FileNotFoundException ex){
			Log.d(TAG,filePath+" file is not found.");
		}
		catch(Exception ex){
			Log.e(TAG, ex.toString(), ex);
		}
		finally{
			if(stream!=null){
				try{
					stream.close();
				}
				catch(IOException ex){
					Log.e(TAG, ex.toString(), ex);
				}
			}
		}
	}
	
	public String getUiThemeItem(String key){
		// Returns null when the key was not in the loaded file.
		return sUiThemeItemMap.get(key);
	}
	
	public void setBackgroundColor(String key,View...views){
		for(View view:views){
			// Color.parseColor throws IllegalArgumentException for an unparseable value, and
			// nothing here catches it.
			String color=getUiThemeItem(key);
			if(color!=null){
				view.setBackgroundColor(Color.parseColor(color));
			}
		}
	}
	
	public void setBackgroundImage(String key,View...views){
		for(View view:views){
			// The stored value is passed unchanged to ResourceUtil.getDrawable, and the view is
			// left as it is when that returns null.
			String resourceId=getUiThemeItem(key);
			if(resourceId!=null){
				Drawable bg=ResourceUtil.getDrawable(resourceId);
				if(bg!=null){
					view.setBackgroundDrawable(bg);
				}
			}
		}
	}
	
	public void setShadowTextColor(String key,float shadowOffsetX,TextView...textViews){
		for(TextView view:textViews){
			String color=getUiThemeItem(key);
			if(color!=null){
				// The shadow radius and the y offset are fixed at 1; only the x offset comes from
				// the caller.
				view.setShadowLayer(1f, shadowOffsetX, 1f, Color.parseColor(color));
			}
		}
	}
	
	public void setTextColor(String key,TextView...textViews){
		for(TextView textView:textViews){
			String color=getUiThemeItem(key);
			if(color!=null){
				textView.setTextColor(Color.parseColor(color));
			}
		}
	}
}//PaymentCustomUiTheme
