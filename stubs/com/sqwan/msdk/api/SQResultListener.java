/* Stand-in for the 37wan SDK's result callback (the SDK is a sign-in service, not rebuilt). */
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
	void onSuccess(Bundle bundle);

	void onFailture(int code, String message);
}
