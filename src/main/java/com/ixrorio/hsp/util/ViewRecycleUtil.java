package com.ixrorio.hsp.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * <code>View</code>가 사용하는 <code>Drawable</code>이나 Bitmap 등을 제거한다.
 * 
 */
public final class ViewRecycleUtil {
	
	private ViewRecycleUtil(){		
	}
	
	/**
	 * <code>View</code>가 사용중인 <code>Drawable</code>이나 Bitmap 등을 회수한다.
	 * 
     * <p>Activity와 Dialog의 경우 가장 최상위 <code>ViewGroup</code> 객체를 넘겨서 처리한다.
     * 
     * @param view 사용 중지될 <code>Activity</code> 혹은 <code>Dialog</code>의
     * 가장 최상위 <code>ViewGroup</code> 객체.
	 */
	public static void recursiveRecycle(View view)
	{
		if (view == null) return;
		
		recycleDrawable(view.getBackground());
        view.setBackgroundDrawable(null);
        
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
            	recursiveRecycle(group.getChildAt(i));
            }
        }
        
        if (view instanceof ImageView) {
            final ImageView imageView = (ImageView) view;
            recycleDrawable(imageView.getDrawable());
            imageView.setImageDrawable(null);
        }
        
        if (view instanceof WebView) {
        	final WebView webView = (WebView) view;
			webView.stopLoading();
			webView.clearFormData();
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearAnimation();
			webView.clearMatches();
			webView.clearSslPreferences();
			webView.clearView();
			webView.freeMemory();
			webView.destroy();
		}
        
        view.destroyDrawingCache();
	}
	
	private static void recycleDrawable(Drawable drawable) {
		// BitmapDrawable의 Bitmap은 여기서 recycle하지 않는다.
		if (drawable instanceof BitmapDrawable) {
		}
	}
}
