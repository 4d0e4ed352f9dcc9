/*
 * Runs device security checks through one lazily created Litmus instance and turns the outcomes
 * into login results or a detection code. detect runs rooting, cheating, BlueStacks and integrity
 * checks in that order, each gated by LncInfoManager flags, and returns the first blocking
 * HSPResult after a warning dialog is closed. Every check method holds the shared monitor, calls
 * initLitmus first, and reports an initialization failure through the static initLitmusFail flag,
 * which detect resets and reads after each check. The cheat check also needs a stored logging
 * consent, which checkLogAgreement gets from a dialog while the calling thread waits.
 */
package com.ixrorio.hsp.litmus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.nhncorp.mobilesec.litmus.Litmus;

/**
 * Litmus 서비스.
 *
 */
public final class LitmusService {
	private static final String TAG = "LitmusService";

	/**
	 * Stays null until initLitmus succeeds and is set back to null on failure, so the next check
	 * retries initialization.
	 */
	private static Litmus litmus = null;
	/**
	 * Guards every check and initLitmus. Java monitors are reentrant, so checkHackingTool can call
	 * the other check methods while it already holds this lock.
	 */
	private static final Object lock = new Object[0];
	
	/**
	 * Litmus의 실행 과정중에 초기화 에러가 발생하였는지의 여부를 저장한다.
	 */
	private static boolean initLitmusFail = false;

	/**
	 * 블루스택 검사 
	 */
	public static boolean checkBluestack() {
		synchronized (lock) {
			boolean result = true;
			try {
				// On initialization failure this returns true, the same value as a detection, so
				// callers must read initLitmusFail to tell the two apart; detect does this before
				// it looks at the result.
				if (!initLitmus()) {
					initLitmusFail = true;
					return true;
				}
				ProfilingManager.startTimeMeasure("Litmus #40001 B Time");
				result = litmus.CheckBlueStacks();
				ProfilingManager.endTimeMeasure("Litmus #40001 B Time");
				Log.i(TAG, "Litmus #40001 : " + result);
			} catch (Exception e) {
				Log.e(TAG, "Litmus #40001 : " + e.toString(), e);
				// An exception from the library yields false, which callers handle as nothing
				// detected.
				result = false;
			}
			return result;
		}
	}

	/**
	 * 해킹 검사 
	 * 
	 * @return 검사 결과
	 */
	public static boolean checkCheating() {
		synchronized (lock) {
			boolean result = true;
			try {
				if (!initLitmus()) {
					initLitmusFail = true;
					return true;
				}
				// 해킹 검사 기능을 사용하고자 할시에는, HSP_LITMUS_LOG_AGREEMENT_CHECK=true 를 설정하고, 로깅 동의 확인 과정을 사용해야 한다.  
				if (!isLogAgreementChecked()) {		
					// Without stored consent this returns true without calling the library, the
					// same value as a detection.
					return true;
				}
				
				ProfilingManager.startTimeMeasure("Litmus #30001 C Time");
				Bundle bundle = litmus.CheckGameCheat();
				ProfilingManager.endTimeMeasure("Litmus #30001 C Time");
				Log.i(TAG, "Litmus #30001 : " + bundle);
				// Only a null bundle clears the result; any non-null bundle leaves it true, which
				// detect treats as detected.
				if (bundle == null) {
					result = false;
				}
			} catch (Exception e) {
				Log.e(TAG, "Litmus #30001 : " + e.toString(), e);
				result = false;
			}
			return result;
		}
	}
	
