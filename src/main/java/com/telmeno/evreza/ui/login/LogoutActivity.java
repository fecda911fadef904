/*
 * Ends the session as soon as it is created. It clears the session through the SessionManager in
 * deviceConfig and then starts NavActivity in a fresh task that replaces the old one. A null
 * deviceConfig throws instead.
 */
package com.telmeno.evreza.ui.login;

import android.content.Intent;
import android.os.Bundle;

import app.prefs.SessionManager;
import app.ui.ImmersiveActivity;

import com.telmeno.evreza.ui.main.NavActivity;
import kotlin.jvm.internal.Intrinsics;


public final class LogoutActivity extends ImmersiveActivity {


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		SessionManager sessionManager = deviceConfig;
		if (sessionManager != null) {
			sessionManager.clearSession();
			Intent intent = new Intent(sessionManager.application, NavActivity.class);
			// NEW_TASK is required because the start goes through the application context;
			// CLEAR_TASK removes existing activities from the old session.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			sessionManager.application.startActivity(intent);
			return;
		}
		Intrinsics.throwUninitializedPropertyAccessException("deviceConfig");
		throw null;
	}


}
