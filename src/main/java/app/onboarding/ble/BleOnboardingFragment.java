/*
 * Runs one onboarding page that asks, through a switch, for fine location, plus activity
 * recognition on API 29 and up, and enables the continue button only once those are held.
 * onStateUpdate reads the grant state and sets the switch, title and action button; it runs on
 * each resume, after a successful request, and from the switch listener. Checking the switch sends
 * a runtime request with code 5 or 4, and onRequestPermissionsResult matches those codes,
 * refreshing on success or opening the settings dialog of the shared LocationPermissionDialog when
 * no rationale would be shown. Views are found through an id-keyed cache that onDestroyView
 * empties, and onStop dismisses and drops any dialog the prompt holds.
 */
package app.onboarding.ble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

import app.auth.LocationPermissionDialog;
import app.ui.StringUtils;
import com.telmeno.evreza.R;
import androidx.appcompat.widget.SwitchCompat;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

/**
 * Onboarding page for enabling location and Bluetooth.
 */
public final class BleOnboardingFragment extends BaseOnboardingFragment {

    /**
     * Maps view ids to views. It is created on first lookup and cleared in onDestroyView() and
     * clearViewCache(), so views from an old layout are not reused.
     */
    public HashMap viewCache;
    /**
     * Built once on first use and shared by both request paths and onStop().
     */
    public final Lazy<LocationPermissionDialog> permissionPromptLazy = StringUtils.lazy(new Function0<LocationPermissionDialog>() {
            @Override
            public LocationPermissionDialog invoke() {
                return new LocationPermissionDialog();
            }
        });


