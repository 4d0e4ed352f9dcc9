package com.ixrorio.hsp.ui.view;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * A login web page of the Toast login server (parameter "weburl"). The page ends by loading a URL
 * that carries the token it gave as the query parameters access_token, access_token_secret and
 * expires_in; the view then hands the token (for the consumer key mChannelId) to loginByOAuth.
 * Links to the SDK's commands (HSP://, HSPLSP://, HSPUI://) go to the web client instead of being
 * loaded; the script it answers with is run in the page.
 */
public abstract class ToastWebView extends ContentViewContainer {

	/** Consumer key the token is for. */
	protected String mChannelId;

	protected ToastWebView(HSPUiUri uri) {
		super(uri);
	}

	protected abstract void loginByOAuth(OAuthData oAuthData);

	@Override
	protected void onCreate() {
		super.onCreate();
		final WebView webView = new WebView(ResourceUtil.getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				String scheme = String.valueOf(uri.getScheme()).toUpperCase();
				if (scheme.equals("HSP") || scheme.equals("HSPLSP") || scheme.equals("HSPUI")) {
					HSPWebClient.process(url, new HSPWebClient.HSPWebClientCB() {
						@Override
						public void onResult(String script, HSPResult result) {
							if (script != null) {
								webView.loadUrl("javascript:" + script);
							}
						}
					});
					return true;
				}
				String token = uri.isHierarchical() ? uri.getQueryParameter("access_token") : null;
				if (token == null)
					return false;
				String expiresIn = uri.getQueryParameter("expires_in");
				loginByOAuth(OAuthData.createGlobalGameGSquareOAuthData(mChannelId, null, token,
						uri.getQueryParameter("access_token_secret"), expiresIn == null ? 0 : Long.parseLong(expiresIn), null));
				return true;
			}
		});
		webView.loadUrl(getUiUri().getParameter("weburl"));
		setView(webView);
	}
}
