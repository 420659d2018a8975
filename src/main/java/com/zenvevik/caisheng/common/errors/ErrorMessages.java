/*
 * Turns a numeric server error code into an Android string resource id through a SparseIntArray
 * that is built on the first lookup. Callers use getErrorMessageRes only; the table is filled once
 * and then reused, and a code with no entry yields 0 rather than a resource id.
 */
package com.zenvevik.caisheng.common.errors;

import android.util.SparseIntArray;

import com.zenvevik.caisheng.R;

/**
 * Maps server error codes to string resources.
 */
public class ErrorMessages {
	/**
	 * Null until the first getErrorMessageRes call, when initErrorMessages replaces it with a
	 * filled array.
	 */
	private static SparseIntArray errorMessages;

	/**
	 * Of these constants, only the codes from 10001 to 50004 have entries in the table; 0, 600 to
	 * 651 and 1003 are unmapped, so looking them up returns 0.
	 */
	public static final int CODE_0 = 0;
	public static final int CODE_600 = 600;
	public static final int CODE_601 = 601;
	public static final int CODE_610 = 610;
	public static final int CODE_611 = 611;
	public static final int CODE_1003 = 1003;
	public static final int CODE_620 = 620;
	public static final int CODE_621 = 621;
	public static final int CODE_650 = 650;
	public static final int CODE_651 = 651;
	public static final int CODE_10001 = 10001;
	public static final int CODE_10002 = 10002;
	public static final int CODE_10003 = 10003;
	public static final int CODE_10004 = 10004;
	public static final int CODE_10005 = 10005;
	public static final int CODE_20001 = 20001;
	public static final int CODE_20002 = 20002;
	public static final int CODE_20003 = 20003;
	public static final int CODE_30001 = 30001;
	public static final int CODE_30002 = 30002;
	public static final int CODE_30003 = 30003;
	public static final int CODE_40001 = 40001;
	public static final int CODE_40002 = 40002;
	public static final int CODE_40003 = 40003;
	public static final int CODE_50001 = 50001;
	public static final int CODE_50002 = 50002;
	public static final int CODE_50003 = 50003;
	public static final int CODE_50004 = 50004;

	/**
	 * The keys are written as literals, not through the CODE_ constants, and each maps to the
	 * error_ resource with the same number, for example 30002 to R.string.error_30002.
	 */
	private static void initErrorMessages() {
		
		errorMessages = new SparseIntArray();
		errorMessages.put(10001, R.string.error_10001);
		errorMessages.put(10002, R.string.error_10002);
		errorMessages.put(10003, R.string.error_10003);
		errorMessages.put(10004, R.string.error_10004);
		errorMessages.put(10005, R.string.error_10005);

		
		errorMessages.put(20001, R.string.error_20001);
		errorMessages.put(20002, R.string.error_20002);
		errorMessages.put(20003, R.string.error_20003);

		errorMessages.put(30001, R.string.error_30001);
		errorMessages.put(30002, R.string.error_30002);
		errorMessages.put(30003, R.string.error_30003);

		errorMessages.put(40001, R.string.error_40001);
		errorMessages.put(40002, R.string.error_40002);
		errorMessages.put(40003, R.string.error_40003);
		
		errorMessages.put(50001, R.string.error_50001);
		errorMessages.put(50002, R.string.error_50002);
		errorMessages.put(50003, R.string.error_50003);
		errorMessages.put(50004, R.string.error_50004);
		
		
		
	}

	public static int getErrorMessageRes(int errorCode) {
		if (errorMessages == null) {
			initErrorMessages();
		}
		// The second argument is the fallback, so getErrorMessageRes(600) returns 0, while
		// getErrorMessageRes(40003) returns R.string.error_40003.
		return errorMessages.get(errorCode, 0);
	}

}
