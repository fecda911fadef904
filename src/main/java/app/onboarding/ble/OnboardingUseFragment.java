package app.onboarding.ble;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.telmeno.evreza.R;

import java.util.HashMap;

public final class OnboardingUseFragment extends BaseOnboardingFragment {
    public HashMap _$_findViewCache;

    /**
     * Clears cached views after the base class so later lookups find views of the current
     * hierarchy.
     */
    @Override
    public void V() {
        super.V();
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Continues the onboarding when the action button is clicked.
     */
    @Override
    public void m0(View view, Bundle savedInstanceState) {
        // Same lookup-and-cache logic as findViewCached, inlined for the action button.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View actionBtn = (View) this._$_findViewCache.get(R.id.actionBtn);
        if (actionBtn == null) {
            View rootView = this.d0;
            if (rootView == null) {
                // With no root view, actionBtn stays null and the setOnClickListener call below
                // throws a NullPointerException.
                actionBtn = null;
            } else {
                actionBtn = rootView.findViewById(R.id.actionBtn);
                this._$_findViewCache.put(R.id.actionBtn, actionBtn);
            }
        }
        ((MaterialButton) actionBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Does nothing if onContinue was never set.
                OnboardingUseFragment.this.notifyContinue();
            }
        });
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onStateUpdate() {
    }

    @Override
    public View T(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        s.o.c.i.e(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_onboarding_use, viewGroup, false);
    }
}
