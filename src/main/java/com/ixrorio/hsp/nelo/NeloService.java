/*
 * Reports log entries to a Nelo collector through NeloLog, which is set up lazily on first use.
 * initialize picks the collector as host:port from the HSP configuration, then LncInfoManager,
 * then a built-in default, and calls NeloLog.init. Only after init succeeds does it register
 * account listeners that keep the Nelo user id in step with the current member number.
 * reportNeloLog runs initialize every time, attaches a stability code, the HSP version and a
 * per-process UUID, then logs at the requested level. All state is static, reached through a
 * single instance and guarded by the lock array.
 */
package com.ixrorio.hsp.nelo;

import android.content.Context;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.UUID;

public class NeloService
{
    /** current android context */
    private static Context mContext;
    
    /** lock */
    private final static Object[] lock = new Object[] {};

    /** nelo service instance */
    private static NeloService sInstance;
    
    /** nelo is initialized */
    private static boolean initialized;
    
    /** bip uuid */
    private static String bipUuid;

    private static final String NELO_SERVER_CONFIGURATION_KEY = "HSP_NELO_SERVER_ADDRESS";
    private static final String DEFAULT_NELO_SERVER = "nelo-collector.example:10006";
    private static final String JP_LINEGAME_NELO_SERVER = "nelo-collector-jp.example:10006";
    
    private static final String TAG = "NeloService";
    
    private static final String STABILITY_CODE_KEY = "StabilityCode";
    private static final String HSPVersion_KEY = "HSPVersion";
    private static final String UUID_KEY = "UUID";
    
    static {
        initialized = false;
        bipUuid= null;
    }

    /**
     * Creates the single instance on first call and keeps the application context rather than the
     * caller's context; later calls ignore their argument.
     */
    public static synchronized NeloService getInstance(Context context)
    {
        if (sInstance == null) {
            try {
                sInstance = new NeloService(context.getApplicationContext());
            } catch (Exception e) {
                Log.e(TAG, e.toString(),e);
            }
        }
        Log.d(TAG, sInstance.toString());
        return sInstance;
    }
    
    private NeloService(Context context) throws Exception
    {
        NeloService.mContext = context;
    }

    /**
     * One random UUID per process, created on first use, so every report from the same run carries
     * the same value.
     */
    private static synchronized String getUUID()
    {
        if (bipUuid == null) {
            bipUuid = UUID.randomUUID().toString();
        }
        
        return bipUuid;
    }
    
    private static void setUerId() {
        // The member number is read at the time of each event, so the Nelo user id follows login,
        // account mapping, logout, reset and withdrawal.
        String userId = Long.toString(HSPCore.getInstance().getMemberNo());
        Log.d(TAG, "setUerId: "+userId);
        NeloLog.setUserID(userId);
    }
    