	/**
	 * mask 에 지정된 항목을 차례로 검사한다.
	 * 
	 * @return -1:Litmus 초기화 실패, 0:감지된 항목 없음, 그외 감지된 항목의 값
	 */
	public static int checkHackingTool(int mask) {
		Log.d(TAG, "Litmus #60001 : " + mask);
		// Stays -1 only when initialization fails below; every other path sets a bit value or 0.
		int result = -1;
		synchronized (lock) {
			if (!initLitmus()) {
				return result;
			}

			// Mask bits are tested in order and the first check that fires decides the result. The
			// constants 100, 22 and 50 are decimal and share bits with lower flags: for mask 2
			// with no cheat found, 2 & 22 is 2, so the AVD check still runs.
			if ((mask & 1) > 0 && checkRooting()) {
				Log.i(TAG, "Litmus #60010");
				result = 1; 
			} 
			else if ((mask & 2) > 0 && isLogAgreementChecked() && checkCheating()) {
				Log.i(TAG, "Litmus #60020"); 
				result = 2; 
			} 
			else if ((mask & 4) > 0 && -1 != litmus.CheckMobizen()) {
				Log.i(TAG, "Litmus #60030"); 
				result = 4; 
			} 
			else if ((mask & 8) > 0 && checkBluestack()) {
				Log.i(TAG, "Litmus #60040");
				result = 8; 
			} 
			else if ((mask & 100) > 0 && checkIntegrity()) {
				Log.i(TAG, "Litmus #60050");
				result = 100; 
			} 
			else if ((mask & 22) > 0 && litmus.CheckAvd()) {
				Log.i(TAG, "Litmus #60060");
				result = 22; 
			} 
			else if ((mask & 50) > 0 && litmus.CheckAdb()) {
				Log.i(TAG, "Litmus #60070");
				result = 50; 
			} 
			else {
				Log.i(TAG, "Litmus #60099");
				result = 0; 
			}
			
		} // end of synchronized (lock) {

		return result;
	}
	
	/**
	 * 변조 검사  
	 * 
	 * @return 검사 결과
	 */
	public static boolean checkIntegrity() {
		synchronized (lock) {
			boolean result = true;
			try {
				if (!initLitmus()) {
					initLitmusFail = true;
					return true;
				}
				ProfilingManager.startTimeMeasure("Litmus #50001 I Time");
				// Only an exact true from the library makes the result true.
				result = litmus.CheckIntegrity() != true ? false : true;
				ProfilingManager.endTimeMeasure("Litmus #50001 I Time");
				Log.i(TAG, "Litmus #50001 : " + result);
			} catch (Exception e) {
				Log.e(TAG, "Litmus #50001 : " + e.toString(), e);
				result = false;
			}
			return result;
		}
	}
	
	// 로깅 동의 확인 팝업.
	private static boolean checkLogAgreement(final Activity context) {
		// Stays true when consent is already stored or not required, so no dialog is shown.
		boolean result = true;
		
		// 기확인 여부는 SharedPreference 로 단말에 자동 저장된다. 
		// 이번 아웃게임 실행 과정 중에 해킹검색 기능 사용시에만 팝업한다.
		if (!isLogAgreementChecked()) {
			if (null != context) {
				
				String title = ResourceUtil.getString("hsp.litmus.log.agreement.title");
				String message = ResourceUtil.getString("hsp.litmus.log.agreement.message");
				String permit = ResourceUtil.getString("hsp.litmus.log.agreement.permit"); 
				String refuse = ResourceUtil.getString("hsp.litmus.log.agreement.refuse"); 
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				builder.setMessage(message);
				
				// This local MutexLock shadows the static monitor. The caller waits in lock.lock()
				// below until one of the button callbacks stores the answer and unlocks it.
				final MutexLock lock = MutexLock.createLock();
				// Not cancelable, so the only way to release the waiting caller is one of the two
				// buttons.
				builder.setCancelable(false);
				
				builder.setPositiveButton(permit, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						lock.setData("log_agreement", Boolean.TRUE);
						lock.unlock();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(refuse, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						lock.setData("log_agreement", Boolean.FALSE);
						lock.unlock();
						
						dialog.dismiss();
					}
				});
				
				// UI 스레드에서 팝업을 띄우고, 응답이 올 때까지 대기한다.
				context.runOnUiThread(new Runnable() {
					
					public void run() {
						builder.show();
					}
				});				
				lock.lock();
								
				// 아웃게임 수행 과정 중에 로깅에 대한 활용 동의를 얻었다면, result 는 true 가 된다.
				if (Boolean.TRUE.equals(lock.getData("log_agreement"))) {
					SharedPreferences pref = PreferenceUtil.getPreferences();
					SharedPreferences.Editor editor = pref.edit();
					
					if (null != editor) {
						// The key includes the game number, so consent is kept separately for each
						// game.
						editor.putBoolean(getLogAgreementPrefereceKey(), true);
						editor.commit();
					}
				}
				else {
					result = false;
				}				
			}
			else {		// 로깅 동의를 구하기 위한 팝업을 보여주지 못했기 때문에, 해킹 체크를 수행하면 안된다.
				result = false;
			}
		}
		
