package com.ixrorio.hsp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.login.LoginExecutor;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.contact.AddressBookPersonalInfo;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;
import com.ixrorio.hsp.util.contact.ContactsWrapper;
import com.ixrorio.hsp.util.contact.ContactsWrapperImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for device checks, device and carrier info, image helpers, and the agreement
 * and age dialogs. Most calls check HSPCore.isInitialized first and fall back to a fixed value or
 * a failure callback.
 */
public final class HSPUtil
{
    /**
     * Receives the result of checkCrackedDevice on the UI thread.
     */
    public interface HSPCheckCrackedDeviceCB
    {
        void onCrackedDeviceCheck(boolean isCrackedDevice, HSPResult result);
    }

    public interface HSPCheckCheatingCB
    {
        void onCheatingCheck(boolean isCheatingDetected, HSPResult result);
    }

    public interface HSPAlertViewWithAgeRequirementCB
    {
        void onCheckResult(HSPAgeRequirement hspAgeRequirement);
    }

    public interface HSPAlertViewWithToastTermsCB
    {
        void onCheckResult(Boolean result);
    }

    public interface HSPDownloadImageCB
    {
        void onImageDownload(Bitmap image, HSPResult result);
    }

    /**
     * hackingToolInfo is a bit mask of HSPHackingToolType values. It is NONE when the SDK is not
     * initialized.
     */
    public interface HSPCheckHackingToolCB {
        void onHackingToolCheck(int hackingToolInfo, HSPResult hspResult);
    }

    public interface HSPAddressBookInfoCB {
        public void onReceive(List<AddressBookPersonalInfo> addressBookPersonalInfos, HSPResult hspResult);
    }

    public interface HSPJogaWebViewCB{
        public void onResult(HSPJogaResult hspJogaResult);
    }

    /**
     * The values run 0 to 3 in declaration order, and getVal returns them as an int.
     */
    public enum HSPAgeRequirement {
        /** 미성년자이자 법정대리인(보호자)으로부터 동의를 받지 않은 경우 */
        HSP_KID_NOT_PERMITTED_BY_PARENTS(0),
        /** 미성년자이자 법정대리인(보호자)으로부터 동의를 받은 경우 */
        HSP_KID_PERMITTED_BY_PARENTS(1),
        /** 성인인 경우 */
        HSP_ADULT(2),
        /** 이전에 성인으로 확인된 경우 */
        HSP_ALREADY_AUTHENTICATED_AS_ADULT(3);

        private int value;

        private HSPAgeRequirement(int value) { this.value = value; }

        public int getVal() { return this.value; }
    }

    public enum HSPJogaResult{
        HSP_JOGA_AGREE(0),
        HSP_JOGA_CANCELED(1),
        HSP_JOGA_ALREADY_AGREED(2);
        private int value;

        private HSPJogaResult(int value){ this.value=value; }

        public int getVal() { return this.value; }
    }

    /*
     * 체팅 연산 체크 정보 값.
     */
    public class HSPHackingToolType {
        /**
         * Inputs are combined with | and results are tested with &. For example, ROOTING |
         * BLUESTACKS is 0x09. ALL sets the low 16 bits.
         */
        public static final int NONE = 0x00000000;
        public static final int ROOTING = 0x00000001;
        public static final int CHEATING = 0x00000002;
        public static final int MOBIZEN = 0x00000004;
        public static final int BLUESTACKS = 0x00000008; // emulator 관련
        public static final int AVD = 0x00000016;     // emulator 관련
        public static final int ADB = 0x00000032;     // usb 연결
        public static final int INTEGRITY = 0x00000064; // 구글 play store 설치 file이 아닌경우.
        public static final int ALL = 0x0000FFFF;	// hacking tool 체크 대상 infra에서 모두 check
    }

    private static final String TAG = "HSPUtil";