    private static void setUserIdMonitoring() {
        // Called only from the first successful initialize, since initialized stays true
        // afterwards; a second call would register every listener again.
        HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
            
            @Override
            public void onAfterLogin()
            {
                setUerId();
            }
        });
        HSPCore.getInstance().addAfterMappingToAccountListener(new HSPCore.HSPAfterMappingToAccountListener() {
            
            @Override
            public void onAfterMappingToAccount()
            {
                setUerId();
            }
        });
        HSPCore.getInstance().addAfterLogoutListener(new HSPCore.HSPAfterLogoutListener() {
            
            @Override
            public void onAfterLogout()
            {
                setUerId();
            }
        });
        HSPCore.getInstance().addAfterResetAccountListener(new HSPCore.HSPAfterResetAccountListener() {
            
            @Override
            public void onAfterResetAccount()
            {
                setUerId();
            }
        });
        HSPCore.getInstance().addAfterWithdrawAccountListener(new HSPCore.HSPAfterWithdrawAccountListener() {
        
            @Override
            public void onAfterWithdrawAccount()
            {
                setUerId();
            }
        });
    }
    
    public void initialize()
    {
        synchronized (lock) {
            // Runs only until NeloLog.init has succeeded; a bad server string or a failed init
            // leaves initialized false, so the next reportNeloLog tries again.
            if (initialized == false) {
                Log.d(TAG, "initialize()");
                HSPConfiguration hspConfig = HSPConfiguration.getInstance(mContext);
                String neloServer = hspConfig.getConfigurationItem(NELO_SERVER_CONFIGURATION_KEY);
                // Lookup order: the configuration item, then the URL from LncInfoManager, then the
                // built-in default picked by HSPServiceDomain.isLineGame().
                if (TextUtils.isEmpty(neloServer) == true) {
                    neloServer = LncInfoManager.getNeloServerUrl();
                    if (TextUtils.isEmpty(neloServer) == true) {
                        if (HSPServiceDomain.isLineGame()) {
                            neloServer = JP_LINEGAME_NELO_SERVER;
                        } else {
                            neloServer = DEFAULT_NELO_SERVER;
                        }
                    }
                }
                Log.d(TAG, "Nelo Server: "+neloServer);
                // The value must split on ':' into exactly two parts; for example "host:10006"
                // gives host "host" and port 10006, while a value with no port or with extra
                // colons is rejected.
                String[] tmp = neloServer.split(":");
                if (tmp.length == 2) {
                    String reportServerIp = tmp[0];
                    int reportServerPort;
                    try {
                        reportServerPort = Integer.parseInt(tmp[1]);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "Invalid Nelo Server Info: "+ neloServer);
                        // A non-numeric port stops here before init, leaving initialized false.
                        return;
                    }
                    // Example: game id G and game number 7 in the real launching zone give
                    // "G_7_Real"; otherwise the suffix is "Alpha".
                    String appId = HSPCore.getInstance().getGameID() + "_" + HSPCore.getInstance().getGameNo() + "_" + (hspConfig.isRealLaunchingZone() ? "Real" : "Alpha");
                    String appVersion = HSPCore.getInstance().getGameVersion();
                    String crashlogPath = "";
                    Log.d(TAG, "reportServerIp: "+reportServerIp);
                    Log.d(TAG, "reportServerPort: "+reportServerPort);
                    Log.d(TAG, "appId: "+appId);
                    Log.d(TAG, "appVersion: "+appVersion);
                    // The flag takes NeloLog.init's result directly, so a failed init is retried
                    // on a later call.
                    initialized = NeloLog.init(mContext, reportServerIp, reportServerPort, appId, appVersion, crashlogPath);
                } else {
                    Log.e(TAG, "Invalid Nelo Server Info: "+ neloServer);
                }
                
                if (initialized) {
                    setUserIdMonitoring();
                }
            }
        }
    }
                
    public void reportNeloLog(HSPBip.HSPNeloLogLevel neloLogLevel, String stabilityCode, String message, String exception, String buildVersion)
    {
        Log.d(TAG, "reportNeloLog uuid:" + NeloService.getUUID()+", stabilityCode:"+stabilityCode + ", message:"+message+", errorCode:"+exception+", location:"+buildVersion);
        // initialize returns at once after setup has succeeded; the flag is checked only after it
        // returns.
        initialize();
        
        if (initialized == false) {
            Log.e(TAG, "reportNeloLog: Nelo is not intialized");
            return;
        }
        
        synchronized (lock) { 
            Log.v(TAG, "reportNeloLog: " + neloLogLevel + " : " + stabilityCode + " : "+message+" : "+exception+" : "+buildVersion);
            
            // The custom fields are set just before each log call, so every report carries the
            // current stability code, the HSP version and this process's UUID.
            NeloLog.putCustomMessage(STABILITY_CODE_KEY, stabilityCode);
            
            NeloLog.putCustomMessage(HSPVersion_KEY, HSPUtil.getHSPVersion());
            
            NeloLog.putCustomMessage(UUID_KEY, NeloService.getUUID());
            
            // Each level maps to the NeloLog method of the same name, passing exception, message
            // and buildVersion in that order; the whole block holds lock so another thread cannot
            // change the custom fields between setting them and logging.
            switch (neloLogLevel) {
            case HSP_NELOLOGLEVEL_DEBUG :
                Log.d(TAG, "debug");
                NeloLog.debug(exception, message, buildVersion); //DEBUG 수준의 에러 로그
                break;
            case HSP_NELOLOGLEVEL_INFO :
                Log.d(TAG, "info");
                NeloLog.info(exception, message, buildVersion); //INFO 수준의 에러 로그
                break;
            case HSP_NELOLOGLEVEL_WARN :
                Log.d(TAG, "warm");
                NeloLog.warn(exception, message, buildVersion); //WARN 수준의 에러 로그
                break;
            case HSP_NELOLOGLEVEL_ERROR :
                Log.d(TAG, "error");
                NeloLog.error(exception, message, buildVersion); //ERROR 수준의 에러 로그
                break;
            case HSP_NELOLOGLEVEL_FATAL :
                Log.d(TAG, "fatal");    
                NeloLog.fatal(exception, message, buildVersion); //FATAL 수준의 에러 로그
                break;
            }
        }
    }
}
