/*
 * Pulls the "resultStatus" and "result" entries out of a payment result map, or holds only an int
 * code.
 */
package cn.zalsara.suibian.models;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
	private String resultStatus;
	private String result;
	private int code;

	/**
	 * A null map leaves every field unset. Keys other than the two shown are ignored, and code
	 * stays 0 on this path.
	 */
	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}

		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			}
		}
	}

	/**
	 * On this path, resultStatus and result stay null.
	 */
	public PayResult(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	@Override
	public String toString() {
		return "resultStatus = {" + resultStatus + "};" + "result = {" + result + "}";
	}
}
