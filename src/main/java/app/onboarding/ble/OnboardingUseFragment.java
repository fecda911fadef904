package app.onboarding.ble;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.telmeno.evreza.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Simple onboarding page whose only action is a button that runs the onContinue callback. It
 * inflates its layout, then in onViewCreated looks up actionBtn through a small id-to-view cache
 * and attaches the click handler. The cache is emptied when the view is destroyed, so a recreated
 * view is searched again.
 */
public final class OnboardingUseFragment extends BaseOnboardingFragment {
    /**
     * Maps a view id to its view; created on first use in onViewCreated.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        // The base method has already emptied the cache through clearViewCache, and it is emptied
        // again here.
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Continues the onboarding when the action button is clicked.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Reuses a cached button when there is one; otherwise it searches the root view and caches
        // the result.
        View actionBtn = (View) this.viewCache.get(R.id.actionBtn);
        if (actionBtn == null) {
            View rootView = getView();
            if (rootView == null) {
                actionBtn = null;
            } else {
                actionBtn = rootView.findViewById(R.id.actionBtn);
                this.viewCache.put(R.id.actionBtn, actionBtn);
            }
        }
        ((MaterialButton) actionBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                OnboardingUseFragment.this.notifyContinue();
            }
        });
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onStateUpdate() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_onboarding_use, container, false);
    }
}
