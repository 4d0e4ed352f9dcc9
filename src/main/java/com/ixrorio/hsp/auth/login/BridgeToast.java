/*
 * Shows a long, full-width toast at the bottom of the screen after login, with a brand logo and a
 * line of text naming the member. showToast returns without showing anything when the activity or
 * the member nickname is null; otherwise it inflates the bridge toast layout on the UI thread,
 * picks logo size, image and text by brand and service domain, and shows it.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;

/**
 * login result 를 위해 토스트 메시지 처리 관리자 클래스
 */
class BridgeToast {

	private BridgeToast() {
	}

	static void showToast(final Activity activity) {
		if (activity == null) {
			return;
		}

		// Read on the calling thread before posting, so the runnable works with this snapshot.
		final String nickName = HSPSilosService.getMemberNickname();
		if (nickName == null) {
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast t = new Toast(activity);
				View layout = ResourceUtil.getLayout("hsp_auth_bridge_toast");
				// Views are looked up by tag, not id, so the tags in the layout must match these
				// strings.
				ImageView imageView = (ImageView) layout.findViewWithTag("toast.image.view");
				// Width and height below are written into this existing layout params object of
				// the image view.
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();

				TextView descriptionText = (TextView) layout.findViewWithTag("hsp.auth.bridge.toast.description");
				// The toast brand is checked first, so it wins even when the domain is also
				// Ixrorio.
				if (LncInfoManager.isToastGame() || LncInfoManager.isToastUsBrand() || HSPServiceDomain.isToastGame()) {
					// Logo sizes are in dp, converted to pixels for the device density: 67×21
					// here, 28×32 for Ixrorio, 30×30 otherwise.
					lp.width = BitmapUtil.dipToPx(67);
					lp.height = BitmapUtil.dipToPx(21);
					imageView.setImageDrawable(ResourceUtil.getDrawable("hsp_auth_bridge_toastgame_logo"));

					// The one-build type uses a text without the nickname; every other case passes
					// the nickname as the format argument.
					if(HSPConfiguration.getInstance(ResourceUtil.getContext()).isOneBuildType()) {
						descriptionText.setText(ResourceUtil.getString("hsp.auth.bridge.description.main.fortoast"));
					}else {
						descriptionText.setText(ResourceUtil.getString("hsp.auth.bridge.description.main", nickName));
					}
                } else if (HSPServiceDomain.isIxrorio()) {
					lp.width = BitmapUtil.dipToPx(28);
					lp.height = BitmapUtil.dipToPx(32);
					imageView.setImageDrawable(ResourceUtil.getDrawable("hsp_auth_bridge_ixrorio_logo"));
					descriptionText.setText(ResourceUtil.getString("hsp.auth.bridge.description.main", nickName));
                } else { // 그 외 게임 (토스트 게임, 한게임이 아닌)
					lp.width = BitmapUtil.dipToPx(30);
					lp.height = BitmapUtil.dipToPx(30);
					imageView.setImageDrawable(ResourceUtil.getDrawable("hsp_auth_bridge_othergame_logo"));
					descriptionText.setText(ResourceUtil.getString("hsp.auth.bridge.description.main", nickName));
				}

				// FILL_HORIZONTAL with BOTTOM stretches the toast across the screen width at the
				// bottom edge, with zero offsets.
				t.setGravity((Gravity.FILL_HORIZONTAL | Gravity.BOTTOM), 0, 0);
				t.setView(layout);
				t.setDuration(Toast.LENGTH_LONG);
				t.show();
			}
		});

	}

}
