package com.ixrorio.hsp.util;

import android.os.Environment;

public final class ExternalDeviceInfoUtil {

	private ExternalDeviceInfoUtil() {
	}

	/** Whether the external storage (SD card) is mounted for reading and writing. */
	public static boolean isSdcardUsable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
