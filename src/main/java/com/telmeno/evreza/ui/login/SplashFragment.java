/*
 * Shows no view and serves only as a routing point. Each time it resumes inside NavActivity, it
 * navigates to the login graph when the session needs reauthentication and to the user graph
 * otherwise. Outside NavActivity it does nothing, and with a null deviceConfig it throws.
 */
package com.telmeno.evreza.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.prefs.SessionManager;
import app.navigation.main.directions.GlobalDirections;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NavActivity;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;


public final class SplashFragment extends Fragment {


	@Override // androidx.fragment.app.Fragment
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
		// Returning null means the fragment has no layout of its own.
		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		NavDirections directions;
		super.onResume();
		FragmentActivity host = getActivity();
		// Any other host leaves host null, and onResume then returns without navigating.
		if (!(host instanceof NavActivity)) {
			host = null;
		}
		NavActivity navActivity = (NavActivity) host;
		if (navActivity != null) {
			SessionManager sessionManager = navActivity.deviceConfig;
			if (sessionManager != null) {
				// Checked on every resume, so coming back here after the session changed picks the
				// matching graph.
				if (sessionManager.needsReauthentication()) {
					directions = new ActionOnlyNavDirections(R.id.action_global_login_graph);
				} else {
					directions = GlobalDirections.actionGlobalUserGraph();
				}
				Intrinsics.checkNotNullExpressionValue(directions, "if (deviceConfig.reAuthe\u2026obalUserGraph()\n        }");
				Intrinsics.checkParameterIsNotNull(this, "$this$findNavController");
				// Navigation goes through the enclosing NavHostFragment's controller; the lookup
				// throws if the fragment is not inside one.
				NavController navController = NavHostFragment.findNavController(this);
				Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
				navController.navigate(directions);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("deviceConfig");
				throw null;
			}
		}
	}
}
