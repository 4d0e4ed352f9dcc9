package com.ixrorio.hsp.ui.view.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The photo crop screen (profile.myprofile.photocrop): shows the square middle of the picture
 * picked (parameter UriParameterImagePath); its button hands that square to the one who opened the
 * picker (AppBundle "_crop_image", nothing when the file could not be read) and closes the screens.
 */
public class MyProfilePhotoCropView extends ContentViewContainer {

	public MyProfilePhotoCropView(HSPUiUri hspUiUri) {
		super(hspUiUri);
		View view = ResourceUtil.getLayout("hsp_profile_myprofile_photocrop");
		final Bitmap cropped = crop(BitmapFactory.decodeFile(hspUiUri.getParameter("UriParameterImagePath")));
		((ImageView) view.findViewWithTag("hsp.profile.myprofile.photocrop.image")).setImageBitmap(cropped);
		view.findViewWithTag("hsp.profile.myprofile.photocrop.ok").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppBundle.setBundle("_crop_image", cropped);
				closeAllView();
			}
		});
		setView(view);
	}

	private static Bitmap crop(Bitmap picture) {
		if (picture == null) {
			return null;
		}
		int side = Math.min(picture.getWidth(), picture.getHeight());
		return Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
	}
}
