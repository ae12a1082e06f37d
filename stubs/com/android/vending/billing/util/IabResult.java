// Stand-in for the billing service's result: success or failure only.
package com.android.vending.billing.util;

public class IabResult {

	private final boolean success;

	IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}
}
