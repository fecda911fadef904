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

/**
 * Onboarding page for enabling location and Bluetooth.
 */
public final class BleOnboardingFragment extends BaseOnboardingFragment {

    /**
     * Maps view ids to views. It is created on first lookup and cleared in V() and
     * clearViewCache(), so views from an old layout are not reused.
     */
    public HashMap viewCache;
    /**
     * Built once on first use and shared by both request paths and l0().
     */
    public final s.c controllerLazy = StringUtils.lazy(new s.o.b.a<LocationPermissionDialog>() {
            @Override
            public LocationPermissionDialog invoke() {
                return new LocationPermissionDialog();
            }
        });


    /**
     * Sets the switch, title and action button from whether the needed permissions are held.
     * Nothing is updated while q() returns null.
     */
    @Override
    public void onStateUpdate() {
        Context context = q();
        if (context != null) {
            s.o.c.i.d(context, "it");
            // On API 29 and later both fine location and activity recognition must be held, and
            // below that only fine location. This must match BlePermissions.blePermissions and
            // legacyBlePermissions, or the switch and the request disagree.
            boolean granted = Build.VERSION.SDK_INT >= 29 ? y.a.b_2.a(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION") : y.a.b_2.a(context, "android.permission.ACCESS_FINE_LOCATION");
            SwitchCompat switchView = (SwitchMaterial) findCachedView(R.id.permissionSwitch);
            s.o.c.i.d(switchView, "permissionSwitch");
            switchView.setChecked(granted);

            if (granted) {
                AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(R.id.titleTV);
                s.o.c.i.d(appCompatTextView, "titleTV");
                appCompatTextView.setText(C(R.string.bluetooth_activated));
                MaterialButton materialButton = (MaterialButton) findCachedView(R.id.actionBtn);
                s.o.c.i.d(materialButton, "actionBtn");
                materialButton.setEnabled(true);
                SwitchMaterial switchMaterial = (SwitchMaterial) findCachedView(R.id.permissionSwitch);
                s.o.c.i.d(switchMaterial, "permissionSwitch");
                // Once granted, the switch is disabled so it cannot be toggled off from this page.
                switchMaterial.setEnabled(false);
                return;
            }
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(R.id.titleTV);
            s.o.c.i.d(appCompatTextView2, "titleTV");
            appCompatTextView2.setText(C(R.string.activate_ble));
            MaterialButton materialButton2 = (MaterialButton) findCachedView(R.id.actionBtn);
            s.o.c.i.d(materialButton2, "actionBtn");
            // The continue button stays disabled until the permissions are granted.
            materialButton2.setEnabled(false);
            SwitchMaterial switchMaterial2 = (SwitchMaterial) findCachedView(R.id.permissionSwitch);
            s.o.c.i.d(switchMaterial2, "permissionSwitch");
            switchMaterial2.setEnabled(true);
        }
    }

    /**
     * Looks up a view by id and caches it. Returns null while d0 is null, and that miss is not
     * cached. A null from findViewById is stored but still looked up again on the next call,
     * because a null hit counts as a miss.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.d0;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void V() {
        super.V();
        HashMap viewCache2 = this.viewCache;
        if (viewCache2 != null) {
            viewCache2.clear();
        }
    }

    /**
     * Code 4 is the pre-29 request and code 5 the API 29+ one. These must match the codes passed
     * to r0 in the switch listener. Each code is checked against its own list.
     */
    @Override
    public void h0(int requestCode, String[] permissions, int[] grantResults) {
        s.o.c.i.e(permissions, "permissions");
        s.o.c.i.e(grantResults, "grantResults");
        s.o.c.i.e(this, "$this$onRequestPermissionsResult");
        s.o.c.i.e(grantResults, "grantResults");
        if (requestCode == 4) {
            // When every result passes, the views are refreshed. Otherwise the settings dialog is
            // shown only if y.a.b_2.b returns false for the same list and q() is not null.
            if (y.a.b_2.c(Arrays.copyOf(grantResults, grantResults.length))) {
                onStateUpdate();
            } else if (!y.a.b_2.b(this, Arrays.copyOf(BlePermissions.legacyBlePermissions, BlePermissions.legacyBlePermissions.length))) {
                Context context = q();
                if (context != null) {
                    LocationPermissionDialog permissionPrompt = getPermissionPrompt();
                    s.o.c.i.d(context, "it");
                    permissionPrompt.showSettingsDialog(context, true);
                }
            }
        } else if (requestCode == 5) {
            if (y.a.b_2.c(Arrays.copyOf(grantResults, grantResults.length))) {
                onStateUpdate();
            } else if (!y.a.b_2.b(this, Arrays.copyOf(BlePermissions.blePermissions, BlePermissions.blePermissions.length))) {
                Context context = q();
                if (context != null) {
                    LocationPermissionDialog permissionPrompt2 = getPermissionPrompt();
                    s.o.c.i.d(context, "it");
                    permissionPrompt2.showSettingsDialog(context, true);
                }
            }
        }
    }

    @Override
    public void i0() {
        b0 = true;
        onStateUpdate();
    }

    /**
     * Dismisses any open prompt dialog and clears the field so the dialog is not kept.
     */
    @Override
    public void l0() {
        b0 = true;
        LocationPermissionDialog permissionPrompt = getPermissionPrompt();
        AlertDialog alertDialog = permissionPrompt.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        permissionPrompt.dialog = null;
    }

    /**
     * Clears the same cache as V(), but without calling super.
     */
    @Override
    public void clearViewCache() {
        HashMap viewCache2 = this.viewCache;
        if (viewCache2 != null) {
            viewCache2.clear();
        }
    }

    public final LocationPermissionDialog getPermissionPrompt() {
        return (LocationPermissionDialog) this.controllerLazy.getValue();
    }

    @Override
    public View T(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        s.o.c.i.e(layoutInflater, "inflater");
        // attachToRoot is false, so the view is not added to viewGroup here.
        return layoutInflater.inflate(R.layout.fragment_ble_onboarding, viewGroup, false);
    }

    @Override
    public void m0(View view, Bundle bundle) {
        s.o.c.i.e(view, "view");
        NestedScrollView nestedScrollView = (NestedScrollView) findCachedView(R.id.scrollview);
        s.o.c.i.d(nestedScrollView, "scrollview");
        // The length below is a dimension in pixels, and the int cast truncates, so 24.75 becomes
        // 24.
        nestedScrollView.setVerticalFadingEdgeEnabled(true);
        ((NestedScrollView) findCachedView(R.id.scrollview)).setFadingEdgeLength((int) y().getDimension(R.dimen.onboarding_fading_edge_length));

        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(R.id.titleTV);
        s.o.c.i.d(appCompatTextView, "titleTV");
        // The title starts with the not-granted text, and onStateUpdate swaps it once the
        // permissions are held.
        appCompatTextView.setText(C(R.string.activate_ble));

        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(R.id.infoTV);
        s.o.c.i.d(appCompatTextView2, "infoTV");
        appCompatTextView2.setText(C(R.string.location_permission_body));

        ((MaterialButton) findCachedView(R.id.actionBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reachable only after onStateUpdate has enabled the button.
                BleOnboardingFragment.this.notifyContinue();
            }
        });
        ((SwitchMaterial) findCachedView(R.id.permissionSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the switch refreshes at once if all permissions are already held.
                // Otherwise it requests blePermissions with code 5 on API 29+, or
                // legacyBlePermissions with code 4 below. Both branches of the y.a.b_2.b test make
                // the same r0 call.
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        s.o.c.i.e(BleOnboardingFragment.this, "$this$activateBleQWithPermissionCheck");
                        String[] permissionArray = BlePermissions.blePermissions;
                        Context context = BleOnboardingFragment.this.s0();
                        if (!y.a.b_2.a(context, Arrays.copyOf(permissionArray, permissionArray.length))) {
                            if (y.a.b_2.b(BleOnboardingFragment.this, Arrays.copyOf(permissionArray, permissionArray.length))) {
                                BleOnboardingFragment bleOnboardingFragment = BleOnboardingFragment.this;
                                s.o.c.i.e(bleOnboardingFragment, "target");
                                WeakReference weakReference = new WeakReference(bleOnboardingFragment);
                                Fragment fragment = (Fragment) weakReference.get();
                                if (fragment == null) {
                                    return;
                                }
                                s.o.c.i.d(fragment, "weakTarget.get() ?: return");
                                fragment.requestPermissions(permissionArray, 5);
                            } else {
                                BleOnboardingFragment.this.r0(permissionArray, 5);
                            }
                        } else {
                            BleOnboardingFragment.this.onStateUpdate();
                        }
                    } else {
                        s.o.c.i.e(BleOnboardingFragment.this, "$this$activateBleWithPermissionCheck");
                        String[] permissionArray2 = BlePermissions.legacyBlePermissions;
                        Context context2 = BleOnboardingFragment.this.s0();
                        if (!y.a.b_2.a(context2, Arrays.copyOf(permissionArray2, permissionArray2.length))) {
                            if (y.a.b_2.b(BleOnboardingFragment.this, Arrays.copyOf(permissionArray2, permissionArray2.length))) {
                                BleOnboardingFragment bleOnboardingFragment2 = BleOnboardingFragment.this;
                                s.o.c.i.e(bleOnboardingFragment2, "target");
                                WeakReference weakReference2 = new WeakReference(bleOnboardingFragment2);
                                Fragment fragment2 = (Fragment) weakReference2.get();
                                if (fragment2 == null) {
                                    return;
                                }
                                s.o.c.i.d(fragment2, "weakTarget.get() ?: return");
                                fragment2.requestPermissions(permissionArray2, 4);
                            } else {
                                BleOnboardingFragment.this.r0(permissionArray2, 4);
                            }
                        } else {
                            BleOnboardingFragment.this.onStateUpdate();
                        }
                    }
                } else {
                    // Unchecking revokes nothing. onStateUpdate sets the switch back to checked
                    // while the permissions are still held.
                    BleOnboardingFragment.this.onStateUpdate();
                }
            }
        });
    }
}
