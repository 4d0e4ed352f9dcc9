package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * Stand-in for the 91 (Jiuhao) platform SDK (the platform is not rebuilt). Payments take no money:
 * ndUniPay ends, on the main thread, with -18004 (left without paying), or -18003 (failed) for a
 * payment without serial, product, a price above 0 or a count. The platform's pages open as its
 * control center screen (SNSControlCenterActivity); its tool bar is a small view on the game's
 * screen, in one of the four corners (place 0 top left, 1 top right, 2 bottom left, 3 bottom
 * right).
 */
public class NdCommplatform {
	private static final NdCommplatform sInstance = new NdCommplatform();
	private static final String TOOL_BAR = "91 tool bar";
	private static final int[] PLACES = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };

	private boolean mToolBarShown;

	public static NdCommplatform getInstance() {
		return sInstance;
	}

	public int ndUniPay(NdBuyInfo info, Context context, final NdMiscCallbackListener.OnPayProcessListener listener) {
		final int code = info.getSerial() == null || info.getProductId() == null || info.getProductPrice() <= 0
				|| info.getCount() <= 0 ? -18003 : -18004;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.finishPayProcess(code);
			}
		});
		return 0;
	}

	/** Opens a page of the platform: "platform", "bbs" or "feedback". */
	public void enterPage(Context context, String page) {
		context.startActivity(new Intent(context, SNSControlCenterActivity.class).putExtra("page", page)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Shows the tool bar at the place (0 to 3) on the activity's screen (on its UI thread); false for
	 * another place.
	 */
	public synchronized boolean showToolBar(final Activity activity, final int place) {
		if (place < 0 || place >= PLACES.length) {
			return false;
		}
		hideToolBar(activity);
		mToolBarShown = true;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				TextView bar = new TextView(activity);
				bar.setText("91");
				bar.setTag(TOOL_BAR);
				content(activity).addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, PLACES[place]));
			}
		});
		return true;
	}

	/** Hides the tool bar of the activity's screen; false when none shows. */
	public synchronized boolean hideToolBar(final Activity activity) {
		if (!mToolBarShown) {
			return false;
		}
		mToolBarShown = false;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				content(activity).removeView(content(activity).findViewWithTag(TOOL_BAR));
			}
		});
		return true;
	}

	private static ViewGroup content(Activity activity) {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}
}