		return result;
	}

	/**
	 * 루팅 검사 
	 */
	public static boolean checkRooting() {
		synchronized (lock) {
			boolean result = true;
			try {
				if (!initLitmus()) {
					initLitmusFail = true;
					return true;
				}
				ProfilingManager.startTimeMeasure("Litmus #20001 R Time");
				result = litmus.CheckRoot();
				ProfilingManager.endTimeMeasure("Litmus #20001 R Time");
				Log.i(TAG, "Litmus #20001 : " + result);
			} catch (Exception e) {
				Log.e(TAG, "Litmus #20001 : " + e.toString(), e);
				result = false;
			}
			return result;
		}
	}
	

	public static HSPResult detect(Activity context) {
		// Cleared first so a failure flag left by an earlier call is not reported as this run's
		// failure.
		initLitmusFail = false; // reset a init flag
		boolean result = true;
		// root, cheat, bluestack, integrity
		if (LncInfoManager.useRootingDetection()) {
			result = checkRooting();
			if (initLitmusFail) {
				initLitmusFail = false;
				// 24577 marks a Litmus initialization failure; each later check reports the same
				// code the same way.
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}
			// A detection blocks login only when the phone is not marked as playable; otherwise
			// the next check runs.
			if (result && !LncInfoManager.isPlayableOnRootedPhone()) {
				showRootingAlert(context);
				return HSPResult.getResult("LOGINSERVICE", 4107, 24578);
			}
		}

		if (LncInfoManager.useHackingDetection()) {
			// Consent is requested before the cheat check. A refusal, or a null context, ends
			// detection with 24582 before the library is called.
			if (!checkLogAgreement(context)) {		// 로깅동의 절차가 실패한 경우
				return HSPResult.getResult("LOGINSERVICE", 4107, 24582);
			}
			
			
			result = checkCheating();
			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}
			if (result && !LncInfoManager.isPlayableOnHackedPhone()) {
				showCheatingAlert(context);
				return HSPResult.getResult("LOGINSERVICE", 4107, 24579);
			}
		}
		
		if (LncInfoManager.useBluestackDetection()) {
			result = checkBluestack();
			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}
			if (result && !LncInfoManager.isPlayableOnBluestackPhone()) {
				showBluestackAlert(context);
				return HSPResult.getResult("LOGINSERVICE", 4107, 24580);
			}
		}
		if (LncInfoManager.useIntegrityDetection()) {
			result = checkIntegrity();
			if (initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}
			if (result && !LncInfoManager.isPlayableOnIntegrityPhone()) {
				showIntegrityAlert(context);
				return HSPResult.getResult("LOGINSERVICE", 4107, 24581);
			}
		}

		return HSPResult.getSuccessResult("LOGINSERVICE");
	}

	
	private static String getLogAgreementPrefereceKey() {
		String key = "log_agreement_" + HSPCore.getInstance().getGameNo();
		
		return key;
	}
	
	/**
	 * Litmus 초기화.
	 * 
	 * @return 초기화 성공 여부
	 */
	private static boolean initLitmus() {
		synchronized (lock) {
			boolean success = true;
			
			// Initialization runs only while no instance exists, so after a success later calls
			// return true at once.
			if (litmus == null) {
				Log.d(TAG, "Litmus version " + Litmus.getVersion());
				
				// hsp stability index - litmus start
				if (!HSPServiceDomain.isLineGame()) {
					HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_LITMUS_START", "0");
				}
				
				ProfilingManager.startTimeMeasure("Litmus Init");
				Boolean isInit = false;
				litmus = new Litmus();
				int ret;
				// 9999 is passed to LitmusUpdate for most games and 9998 for line games.
				int gameNo = 9999;
				if (HSPServiceDomain.isLineGame()) {
					gameNo = 9998;
				}
				if (LncInfoManager.isLitmusAutoUpdate()) {
					Log.d(TAG, "Litmus - update ");
					ret = litmus.LitmusUpdate(ResourceUtil.getContext(), gameNo);
					// The update path accepts return values 2 and 1, while the plain init path
					// below accepts only 2.
					if (ret == 2) {
						Log.d(TAG, "Litmus #70001"); 
						isInit = true;
					} else if (ret == 1) {
						Log.i(TAG, "Litmus #70002"); 
						isInit = true;
					} else if (ret == 0) {
						Log.e(TAG, "Litmus #70003"); 
					} else if (ret == -1) {
						Log.e(TAG, "Litmus #70004"); 
					} else {
						Log.e(TAG, "Litmus #70005" + ret); 
					}
				} else {
					Log.d(TAG, "Litmus - init ");
					ret = litmus.LitmusInit(ResourceUtil.getContext());
					if (ret == 2) {
						Log.d(TAG, "Litmus #70011"); 
						isInit = true;
					} else if (ret == 1) { 
						Log.e(TAG, "Litmus #70012"); 
					} else if (ret == 0) {
						Log.e(TAG, "Litmus #70013"); 
					}
				}
				ProfilingManager.endTimeMeasure("Litmus Init");
				if (isInit) {
					// These settings and the after-login listener are applied once for each
					// successful initialization. The listener passes the member number to Litmus
					// after each login.
					Litmus.setLogOpt(244);
					Litmus.setFuncLogOpt(83);
					Litmus.setGameVersion(HSPCore.getInstance().getGameVersion());
					Litmus.setGameUDID(HSPUtil.getUniqueDeviceID());
					HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
						
						public void onAfterLogin() {
							Litmus.setGameSno(HSPCore.getInstance().getMemberNo());
						}
					});
					// hsp stability index - litmus complete
					if (!HSPServiceDomain.isLineGame()) {
						HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_LITMUS_COMPLETE", String.valueOf(0));
					}
				} else {
					// Discarding the instance makes every later check try initialization again and
					// return false until it succeeds.
					litmus = null;
					success = false;
					if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
						HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_LITMUS_INIT_FAILED", String.valueOf(4101));
					}
					// hsp stability index - litmus failed
					if (!HSPServiceDomain.isLineGame()) {
						HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "HSP_STAIND_LITMUS_FAILED", String.valueOf(4101));
					}
				}
			}
			return success;
		}
	}
	
		
	private static boolean isLogAgreementChecked() {
		// When consent is not required, it counts as already given.
		boolean isChecked = true;
		if (isLogAgreementNeeded()) {
			SharedPreferences pref = PreferenceUtil.getPreferences();
			// Missing keys read as false, so consent counts as given only after checkLogAgreement
			// has stored true.
			isChecked = pref.getBoolean(getLogAgreementPrefereceKey(), false);
			Log.d(TAG, "Litmus #80000 : "+ isChecked);
		}
		
		return isChecked;
	}
	
	private static boolean isLogAgreementNeeded() {
		// Line and GB games always need consent. Other games need it only when the
		// HSP_LITMUS_LOG_AGREEMENT_CHECK setting equals "true", ignoring case.
		if (HSPServiceDomain.isLineGame() || HSPServiceDomain.isGBGame()) {
			return true;
		}
		
		return "true".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_LITMUS_LOG_AGREEMENT_CHECK"));
	}
	
	private static void showBluestackAlert(Activity context) {
		String message = ResourceUtil.getString("hsp.litmus.find.bluestack");
		
		showWarningAlert(context, message);
	}

	private static void showCheatingAlert(Activity context) {
		String message = ResourceUtil.getString("www.androeed.ru");
		
		showWarningAlert(context, message);
	}

	private static void showIntegrityAlert(Activity context) {
		String message = ResourceUtil.getString("hsp.litmus.find.integrity");
		
		showWarningAlert(context, message);
	}

	private static void showRootingAlert(Activity context) {
		String message = ResourceUtil.getString("hsp.litmus.find.rooting");
		
		showWarningAlert(context, message);
	}

	/**
	 * Blocks the calling thread until the user presses close, so detect returns its failure result
	 * only after the dialog is dismissed.
	 */
	private static void showWarningAlert(final Activity context, String message) {
		String title = ResourceUtil.getString("hsp.common.alert.title");
		String close = ResourceUtil.getString("hsp.common.close");
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		
		final MutexLock lock = MutexLock.createLock();
		
		builder.setPositiveButton(close, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				lock.unlock();
				dialog.dismiss();
			}
		});
		// Not cancelable, so the close button is the only thing that unlocks the waiting caller.
		builder.setCancelable(false);
		// The dialog is built on the calling thread but shown on the UI thread, while the caller
		// waits in lock.lock().
		context.runOnUiThread(new Runnable() {
			
			public void run() {
				builder.show();
			}
		});				
		lock.lock();
	}

}
