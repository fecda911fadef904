/*
 * Onboarding page where the passiveStartToggle switch decides whether keyless is enabled. The
 * constructor sets up a lazily created KeylessViewModel. onViewCreated attaches the two button
 * listeners and observes the view model's cemStatus: two states lock the toggle off and show a
 * warning, and any other state unlocks it. The continue button, handled in
 * OnboardingButtonClickListener, writes the toggle into the view model and then runs onContinue.
 * Views are looked up through findViewCached, whose cache is emptied when the view is destroyed.
 */
package app.onboarding.ble;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.evreza.car.ui.EvreZaState;
import app.evreza.car.ui.KeylessViewModel;
import app.ui.StringUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.telmeno.evreza.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import timber.log.Timber;

public final class OnboardingPassiveFragment extends BaseOnboardingFragment {
    public static final int REQUEST_CODE = 0;

    /**
     * FactoryProducer reads this when the view model is first resolved, so it must be set before
     * then or that first read throws.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Maps a view id, boxed as Integer, to the view found for it. Created on first lookup.
     */
    public HashMap viewCache;
    /**
     * Lazy holder created in the constructor; the view model itself is only obtained on the first
     * getValue call.
     */
    public final Lazy<KeylessViewModel> viewModel;

    /**
     * Returns the cached view for an id, or looks it up under the fragment's root view and stores
     * it. With no root view yet, or after it is gone, it returns null without caching. A lookup
     * that finds nothing stores null, and the next call searches again because a null entry counts
     * as a miss.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView() already empties the cache through clearViewCache, and the cache is
        // emptied again here, so later lookups search the next view instead of reusing views from
        // the old one.
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Wires up the buttons and follows the passive status of the car.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((MaterialButton) this.findViewCached(R.id.actionBtn)).setOnClickListener(new OnboardingButtonClickListener(0, this));
        ((MaterialButton) this.findViewCached(R.id.passiveStartOnboardingBtn)).setOnClickListener(new OnboardingButtonClickListener(1, this));
        // Bound to the view lifecycle owner, so updates stop once the view is destroyed and a
        // newly created view gets a new observer.
        this.viewModel.getValue().getCemStatus().observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object value) {
                EvreZaState evreZaState = (EvreZaState) value;
                Timber.d("Passive status is " + evreZaState);
                // Starting a delayed transition on the content layout animates the visibility and
                // state changes made below it in this callback.
                TransitionManager.beginDelayedTransition((ConstraintLayout) OnboardingPassiveFragment.this.findViewCached(se.telmeno.pakblesvc.R.id.content));
                // A null state falls through to the unlocked branch, just like any state other
                // than ordinal 0 or 1.
                if (evreZaState != null) {
                    int ordinal = evreZaState.ordinal();
                    // Depends on the declaration order of EvreZaState, so reordering its
                    // constants changes which states lock the toggle.
                    if (ordinal == 0 || ordinal == 1) {
                        CompoundButton compoundButton = (SwitchMaterial) OnboardingPassiveFragment.this.findViewCached(R.id.passiveStartToggle);
                        Intrinsics.checkNotNullExpressionValue(compoundButton, "passiveStartToggle");
                        compoundButton.setEnabled(false);
                        CompoundButton compoundButton2 = (SwitchMaterial) OnboardingPassiveFragment.this.findViewCached(R.id.passiveStartToggle);
                        Intrinsics.checkNotNullExpressionValue(compoundButton2, "passiveStartToggle");
                        compoundButton2.setChecked(false);
                        TextView textView2 = (TextView) OnboardingPassiveFragment.this.findViewCached(R.id.passiveWarning);
                        Intrinsics.checkNotNullExpressionValue(textView2, "passiveWarning");
                        textView2.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) OnboardingPassiveFragment.this.findViewCached(R.id.passiveWarning);
                        Intrinsics.checkNotNullExpressionValue(textView, "passiveWarning");
                        // Ordinal 0 shows the not-supported message, and ordinal 1 shows the
                        // calibration-required message; in both the toggle is forced off.
                        if (ordinal == 0) {
                            textView.setText(OnboardingPassiveFragment.this.getString(R.string.passive_features_not_supported_by_car_message));
                        } else {
                            textView.setText(OnboardingPassiveFragment.this.getString(R.string.passive_unlock_and_start_calibration_required_info));
                        }
                        return;
                    }
                }
                // Unlocked branch: hides the warning. For example, going from ordinal 1 to ordinal
                // 2 hides the message, enables the toggle and checks it.
                TextView textView = (TextView) OnboardingPassiveFragment.this.findViewCached(R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(textView, "passiveWarning");
                textView.setVisibility(View.GONE);
                CompoundButton compoundButton = (SwitchMaterial) OnboardingPassiveFragment.this.findViewCached(R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(compoundButton, "passiveStartToggle");
                // The toggle is only turned on again when it was locked, so repeated updates in an
                // unlocked state leave the user's own choice on an enabled toggle alone.
                if (!compoundButton.isEnabled()) {
                    CompoundButton compoundButton2 = (SwitchMaterial) OnboardingPassiveFragment.this.findViewCached(R.id.passiveStartToggle);
                    Intrinsics.checkNotNullExpressionValue(compoundButton2, "passiveStartToggle");
                    compoundButton2.setEnabled(true);
                    CompoundButton compoundButton3 = (SwitchMaterial) OnboardingPassiveFragment.this.findViewCached(R.id.passiveStartToggle);
                    Intrinsics.checkNotNullExpressionValue(compoundButton3, "passiveStartToggle");
                    compoundButton3.setChecked(true);
                }
            }
        });
    }

    /**
     * The constructor builds only the lazy chain; no view model or navigation lookup runs until
     * viewModel.getValue() is first called.
     */
    public OnboardingPassiveFragment() {
        // Supplies the injected factory, failing if it was never set.
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            FactoryProducer() {
                super(0);
            }

            @Override
            public ViewModelProvider.Factory invoke() {
                ViewModelProvider.Factory factory = OnboardingPassiveFragment.this.viewModelFactory;
                if (factory == null) {
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        // One lazy back stack entry is shared by both producers, so the user_graph entry is looked
        // up at most once for the store and the factory together.
        Lazy backStackEntry = StringUtils.lazy(new BackStackEntryProvider(this, R.id.user_graph));
        BackStackStoreProducer storeProducer = new BackStackStoreProducer(backStackEntry, null);
        // createViewModelLazy takes the KeylessViewModel class, the store producer and the factory
        // producer; the injected factory comes in through factoryProducer.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(KeylessViewModel.class), storeProducer, new BackStackFactoryProducer(factoryProducer, backStackEntry, null));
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_onboarding_passive_functions, container, false);
    }
}