    /**
     * Sets the switch, title and action button from whether the needed permissions are held.
     * Nothing is updated while getContext() returns null.
     */
    @Override
    public void onStateUpdate() {
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "it");
            // The lists tested here match BlePermissions.blePermissions on API 29+ and
            // legacyBlePermissions below; if either array changes, this line must change with it,
            // or the switch can show a grant that differs from what the switch listener requests.
            boolean granted = Build.VERSION.SDK_INT >= 29 ? PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION") : PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION");
            SwitchCompat switchView = (SwitchMaterial) findCachedView(R.id.permissionSwitch);
            Intrinsics.checkNotNullExpressionValue(switchView, "permissionSwitch");
            // setChecked fires the switch's OnCheckedChangeListener when the state actually
            // changes. Example: granted is true while the switch is unchecked, so the listener
            // sees isChecked true, finds the permissions held and calls onStateUpdate again; that
            // inner setChecked(true) changes nothing, so the recursion stops after one extra pass.
            // The same holds for false through the listener's else branch.
            switchView.setChecked(granted);

            // Granted: the switch is disabled so it cannot be unchecked, and the action button is
            // enabled so notifyContinue() can be reached.
            if (granted) {
                AppCompatTextView titleView = (AppCompatTextView) findCachedView(R.id.titleTV);
                Intrinsics.checkNotNullExpressionValue(titleView, "titleTV");
                titleView.setText(getString(R.string.bluetooth_activated));
                MaterialButton actionButton = (MaterialButton) findCachedView(R.id.actionBtn);
                Intrinsics.checkNotNullExpressionValue(actionButton, "actionBtn");
                actionButton.setEnabled(true);
                SwitchMaterial permissionSwitch = (SwitchMaterial) findCachedView(R.id.permissionSwitch);
                Intrinsics.checkNotNullExpressionValue(permissionSwitch, "permissionSwitch");
                permissionSwitch.setEnabled(false);
                return;
            }
            // Not granted: the button is disabled so the page cannot be left through it, and the
            // switch is enabled so the user can request again.
            AppCompatTextView titleView = (AppCompatTextView) findCachedView(R.id.titleTV);
            Intrinsics.checkNotNullExpressionValue(titleView, "titleTV");
            titleView.setText(getString(R.string.activate_ble));
            MaterialButton actionButton = (MaterialButton) findCachedView(R.id.actionBtn);
            Intrinsics.checkNotNullExpressionValue(actionButton, "actionBtn");
            actionButton.setEnabled(false);
            SwitchMaterial permissionSwitch = (SwitchMaterial) findCachedView(R.id.permissionSwitch);
            Intrinsics.checkNotNullExpressionValue(permissionSwitch, "permissionSwitch");
            permissionSwitch.setEnabled(true);
        }
    }

    /**
     * Looks up a view by id and caches it. Returns null while getView() is null, and that miss is not
     * cached. A null from findViewById is stored but still looked up again on the next call,
     * because a null hit counts as a miss.
     */
    public View findCachedView(int id) {
        // The map is created lazily, so viewCache can still be null until the first lookup; both
        // clearing methods test for that.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Code 4 is the pre-29 request and code 5 the API 29+ one. These must match the codes passed
     * to requestPermissions in the switch listener. Each code is checked against its own list.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        Intrinsics.checkNotNullParameter(this, "$this$onRequestPermissionsResult");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Only codes 4 and 5 are handled; any other request code is ignored without refreshing the
        // views. On denial neither branch calls onStateUpdate, so a switch the user just checked
        // stays checked until the next onStateUpdate, such as the one from onResume.
        if (requestCode == 4) {
            // When every result passes, the views are refreshed. Otherwise the settings dialog is
            // shown only if shouldShowRequestPermissionRationale returns false for the same list
            // and getContext() is not null.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                onStateUpdate();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Arrays.copyOf(BlePermissions.legacyBlePermissions, BlePermissions.legacyBlePermissions.length))) {
                Context context = getContext();
                if (context != null) {
                    LocationPermissionDialog permissionPrompt = getPermissionPrompt();
                    Intrinsics.checkNotNullExpressionValue(context, "it");
                    // Reached only after a denial where no rationale would be shown for this
                    // code's list and a context exists; the prompt is the same lazily built
                    // instance that onStop dismisses.
                    permissionPrompt.showSettingsDialog(context, true);
                }
            }
        } else if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                onStateUpdate();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Arrays.copyOf(BlePermissions.blePermissions, BlePermissions.blePermissions.length))) {
                Context context = getContext();
                if (context != null) {
                    LocationPermissionDialog permissionPrompt = getPermissionPrompt();
                    Intrinsics.checkNotNullExpressionValue(context, "it");
                    permissionPrompt.showSettingsDialog(context, true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Grant state is read again on every resume, so a change made while the fragment was not
        // in front, for example through the settings dialog, updates the switch, title and button.
        onStateUpdate();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This call creates the prompt through the lazy if no request path has used it yet.
        LocationPermissionDialog permissionPrompt = getPermissionPrompt();
        AlertDialog alertDialog = permissionPrompt.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The reference is cleared even when no dialog was open, so the prompt holds no dialog
        // after a stop and the next stop does not dismiss the same dialog again.
        permissionPrompt.dialog = null;
    }

    /**
     * Clears the same cache as onDestroyView(), but without calling super.
     */
    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final LocationPermissionDialog getPermissionPrompt() {
        return this.permissionPromptLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the view is not added to container here.
        return inflater.inflate(R.layout.fragment_ble_onboarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // findCachedView resolves here because getView() already returns the view from
        // onCreateView; these calls also fill the cache that onStateUpdate reads later.
        NestedScrollView nestedScrollView = (NestedScrollView) findCachedView(R.id.scrollview);
        Intrinsics.checkNotNullExpressionValue(nestedScrollView, "scrollview");
        // The fade length on the next line comes from a dimension resource in pixels, truncated to
        // int by the cast.
        nestedScrollView.setVerticalFadingEdgeEnabled(true);
        ((NestedScrollView) findCachedView(R.id.scrollview)).setFadingEdgeLength((int) getResources().getDimension(R.dimen.onboarding_fading_edge_length));

        AppCompatTextView titleView = (AppCompatTextView) findCachedView(R.id.titleTV);
        Intrinsics.checkNotNullExpressionValue(titleView, "titleTV");
        // This starting title is replaced by onStateUpdate when onResume finds the permissions
        // already granted.
        titleView.setText(getString(R.string.activate_ble));

        AppCompatTextView infoView = (AppCompatTextView) findCachedView(R.id.infoTV);
        Intrinsics.checkNotNullExpressionValue(infoView, "infoTV");
        // The body text is set only here; onStateUpdate does not change it.
        infoView.setText(getString(R.string.location_permission_body));

        ((MaterialButton) findCachedView(R.id.actionBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Reached only while the button is enabled, which onStateUpdate ties to the
                // permissions being granted.
                BleOnboardingFragment.this.notifyContinue();
            }
        });
        ((SwitchMaterial) findCachedView(R.id.permissionSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the switch refreshes at once if all permissions are already held.
                // Otherwise it requests blePermissions with code 5 on API 29+, or
                // legacyBlePermissions with code 4 below. Both branches of the
                // shouldShowRequestPermissionRationale test make the same requestPermissions call.
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        Intrinsics.checkNotNullParameter(BleOnboardingFragment.this, "$this$activateBleQWithPermissionCheck");
                        String[] permissionArray = BlePermissions.blePermissions;
                        Context context = BleOnboardingFragment.this.requireContext();
                        if (!PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(permissionArray, permissionArray.length))) {
                            if (PermissionUtils.shouldShowRequestPermissionRationale(BleOnboardingFragment.this, Arrays.copyOf(permissionArray, permissionArray.length))) {
                                BleOnboardingFragment bleOnboardingFragment = BleOnboardingFragment.this;
                                Intrinsics.checkNotNullParameter(bleOnboardingFragment, "target");
                                WeakReference weakReference = new WeakReference(bleOnboardingFragment);
                                Fragment fragment = (Fragment) weakReference.get();
                                if (fragment == null) {
                                    return;
                                }
                                Intrinsics.checkNotNullExpressionValue(fragment, "weakTarget.get() ?: return");
                                fragment.requestPermissions(permissionArray, 5);
                            } else {
                                BleOnboardingFragment.this.requestPermissions(permissionArray, 5);
                            }
                        } else {
                            // Already granted: no request is sent, and onStateUpdate disables the
                            // switch and enables the button.
                            BleOnboardingFragment.this.onStateUpdate();
                        }
                    } else {
                        Intrinsics.checkNotNullParameter(BleOnboardingFragment.this, "$this$activateBleWithPermissionCheck");
                        String[] permissionArray = BlePermissions.legacyBlePermissions;
                        Context context = BleOnboardingFragment.this.requireContext();
                        if (!PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(permissionArray, permissionArray.length))) {
                            if (PermissionUtils.shouldShowRequestPermissionRationale(BleOnboardingFragment.this, Arrays.copyOf(permissionArray, permissionArray.length))) {
                                BleOnboardingFragment bleOnboardingFragment = BleOnboardingFragment.this;
                                Intrinsics.checkNotNullParameter(bleOnboardingFragment, "target");
                                WeakReference weakReference = new WeakReference(bleOnboardingFragment);
                                Fragment fragment = (Fragment) weakReference.get();
                                if (fragment == null) {
                                    return;
                                }
                                Intrinsics.checkNotNullExpressionValue(fragment, "weakTarget.get() ?: return");
                                fragment.requestPermissions(permissionArray, 4);
                            } else {
                                BleOnboardingFragment.this.requestPermissions(permissionArray, 4);
                            }
                        } else {
                            BleOnboardingFragment.this.onStateUpdate();
                        }
                    }
                } else {
                    // Unchecking revokes nothing; onStateUpdate sets the switch back to match the
                    // actual grant state.
                    BleOnboardingFragment.this.onStateUpdate();
                }
            }
        });
    }
}
