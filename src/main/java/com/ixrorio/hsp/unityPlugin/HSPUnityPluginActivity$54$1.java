package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.unity3d.player.UnityPlayer;

/**
 * Reports the upload result to Unity as the handler number followed by the object number under
 * which the HSPResult is stored.
 */
class HSPUnityPluginActivity$54$1 implements HSPMyProfile.HSPUploadProfileImageCB {
    final HSPUnityPluginActivity$54 parent;
    private final int handlerNum;
    
    HSPUnityPluginActivity$54$1(final HSPUnityPluginActivity$54 parent, final int handlerNum) {
        this.parent = parent;
        this.handlerNum = handlerNum;
    }
    
    @Override
    public void onUpload(final HSPResult hspResult) {
        String s = "";
        s = String.valueOf(s) + HSPUnityPluginActivity.addIntValue(this.handlerNum);
        final int getObjectNum = HSPUnityPluginActivity.getObjectNum();
        // Unity reads the result back from objectMap using the number sent in the message.
        HSPUnityPluginActivity.objectMap.put(getObjectNum, hspResult);
        s = String.valueOf(s) + HSPUnityPluginActivity.addIntValue(getObjectNum);
        HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage_onUpload : " + s);
        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload", s);
    }
}