    /**
     * Listener for the joga web view of the latest jogaWebView call (JogaPageLauncher sets it).
     */
    static HSPUiLauncher.HSPUiEventListener jogaListener;
    /**
     * Same four values, 0 to 3, as HSPAgeRequirement.
     */
    private enum CheckAdultResult
    {
        /** 미성년 유저가, 보호자 허락이 없는 경우 */
        HSP_KID_NOT_PERMITTED_BY_PARENTS(0),
        /** 미성년 유저가, 보호자 허락이 있는 경우 */
        HSP_KID_PERMITTED_BY_PARENTS(1),
        /** 성인 유저인 경우 */
        HSP_ADULT(2),
        /** 성인 유저가, 이전에 이미 확인된 경우 */
        HSP_ALREADY_AUTHENTICATED_AS_ADULT(3)
        ;

        private int value;

        private CheckAdultResult(int value) {
            this.value = value;
        }

        public int getVal() {
            return this.value;
        }
    }

    /**
     * Holds static members only and cannot be instantiated.
     */
    private HSPUtil()
    {
    }

    /**
     * 실기기가 아닌 루팅 환경에서 동작하고 있는지 체크한다.
     * <pre>
     * 사용 예)
     *
     * HSPUtil.checkCrackedDevice(new HSPCheckCrackedDeviceCB() {
     *     public void onCrackedDeviceCheck(boolean isCrackedDevice, HSPResult result)
     *     {
     *       if (result.isSuccess()) {
     *         if (isCrackedDevice) {
     *             // 파라미터로 받은 isCrackedDevice 값에 따라 처리해 줍니다.
     *             System.out.println("게임을 더 이상 계속 진행할 수 없습니다. ");
     *         }
     *       }
     *       else
     *       {
     *           // check cracked device API 를 사용할 수 없습니다.
     *       }
     *    }
     * });
     * </pre>
     *
     * @param callback 유저 콜백 객체, HSPCheckCrackedDeviceCB
     */
    public static void checkCrackedDevice(final HSPCheckCrackedDeviceCB callback)
    {
        Log.i(TAG, "checkCrackedDevice()");
        // The rooting check runs on a pool thread and the callback always runs on the UI thread.
        // If the SDK is not initialized, the callback gets false with ETC code 4101. A null
        // callback is never called.
        if (HSPCore.isInitialized()) {
            HSPThreadPoolManager.execute(new CrackedDeviceCheck(callback));
        } else if (callback != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                public void run()
                {
                    callback.onCrackedDeviceCheck(false, HSPResult.getResult("ETC", 4101));
                }
            });
        }
    }

    /**
     * 게임 코드로 악용되는 정보나 치트엔진이 돌고 있는지 체크한다.
     * <pre>
     * 사용 예)
     *
     * HSPUtil.checkCheating(new HSPCheckCheatingCB() {
     *     public void onCheatingCheck(boolean isCheatingDetected, HSPResult result)
     *     {
     *       if (result.isSuccess()) {
     *         if (isCheatingDetected) {
     *             // 파라미터로 받은 isCheatingDetected 값에 따라 처리해 줍니다.
     *             System.out.println("조작의 경우 게임 기능을 정지하거나, 사용을 불가능하게 만드세요. ");
     *         }
     *       }
     *       else
     *       {
     *           // check cheating API 를 사용할 수 없습니다.
     *       }
     *    }
     * });
     * </pre>
     *
     * @param callback 유저 콜백 객체, HSPCheckCheatingCB
     */
    public static void checkCheating(final HSPCheckCheatingCB callback)
    {
        Log.i(TAG, "checkCheated()");
        // Same threading and not-initialized result as checkCrackedDevice.
        if (HSPCore.isInitialized()) {
            HSPThreadPoolManager.execute(new CheatingCheck(callback));
        } else if (callback != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                public void run()
                {
                    callback.onCheatingCheck(false, HSPResult.getResult("ETC", 4101));
                }
            });
        }
    }

    /**
     * hacking tool을 진단 한다.
     * @param hackingToolTypes hacking tool 종류.
     *      복수 가능 항목으로 관련 값을 or 하여 전달한다.
     *      예를 들어 복수의 tool을 check하려는 경우 아래와 같이 처리 한다.
     *
     *      int checkHackingToolType = HSPHackingToolType.ROOTING | HSPHackingToolType.BLUESTACKS;
     *      HSPUtil.checkHackingTool( checkHackingToolType, mHackingToolCB);
     *
     *      HSPUtil.HSPCheckHackingToolCB 에는 입력(hackingToolTypes)과 관련된 check 결과 값이 전달된다.
     *      callback check 결과 값이 복수인 경우 해당 값과 and 처리하여 감별한다.
     *      예를 들어 checkHackingToolResult 값에 HSPHackingToolType.ROOTING 이 있는 경우 아래와 같이 처리 한다.
     *
     *      public void onHackingToolCheck(int checkHackingToolResult, HSPResult hspResult) {
     *          if( ( checkHackingToolResult & HSPHackingToolType.ROOTING ) == HSPHackingToolType.ROOTING ) {
     *              // rooting detect
     *          }
     *      }
     *
     *      NONE : hacking tool 미감지 의미
     *      ROOTING : device rooting 중인 경우
     *      CHEATING : 치팅엔진 및 관련 도구 설치 된 경우
     *      MOBIZEN : Mobizen 설치 된 경우
     *      ADB : adb(android debug bridge) 동작 중인 경우
     *      BLUESTACKS : Emulator(bluestacks) 설치된 경우
     *      AVD : Emulator(Android Virtual Device) 설치된 경우
     *      INTEGRITY : not allowed application source(not store)
     *      ALL : 모든 tool을 감지.
     *
     * @param callback hacking tool check결과를 알려 주는 callback interface
     */
    public static void checkHackingTool(final int hackingToolTypes, final HSPCheckHackingToolCB callback) {

        Log.i(TAG, "checkHackingTool: "+hackingToolTypes);

        // If the SDK is not initialized, the callback gets NONE with ETC code 4101 instead of a
        // mask.
        if(HSPCore.isInitialized()) {
            HSPThreadPoolManager.execute(new HackingToolCheck(hackingToolTypes, callback));
        }else if(callback != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // ERROR 전달
                    callback.onHackingToolCheck(HSPHackingToolType.NONE, HSPResult.getResult("ETC", 4101));
                }
            });
        }
    }

    /**
     * 기기의 unique한 Id를 확인하기 위한 함수
     * <pre>
     * 사용 예)
     *
     * String UDID = HSPUtil.getUniqueDeviceID();
     * </pre>
     *
     * @return
     *   string   unique한 Id 값
     */
    public static String getUniqueDeviceID()
    {
        Log.i(TAG, "getUniqueDeviceID()");
        // Returns null, not an empty string, when the SDK is not initialized, so callers must
        // check for null.
        if (HSPCore.isInitialized()) {
            return DeviceInfoUtil.getUdid(ResourceUtil.getContext());
        }
        Log.e(TAG, "HSP is not initialized");
        return null;
    }

    /**
     * 국가 코드를 확인하기 위한 함수
     * <pre>
     * 사용 예)
     *
     * String countryCode = HSPUtil.getCountryCode();
     * </pre>
     *
     * @return
     *   string   ISO 3166 국가 코드
     */
    public static String getCountryCode()
    {
        // Returns the fixed "ZZ" before initialization, so this method never returns null here.
        if ( HSPCore.isInitialized() ) {
            return LocaleUtil.getCountry();
        } else {
            return "ZZ";
        }
    }

    /**
     * 단말 통신사 코드를 확인하기 위한 함수
     *
     * @return
     *   string   통신사 코드
     */
    public static String getCarrierCode() {
        if ( HSPCore.isInitialized() ) {
            TelephonyManager mTelManager = (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator becomes "", so this method never returns null.
            String carrierCode = mTelManager.getSimOperator();
            if( carrierCode == null ) {
                carrierCode = "";
            }
            return carrierCode;
        } else {
            return "";
        }
    }

    /**
     * 단말 통신사 이름을 확인하기 위한 함수
     *
     * @return
     *   string   통신사 이름
     */
    public static String getCarrierName() {
        if ( HSPCore.isInitialized() ) {
            TelephonyManager mTelManager = (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                // Same null-to-empty rule as getCarrierCode.
                String carrierName = mTelManager.getSimOperatorName();
            if( carrierName == null ) {
                carrierName = "";
            }
            return carrierName;
        } else {
            return "";
        }
    }

    /**
     * HSP Version을 확인하기 위한 함수
     * <pre>
     * 사용 예)
     *
     * String version = HSPUtil.getHSPVersion();
     * </pre>
     *
     * @return
     *   string   HSP Version
     */
    public static String getHSPVersion()
    {
        Log.i(TAG, "getHSPVersion()");
        // Returns null before initialization, like getUniqueDeviceID.
        if (HSPCore.isInitialized()) {
            return HSPVersion.getHSPVersion();
        }
        Log.e(TAG, "HSP is not initialized");
        return null;
    }

    /**
     * 이미지를 다운로드
     * @param url
     * @param callback
     */
    public static void downloadImage(String url, final HSPDownloadImageCB callback)
    {
        Log.i(TAG, "downloadImage(url=" + url + ")");

        // On success the bitmap arrives as the fourth handler argument. On failure the callback
        // gets null and the service's error code under ICONSERVICE. A null callback drops the
        // result.
        HSPImageService.downloadImage(url, new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object tag, HSPResult hspResult, int statusCode, Object content) {
                if (callback != null) {
                    if (hspResult.isSuccess()) {
                        callback.onImageDownload((Bitmap) content, HSPResult.getSuccessResult("ICONSERVICE"));
                    } else {
                        callback.onImageDownload(null, HSPResult.getResult("ICONSERVICE", hspResult.getCode()));
                    }
                }
            }
        });
    }

    // photo picker를 띄우고, 선택한 이미지를 callback으로 전달함.
    public static void getSelectedImageFromGallery(final HSPDownloadImageCB callback)
    {
        HSPUiUri uri = HSPUiFactory.getUiUri("profile.myprofile.photopick");
        uri.setParameter("_gnbShow", "false");

        // Marks the photo pick screen as launched from this utility. The mark is cleared again in
        // onClose.
        AppBundle.setBundle("_util_call", true);

        HSPUiLauncher.getInstance().addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {
            @Override
            public void onShow() {}

            @Override
            public void onHide() {}

            @Override
            public void onRotate(int requestedOrientation) {}

            @Override
            public void onUserInteraction() {}

            @Override
            public void onClose() {
                // Removed first, so later UI closes do not call this callback again.
                HSPUiLauncher.getInstance().removeUiEventListener(this);

                AppBundle.setBundle("_util_call", null);

                // photo picker 화면에서 사진을 선택하지 않고 종료한 경우, is null 체크하여 오류 발생 안되도록 처리함.
                if (AppBundle.getBundle("_crop_image") != null) {
                    // 선택한 사진의 Bitmap을 전달함.
                    callback.onImageDownload((Bitmap)AppBundle.getBundle("_crop_image"), HSPResult.getSuccessResult("PHOTOSERVICE"));
                    // Cleared after delivery, so the next pick does not return the same bitmap.
                    AppBundle.setBundle("_crop_image", null);
                } else {
                    // If nothing was picked, the bitmap is null and the result code is 1.
                    callback.onImageDownload((Bitmap)AppBundle.getBundle("_crop_image"), HSPResult.getResult("PHOTOSERVICE", 1, null));
                }
            }
        });
        HSPUiLauncher.getInstance().launch(uri);
    }

    /**
     * 시스템 연락처의 이름과 전화번호 추출
     * <pre>
     * 사용 예)
     *
     * HSPUtil.queryAddressBookInfos(new HSPAddressBookInfoCB() {
     *   public void onReceive(List<AddressBookPersonalInfo> addressBookPersonalInfos, HSPResult result)
     *   {
     *   }
     * });
     * </pre>
     *
     * @param callback
     *   List<AddressBookPersonalInfo>   주소록 정보(이름, 전화번호)의 리스트를 전달받는 콜백, 실패 시 null
     */
    public static void queryAddressBookInfos(final HSPAddressBookInfoCB callback)
    {
        Log.i(TAG, "queryAddressBookInfos()");
        // The contacts implementation is installed again before every load.
        ContactsWrapper.setImpl(new ContactsWrapperImpl());

        ContactProvider.loadAllContacts(new ContactProvider.LoadContactsCB() {
            @Override
            public void onLoadContacts(List<Contact> contacts, HSPResult result) {
                // On failure the list is null, not empty. An empty contact list still gives an
                // empty list. The callback is called without a null check.
                if(result.isSuccess()){
                    List<AddressBookPersonalInfo> resultPersonalInfo = new ArrayList<AddressBookPersonalInfo>();

                    for (Contact contact : contacts) {
                        AddressBookPersonalInfo addressBookPersonalInfo = new AddressBookPersonalInfo();
                        addressBookPersonalInfo.setName(contact.getName());
                        addressBookPersonalInfo.setPhoneNo(contact.getPhoneNum());

                        resultPersonalInfo.add(addressBookPersonalInfo);

                        Log.i(TAG, "resultObj : " + addressBookPersonalInfo);
                    }
                    callback.onReceive(resultPersonalInfo, result);
                }else{
                    callback.onReceive(null, result);
                }
            }
        });
    }

    public static void alertViewWithToastTerms(final Activity activity, final HSPAlertViewWithToastTermsCB callback)
    {
        Log.i(TAG, "alertViewWithToastTerms()");
        // Outside KR the callback gets true at once, on the caller's thread, and no login or
        // dialog runs.
        if (!"KR".equalsIgnoreCase(LocaleUtil.getCountry().toUpperCase())) {
            callback.onCheckResult(Boolean.valueOf(true));
            return;
        }
        // The login runs on the pool. ToastTermsHandler then shows the terms dialog on the UI thread,
        // for the Toast domain only.
        LoginExecutor executor = new LoginExecutor(activity, new ToastTermsHandler(activity, callback), Boolean.valueOf(true));

        HSPThreadPoolManager.execute(executor);
    }

    public static void jogaWebView(final HSPJogaWebViewCB callback){
        SharedPreferences sharedPreferences = PreferenceUtil.getPreferencesWithPackageNm(HSPCore.getInstance().getGameActivity());
        // An agreement that is already stored returns HSP_JOGA_ALREADY_AGREED at once, on the
        // caller's thread, and no login runs.
        boolean isAgreed = sharedPreferences.getBoolean("auth.agreement", false);
        if(isAgreed){
            callback.onResult(HSPJogaResult.HSP_JOGA_ALREADY_AGREED);
        } else {
            LoginExecutor executor = new LoginExecutor(HSPCore.getInstance().getGameActivity(), new JogaPageLauncher(callback), Boolean.valueOf(true));
            HSPThreadPoolManager.execute(executor);
        }

    }

    /**
     * 연령 확인 다이얼로그를 띄우고, 결과를 HSPAgeRequirement로 전달한다.
     * @param activity
     * @param callback
     */
    public static void alertViewWithAgeRequirement(Activity activity, final HSPAlertViewWithAgeRequirementCB callback)
    {
        Log.i(TAG, "alertViewWithAgeRequirement()");
        // Outside the Ixrorio domain no dialog is shown, and the result is always
        // HSP_KID_NOT_PERMITTED_BY_PARENTS.
        if (!HSPServiceDomain.isIxrorio())
            callback.onCheckResult(HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
        else
        {
            final SharedPreferences pref = PreferenceUtil.getPreferencesWithGameNo();
            final SharedPreferences.Editor editor = pref.edit();

            // A stored adult flag skips the dialog.
            if (pref.getBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", false)) {
                callback.onCheckResult(HSPAgeRequirement.HSP_ALREADY_AUTHENTICATED_AS_ADULT);
            }
            else
            {
                // The cancel button reports HSP_ADULT and stores the flag, so later calls return
                // HSP_ALREADY_AUTHENTICATED_AS_ADULT. The callback runs before the commit.
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int button)
                    {
                        callback.onCheckResult(HSPAgeRequirement.HSP_ADULT);

                        if (editor != null) {
                            editor.putBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", true);
                            editor.commit();
                        }
                    }
                };

                // The OK button (UnderAgeListener) clears the flag and asks about parental
                // permission.
                DialogManager.showAlertDialogWithOkCancelButtonWithActivity(activity,
                        ResourceUtil.getString("hsp.auth.check.adult"),
                        ResourceUtil.getString("hsp.auth.check.adult.ok"),
                        new UnderAgeListener(editor, activity, callback),
                        ResourceUtil.getString("hsp.auth.check.adult.no"),
                        cancelListener);
            }
        }
    }

    private static class CrackedDeviceCheck
        implements Runnable
    {
        private final HSPUtil.HSPCheckCrackedDeviceCB callback;

        CrackedDeviceCheck(HSPUtil.HSPCheckCrackedDeviceCB callback)
        {
            this.callback = callback;
        }

        /**
         * Runs on a pool thread and passes the check to the callback on the UI thread, always with a
         * success result. A null callback skips delivery.
         */
        public void run()
        {
            final boolean isCrackedDevice = LitmusService.checkRooting();
            if (this.callback != null)
                UiThreadUtil.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        callback.onCrackedDeviceCheck(isCrackedDevice, HSPResult.getSuccessResult("CHECK_CRACKED_DEVICE"));
                    }
                });
        }
    }

    private static class CheatingCheck
        implements Runnable
    {
        private final HSPUtil.HSPCheckCheatingCB callback;

        CheatingCheck(HSPUtil.HSPCheckCheatingCB callback)
        {
            this.callback = callback;
        }
        // 악용 코드, 치트엔진 사용여부 체크
        public void run()
        {
            // Runs on a pool thread. The result reaches the callback on the UI thread, and a null callback
            // skips delivery.
            final boolean isCheatingDetected = LitmusService.checkCheating();
            if (this.callback != null)
                UiThreadUtil.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        callback.onCheatingCheck(isCheatingDetected, HSPResult.getSuccessResult("CHECK_CRACKED_DEVICE"));
                    }
                });
        }
    }

    private static class HackingToolCheck
        implements Runnable
    {
        private final HSPUtil.HSPCheckHackingToolCB callback;
        private final int hackingToolTypes;

        HackingToolCheck(int hackingToolTypes, HSPUtil.HSPCheckHackingToolCB callback)
        {
            this.hackingToolTypes = hackingToolTypes;
            this.callback = callback;
        }

        public void run()
        {
            // The requested mask is passed on unchanged. The returned mask reaches the callback on the UI
            // thread with a success result.
            final int resultHackingTool = LitmusService.checkHackingTool(this.hackingToolTypes);
            if (this.callback != null)
                UiThreadUtil.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                            callback.onHackingToolCheck(resultHackingTool, HSPResult.getSuccessResult("CHECK_HACKING_TOOL"));
                    }
                });
        }
    }

    private static class JogaPageLauncher
        implements HSPResHandler
    {
        private final HSPUtil.HSPJogaWebViewCB callback;

        JogaPageLauncher(HSPUtil.HSPJogaWebViewCB callback)
        {
            this.callback = callback;
        }

        public void onReceive(Object tag, HSPResult res, byte[] responseBody)
        {
            // Launches the agreement page whatever the login result, with a top bar but no close button in
            // it.
            HSPUiUri uiUri = HSPUiFactory.getUiUri("auth.welcome");
            uiUri.setParameter("weburl", AuthPageUrlUtil.getAgreementPageUrl());       // 통합 약관 페이지
            uiUri.setParameter("_topbarShow", "true");
            uiUri.setParameter("_topbarCloseShow", "false");
            HSPUiLauncher.getInstance().launch(uiUri);

            // Each launch registers a listener with this call's callback; it goes once it has answered.
            HSPUtil.jogaListener = new JogaPageCloseListener(this.callback);
            HSPUiLauncher.getInstance().addUiEventListener(HSPUtil.jogaListener);
        }

        private static class JogaPageCloseListener
            implements HSPUiLauncher.HSPUiEventListener
        {
            private final HSPUtil.HSPJogaWebViewCB callback;

            JogaPageCloseListener(HSPUtil.HSPJogaWebViewCB callback)
            {
                this.callback = callback;
            }

            public void onShow()
            {
            }

            public void onHide()
            {
            }

            public void onRotate(int requestedOrientation)
            {
            }

            public void onUserInteraction()
            {
            }

            /**
             * Reads the stored agreement when the web view closes. True gives HSP_JOGA_AGREE, and a false or
             * missing value gives HSP_JOGA_CANCELED. The listener answers once and removes itself.
             */
            public void onClose()
            {
                HSPUiLauncher.getInstance().removeUiEventListener(this);
                SharedPreferences sharedPreferences = PreferenceUtil.getPreferencesWithPackageNm(HSPCore.getInstance().getGameActivity());
                if (sharedPreferences.getBoolean("auth.agreement", false))
                    this.callback.onResult(HSPUtil.HSPJogaResult.HSP_JOGA_AGREE);
                else
                    this.callback.onResult(HSPUtil.HSPJogaResult.HSP_JOGA_CANCELED);
            }
        }
    }

    private static class UnderAgeListener
        implements DialogInterface.OnClickListener
    {
        private final Activity activity;
        private final SharedPreferences.Editor editor;
        private final HSPUtil.HSPAlertViewWithAgeRequirementCB callback;

        UnderAgeListener(SharedPreferences.Editor editor, Activity activity, HSPUtil.HSPAlertViewWithAgeRequirementCB callback)
        {
            this.editor = editor;
            this.activity = activity;
            this.callback = callback;
        }

        public void onClick(DialogInterface dialog, int button)
        {
            // Writes the adult flag as false, so the next call shows the age dialog again.
            if (this.editor != null) {
                this.editor.putBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", false);
                this.editor.commit();
            }

            // Second question, about parental permission. Its buttons go to ParentsAllowListener and
            // ParentsRefuseListener.
            DialogManager.showAlertDialogWithOkCancelButtonWithActivity(this.activity,
                            ResourceUtil.getString("hsp.auth.check.adult.permit"),
                            ResourceUtil.getString("hsp.auth.check.adult.ok"), new ParentsAllowListener(this.callback),
                            ResourceUtil.getString("hsp.auth.check.adult.no"), new ParentsRefuseListener(this.callback));

            // The age dialog is dismissed only after the permission dialog has been requested.
            dialog.dismiss();
        }

        private static class ParentsAllowListener
            implements DialogInterface.OnClickListener
        {
            private final HSPUtil.HSPAlertViewWithAgeRequirementCB callback;

            ParentsAllowListener(HSPUtil.HSPAlertViewWithAgeRequirementCB callback)
            {
                this.callback = callback;
            }

            /**
             * Parental permission was given. Reports HSP_KID_PERMITTED_BY_PARENTS and stores nothing.
             */
            public void onClick(DialogInterface dialog, int which)
            {
                this.callback.onCheckResult(HSPUtil.HSPAgeRequirement.HSP_KID_PERMITTED_BY_PARENTS);
            }
        }

        private static class ParentsRefuseListener
            implements DialogInterface.OnClickListener
        {
            private final HSPUtil.HSPAlertViewWithAgeRequirementCB callback;

            ParentsRefuseListener(HSPUtil.HSPAlertViewWithAgeRequirementCB callback)
            {
                this.callback = callback;
            }

            /**
             * Parental permission was refused. Reports HSP_KID_NOT_PERMITTED_BY_PARENTS and stores nothing.
             */
            public void onClick(DialogInterface dialog, int which)
            {
                this.callback.onCheckResult(HSPUtil.HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
            }
        }
    }
}
