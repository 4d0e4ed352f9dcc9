package com.ixrorio.hsp.cgp.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The event page of a promotion (parameter "url"). A link "hspcgp://start?..." on the page goes to
 * CGPService; the page closes once the promotion started.
 */
public class PromotionWebView extends ContentViewContainer {

	public PromotionWebView(HSPUiUri uri) {
		super(uri);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		WebView webView = new WebView(ResourceUtil.getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith("hspcgp:"))
					return false;
				CGPService.getInstance().onPageRequest(new HttpRequest(url), new Runnable() {
					public void run() {
						closeView();
					}
				});
				return true;
			}
		});
		webView.loadUrl(getUiUri().getParameter("url"));
		setView(webView);
	}
}
