package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.payment.HSPPayment;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * HSP 유니티 네이티브 플러그인 구현을 위한 클래스.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

    /**
     * Name of the Unity GameObject that receives every callback through UnitySendMessage. It has
     * to hold that object's name before any asynchronous result comes back, or the messages reach
     * no receiver.
     */
    static String _cbGameObject = "";

	// 네트워크 요청 결과를 스태틱 맵에 저장한다.
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
    
    // Value : handler
    public static void hsp_myProfile_deleteProfileImage(int objectHandle, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_deleteProfileImage");

    	// If the handle is unknown or not an HSPMyProfile, no request is made and no callback is
    	// sent. The Unity side waiting on fHandlerNum then never gets an answer.
    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.deleteProfileImage(
    				new HSPMyProfile.HSPDeleteProfileImageCB() {
    					@Override
    					public void onDelete(HSPResult result) {
		  			        String ret = "";
		  			        // fHandlerNum is sent back unchanged so the Unity side can match this
		  			        // reply to the request that started it.
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	// Every callback payload keeps the same order: the caller's handler
		  		      	  	// number first, then the handle of each stored object. The Unity
		  		      	  	// receiver reads fields in that order, so any new field must go after
		  		      	  	// these.
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_deleteProfileImage_onDelete : " + ret);
		  			        // UnitySendMessage carries only a string. That is why the HSPResult
		  			        // stays in objectMap and Unity gets a handle to it, which it passes
		  			        // back to read the result.
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_deleteProfileImage_onDelete", ret);  
    					}
    		
    		});
    	}
    }

    // Value : objectHandle
    public static String hsp_myProfile_getIxrorioID(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_getIxrorioID");

    	Object object = objectMap.get(objectHandle);
    	// Returns null when the handle is unknown or holds another type.
    	return (object != null && object instanceof HSPMyProfile) ? 
  					  		  ((HSPMyProfile) object).getIxrorioID() : null;
    }

    // Value : objectHandle
    public static String hsp_myProfile_getPhoneNo(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_getPhoneNo");

    	Object object = objectMap.get(objectHandle);
    	// Returns null when the handle is unknown or holds another type.
    	return (object != null && object instanceof HSPMyProfile) ? 
  					  		  ((HSPMyProfile) object).getPhoneNo() : null;
    }

    // Value : handler
    public static void hsp_myProfile_loadMyProfile(final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_loadMyProfile");
    	HSPMyProfile.loadMyProfile(
    			new HSPMyProfile.HSPLoadMyProfileCB() {
					@Override
					public void onMyProfileLoad(HSPMyProfile myProfile,
							HSPResult result) {
		  			    String ret = "";
		  			    ret += addIntValue(fHandlerNum);
		  		      	// Two handles are sent here, the profile first and then the result. If a
		  		      	// null profile is handed over, HashMap stores it as is, and later calls
		  		      	// with that handle take the not-found path.
		  		      	int newObjectHandle = getObjectNum();
		  		      	objectMap.put(newObjectHandle, myProfile);
		  			    ret += addIntValue(newObjectHandle);
		  			    // Reusing the variable is harmless because the profile handle has already
		  			    // been appended to ret.
		  			    newObjectHandle = getObjectNum();		  		      	  	
		  		      	objectMap.put(newObjectHandle, result);
		  			    ret += addIntValue(newObjectHandle);
		  			    unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_loadMyProfile_onMyProfileLoad : " + ret);
    		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_loadMyProfile_onMyProfileLoad", ret);  
					}
				});
    	
    }

    // Value : birth date
    public static void hsp_myProfile_reportBirthDate(int objectHandle, int year, int month, int day, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportBirthDate");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportBirthDate(
    				year, month, day, 
    				new HSPMyProfile.HSPReportBirthDateCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportBirthDate_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportBirthDate_onReport", ret);  
    					}		
    				}
    		);
    	}
    }

    // Value : userData
    public static void hsp_myProfile_reportGameUserData(int objectHandle, String userData, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGameUserData");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportGameUserData(
    				userData, 
    				new HSPMyProfile.HSPReportGameUserDataCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGameUserData_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportGameUserData_onReport", ret);  
    					}	
    		});
    	}
    }
    
    // Value : 1 : Male, 2 : Female 
    public static void hsp_myProfile_reportGender(int objectHandle, final int genderCode, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGender");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		// Any genderCode other than 1 or 2 is reported as HSP_GENDER_UNKNOWN.
    		HSPDetailedProfile.HSPGender code = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
    		if(genderCode == 1) {
    			code = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE;
    		} else if(genderCode == 2) {
    			code = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE;
    		}
    		impl_object.reportGender(
    			code, 
    			new HSPMyProfile.HSPReportGenderCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGender_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportGender_onReport", ret);  
   					}
   		});
    	}
    }

    // idpCode : 0 : HSP_IDP_ME2DAY, 1 : HSP_IDP_TWITTER
    public static void hsp_myProfile_reportIdpID(int objectHandle, int idpType, String idpID, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportIdpID");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		// Any idpType other than 0 or 1 keeps this default, so unknown values are reported as
    		// HSP_IDP_ME2DAY.
    		HSPDetailedProfile.HSPIDPCode code = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
    		if(idpType == 0) {
    			code = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
    		} else if(idpType == 1) {
    			code = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
    		}
    		impl_object.reportIdpID(
    				code, idpID, 
    				new HSPMyProfile.HSPReportIdpIDCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportIdpID_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportIdpID_onReport", ret);  
    					}	
        		});
    	}    	
    }

    // Value : nickname
    public static void hsp_myProfile_reportNickname(int objectHandle, String nick, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportNickname");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportNickname(
    				nick, 
    				new HSPMyProfile.HSPReportNicknameCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportNickname_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportNickname_onReport", ret);   					
    					}	
    		});
    	}
    }    
    
    // Value : phone no
    public static void hsp_myProfile_reportPhoneNo(int objectHandle, int phoneNo, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportPhoneNo");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportPhoneNo(
        		phoneNo, 
        		new HSPMyProfile.HSPReportPhoneNoCB() {
        			@Override
        			public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportPhoneNo_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportPhoneNo_onReport", ret);   
        			}

    		});
    	}
    }

    // Value : message
    public static void hsp_myProfile_reportTodayWords(int objectHandle, String message, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportTodayWords");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportTodayWords(
    				message, 
    				new HSPMyProfile.HSPReportTodayWordsCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportTodayWords_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportTodayWords_onReport", ret);    					
    					}	
    		});
    	}
    }

    // Value : ixrorio_account
    public static void hsp_myProfile_requestCertificationNo(int objectHandle, String ixrorio_account, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.requestCertificationNo(
    				ixrorio_account, 
    				new HSPMyProfile.HSPRequestCertificationNoCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_requestCertificationNo_onReport", ret);  
        			}
    		});
    	}
    }

    // Only the first string is passed on; the account is not used.
    public static void hsp_myProfile_requestCertificationNo(int objectHandle, String idp_code, String account, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.requestCertificationNo(
    				idp_code, 
    				new HSPMyProfile.HSPRequestCertificationNoCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_requestCertificationNo_onReport", ret);  
    					}
    				}
		);
    	}
    }
    
    // Value : objectHandle
    public static String hsp_myProfile_toString(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_toString");

    	Object object = objectMap.get(objectHandle);
    	// Returns null rather than a string for an unknown handle, so the Unity side has to allow
    	// for a missing value.
    	return (object != null && object instanceof HSPMyProfile) ? 
  					  		  ((HSPMyProfile) object).toString() : null;
    }

    // Value ; CallBack
    public static void hsp_myProfile_uploadProfileImage(final int objectHandle, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage");

    	// Lets the user pick an image from the gallery, then uploads it as the profile image.
    	HSPUtil.getSelectedImageFromGallery(
    			new HSPUtil.HSPOnGetSelectedImageListener() {
    				@Override
    				public void onGetSelectedImage(String path) {
    					// The handle is resolved once the user has picked an image, not when this
    					// method is called. It must still map to an HSPMyProfile at that moment;
    					// otherwise the picked image is dropped and no callback reaches Unity.
    					Object object = objectMap.get(objectHandle);
    					if(object != null && object instanceof HSPMyProfile) {
    						HSPMyProfile impl_object = (HSPMyProfile) object;
    						impl_object.uploadProfileImage(
    								path, 
    								new HSPMyProfile.HSPUploadProfileImageCB() {
    									@Override
    									public void onUpload(HSPResult result) {
		  			        				// Same payload order as the other callbacks: handler
		  			        				// number, then the result handle.
		  			        				String ret = "";
		  			        				ret += addIntValue(fHandlerNum);
		  		      	  					int newObjectHandle = getObjectNum();
		  		      	  					objectMap.put(newObjectHandle, result);
		  			        				ret += addIntValue(newObjectHandle);
		  			        				unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage_onUpload : " + ret);
		  			        				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload", ret);
    									}
    						});
    					}
    				}
    	});
    }

    // Value : objectHandle
    public static boolean hsp_myProfile_useAddressBook(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_useAddressBook");

    	Object object = objectMap.get(objectHandle);
    	// Gives false for an unknown handle, the same answer as a profile whose useAddressBook is
    	// false.
    	return (object != null && object instanceof HSPMyProfile) ? 
  					  		  ((HSPMyProfile) object).useAddressBook() : false;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getAccessToken(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getAccessToken");

    	Object object = objectMap.get(objectHandle);
    	// Returns null when the handle is unknown or does not hold an HSPOAuth20.
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getAccessToken() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getConsumerKey(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerKey");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getConsumerKey() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getConsumerSecret(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerSecret");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getConsumerSecret() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getServiceProvider(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getServiceProvider");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getServiceProvider() : null;
    }

    // Value : objectHandle
    public static boolean hsp_oAuth20_hasAccessToken(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_hasAccessToken");

    	Object object = objectMap.get(objectHandle);
    	// Gives false for an unknown handle, the same answer as an HSPOAuth20 without an access
    	// token.
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).hasAccessToken() : false;
    }

    // Value : boolean
    public static boolean hsp_payment_closePaymentService() {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_closePaymentService");
    	
    	return HSPPayment.closePaymentService();
    }

    // Value : void
    public static void hsp_payment_initialize() {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_initialize");
    	
    	// Passes the activity Unity currently has in front, not necessarily this class's instance.
    	HSPPayment.initialize(UnityPlayer.currentActivity);
    }

    // Value : boolean
    public static boolean hsp_payment_purchase(String pid, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase");
    	
    	// The boolean returned here comes from HSPPayment.purchase when the call is made. The
    	// purchase outcome arrives later through onPurchase.
    	return HSPPayment.purchase(UnityPlayer.currentActivity, pid,
    			new HSPPayment.PurchaseCB() {

					@Override
					public void onPurchase(HSPResult result, Object paymentResult) {
		  			    String ret = "";
		  			    ret += addIntValue(fHandlerNum);
		  		      	int newObjectHandle = getObjectNum();
		  		      	// Only the HSPResult is given a handle. paymentResult is not stored and
		  		      	// does not reach Unity.
		  		      	objectMap.put(newObjectHandle, result);
		  			    ret += addIntValue(newObjectHandle);
		  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + ret);
    		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", ret);
						
					}
    		
    	});
    }

    // Value : boolean
    public static boolean hsp_payment_purchase2(String pid, long amount, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase2");

    	return HSPPayment.purchase(UnityPlayer.currentActivity, pid, amount,
    			new HSPPayment.PurchaseCB() {

					@Override
					public void onPurchase(HSPResult result, Object paymentResult) {
		  			    String ret = "";
		  			    ret += addIntValue(fHandlerNum);
		  		      	int newObjectHandle = getObjectNum();
		  		      	// As in hsp_payment_purchase, paymentResult is not stored and only the
		  		      	// HSPResult handle is sent.
		  		      	objectMap.put(newObjectHandle, result);
		  			    ret += addIntValue(newObjectHandle);
		  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + ret);
    		            // This reports under the same message name as hsp_payment_purchase. Unity
    		            // can tell the two apart only by fHandlerNum.
    		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", ret);
						
					}
    		
    	});
    }

    // Value : void
    public static void hsp_payment_redeem(String code, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem");

    	HSPPayment.redeem(code, 
    	new HSPPayment.HSPRedeemCB() {

			@Override
			public void onRedeem(HSPResult result) {
	  			    String ret = "";
	  			    ret += addIntValue(fHandlerNum);
	  		      	int newObjectHandle = getObjectNum();
	  		      	// The redeem outcome reaches Unity only as a handle to the stored HSPResult.
	  		      	objectMap.put(newObjectHandle, result);
	  			    ret += addIntValue(newObjectHandle);
	  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem_onRedeem : " + ret);
		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_redeem_onRedeem", ret);
					
			}
    		
    	});
    }

}
