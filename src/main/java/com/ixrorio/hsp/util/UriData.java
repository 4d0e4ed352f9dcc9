/*
 * Parses a URI string into its scheme, its authority (returned as the action) and a map of query
 * parameters with lower-cased keys. The constructor tries strict form decoding first and, if that
 * throws IllegalArgumentException, splits the raw text on "&" and "=" itself. Instances come only
 * from createUriData, which returns null instead of throwing.
 */
package com.ixrorio.hsp.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public final class UriData {
	
	private static final String TAG = "UriData";
	
    private final Map<String, String> mParameter = new HashMap<String, String>();
    private URI mUri;
	
	private UriData(String uriString) throws URISyntaxException{
		Log.v(TAG, "URI String = " + uriString);
		
        mUri = new URI(uriString);
        
        Log.v(TAG, "URI scheme: " + mUri.getScheme());
        Log.v(TAG, "URI action: " + mUri.getAuthority());
        
        try {
			List<NameValuePair> params = URLEncodedUtils.parse(mUri, "UTF-8");
			Log.v(TAG, "URI param: " + params);
	        
			Iterator<NameValuePair> iter = params.iterator();
			while(iter.hasNext()){
				NameValuePair pair = iter.next();
				// Keys are lower-cased so getParameter ignores case; a repeated key keeps its last
				// value.
				mParameter.put(pair.getName().toLowerCase(), pair.getValue());
			}
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "URI String is not url encoded");
			final String delimiter = "&";
			final String querySign = "?";
			
			// Only text after the first "?" is split; if there is none, no parameters are stored.
			int index = uriString.indexOf(querySign);
			if(index != -1){
				String temp = uriString.substring(index + 1, uriString.length());
				
				// Takes each segment between "&" signs; once no "&" remains, the rest of the text
				// is the last segment, e.g. "a=1&b=2" gives "a=1" and then "b=2".
				int subindex = 0;
				do {
					index = temp.indexOf(delimiter, subindex);
					String keyvalue;
					if(index == -1){
						keyvalue = temp.substring(subindex, temp.length());
					} 
					else {
						keyvalue = temp.substring(subindex, index);
						subindex = index + 1;
					}
					
					setParameter(keyvalue);
					
				} while(index != -1);
			}
		}
	}
	
	/**
	 * Returns null for null input or when construction throws, including URISyntaxException.
	 */
	public static UriData createUriData(String uriString){
		UriData uriData = null;
		if(uriString != null){
			try {
				uriData = new UriData(uriString);
			} catch (Exception e) {
				Log.d(TAG, e.toString(), e);
			}
		}
		return uriData;
	}

	private void setParameter(String aKeyValue){
		final String equal = "=";
		int index = aKeyValue.indexOf(equal);
		String key = (index == -1) ? aKeyValue : aKeyValue.substring(0, index);
		// Text after the first "=" is the value, so "k=a=b" gives "a=b"; a segment with no "="
		// maps its key to null.
		String value = (index == -1) ? null : aKeyValue.substring(index+1, aKeyValue.length());
		Log.v(TAG, "URI param: " + key + "=" + value);
		mParameter.put(key.toLowerCase(), value);
	}
	
	public String getAction(){
		return mUri.getAuthority();
	}
	
	public String getParameter(String aKey){
		return (aKey == null) ? null : mParameter.get(aKey.toLowerCase());
	}
	
	/**
	 * Returns the field itself, so changes made by callers change this object.
	 */
	public Map<String, String> getParameter(){
		return mParameter;
	}
	
	public String getScheme() {
		return mUri.getScheme().toUpperCase();
	}
	
	@Override
	public String toString(){
		return mUri + "?" + mParameter;
	}
}
