package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.unity3d.player.UnityPlayer;

/**
 * Once the selected image is downloaded, uploads it through the HSPMyProfile stored under
 * myProfileNum.
 */
class HSPUnityPluginActivity$54 implements HSPUtil.HSPDownloadImageCB {
    private final int handlerNum;
    private final int myProfileNum;
    
    HSPUnityPluginActivity$54(final int myProfileNum, final int handlerNum) {
        this.myProfileNum = myProfileNum;
        this.handlerNum = handlerNum;
    }
    
    @Override
    public void onImageDownload(final Bitmap bitmap, final HSPResult hspResult) {
        if (hspResult.isSuccess()) {
            HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android", "Image is downloaded from Gallery");
            final Object value = HSPUnityPluginActivity.objectMap.get(this.myProfileNum);
            // If no HSPMyProfile is stored under that number, nothing is uploaded and Unity
            // receives no callback.
            if (value != null && value instanceof HSPMyProfile) {
                ((HSPMyProfile)value).uploadProfileImage(bitmap, new HSPUnityPluginActivity$54$1(this, this.handlerNum));
            }
        }
        else {
            // A download failure is reported under the same callback name as a finished upload, so
            // Unity handles both with one handler.
            HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android", "Failed to download image from Gallery");
            String s = "";
            s = String.valueOf(s) + HSPUnityPluginActivity.addIntValue(this.handlerNum);
            final int getObjectNum = HSPUnityPluginActivity.getObjectNum();
            HSPUnityPluginActivity.objectMap.put(getObjectNum, hspResult);
            s = String.valueOf(s) + HSPUnityPluginActivity.addIntValue(getObjectNum);
            HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage_onUpload : " + s);
            UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload", s);
        }
    }
}
