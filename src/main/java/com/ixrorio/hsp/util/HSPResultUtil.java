package com.ixrorio.hsp.util;

import android.content.DialogInterface;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Tells the user about a failed result: the server's message when the result carries one, else
 * the SDK's error text with the code.
 */
public final class HSPResultUtil {

	private HSPResultUtil() {
	}

	public static String getErrorMessage(HSPResult result) {
		if (!StringUtil.isEmpty(result.getDetail()))
			return result.getDetail();
		return ResourceUtil.getString("hsp.common.error.message", result.getCode());
	}

	public static void showErrorAlertDialog(HSPResult result, DialogInterface.OnClickListener okListener) {
		DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.common.alert.title"),
				getErrorMessage(result), okListener);
	}
}
