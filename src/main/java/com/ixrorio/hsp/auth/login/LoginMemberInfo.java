/*
 * Holds a logged-in member's profile, filled in only through three factory methods that copy from
 * three different response data types. The factories differ in what they copy. LoginAnsMemberData
 * sets token and replaces additionalData, but not reserved. The other two map nickname to
 * oAuthUserNickName and set reserved; only the ToastLoginAnsMemberData version sets displayName.
 * Fields a factory does not copy keep their defaults: null, 0, or an empty map.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsMemberData;
import com.ixrorio.hsp.xdr.hsp13.response.NeoLoginAnsMemberData;
import com.ixrorio.hsp.xdr.hsp13.response.ToastLoginAnsMemberData;

import java.util.HashMap;

public class LoginMemberInfo {

    public long memberNo;
    public String birth;
    public String oAuthProvider;
    public String oAuthUserID;
    public String oAuthUserNickName;
    public String photoURL;
    public String thumbnailURL;
    public String reserved;
    public String token;
    public String displayName;
    public String idType;
    /**
     * Starts as an empty map, which only the LoginAnsMemberData factory replaces.
     */
    public HashMap additionalData = new HashMap();

    /**
     * Private, so instances come only from the factories.
     */
    private LoginMemberInfo() {

    }

    /**
     * Only this version copies token and additionalData. reserved and displayName stay null.
     */
    public static LoginMemberInfo createLoginMemberInfo(final LoginAnsMemberData data) {
        LoginMemberInfo info = new LoginMemberInfo();
        info.memberNo = data.memberNo;
        info.birth = data.birth;
        info.oAuthProvider = data.oAuthProvider;
        info.oAuthUserID = data.oAuthUserID;
        info.oAuthUserNickName = data.oAuthUserNickName;
        info.photoURL = data.photoURL;
        info.thumbnailURL = data.thumbnailURL;
        info.idType = data.idType;
        info.token = data.token;
        info.additionalData = data.additionalData;
        return info;
    }

    public static LoginMemberInfo createLoginMemberInfo(final NeoLoginAnsMemberData data) {
        LoginMemberInfo info = new LoginMemberInfo();
        info.memberNo = data.memberNo;
        info.birth = data.birth;
        info.oAuthProvider = data.oAuthProvider;
        info.oAuthUserID = data.oAuthUserID;
        info.oAuthUserNickName = data.nickname;
        info.photoURL = data.photoURL;
        info.thumbnailURL = data.thumbnailURL;
        info.idType = data.idType;
        info.reserved = data.reserved;
        return info;
    }

    /**
     * Same as the NeoLoginAnsMemberData version, plus displayName.
     */
    public static LoginMemberInfo createLoginMemberInfo(final ToastLoginAnsMemberData data) {
        LoginMemberInfo info = new LoginMemberInfo();
        info.memberNo = data.memberNo;
        info.birth = data.birth;
        info.oAuthProvider = data.oAuthProvider;
        info.oAuthUserID = data.oAuthUserID;
        info.oAuthUserNickName = data.nickname;
        info.photoURL = data.photoURL;
        info.thumbnailURL = data.thumbnailURL;
        info.idType = data.idType;
        info.reserved = data.reserved;
        info.displayName = data.displayName;
        return info;
    }
}
