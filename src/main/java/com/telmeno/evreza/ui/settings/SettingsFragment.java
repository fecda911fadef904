/*
 * Settings screen that shows firmware and MCU versions, the user's email, a selectable list of
 * cars and passive-start controls. KeylessViewModel and CarViewModel are created lazily in the
 * store of the user graph's back stack entry, so other screens in that graph can share them; the
 * provider classes in this package feed that lookup. onViewCreated wires clicks and LiveData
 * observers, finding views through findCachedView. CarAdapter renders the cars and hands each
 * holder this fragment as its CarSelectListener. onCarSelected updates the radio buttons at once
 * and applies the choice through CarViewModel after a delay.
 */
package com.telmeno.evreza.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.SessionManager;
import app.evreza.car.ui.CarSelectFunction;
import app.evreza.car.ui.CarViewModel;
import app.evreza.car.ui.KeylessViewModel;
import app.evreza.car.ui.LogDoneConsumer;
import app.evreza.car.ui.LogErrorConsumer;
import app.settings.CarListObserver;
import app.settings.CarObserver;
import app.settings.CarSelectClickListener;
import app.settings.CarSelectListener;
import app.settings.LogoutClickListener;
import app.settings.PassiveStartToggleListener;
import app.settings.PassiveStatusObserver;
import app.ui.StringUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.transition.MaterialSharedAxis;
import com.telmeno.evreza.R;
import com.telmeno.evreza.data.db.car.Car;

import dagger.android.support.DaggerFragment;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDelay;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * CarAdapter receives this fragment as its CarSelectListener, and each view holder keeps that
 * reference.
 */
public final class SettingsFragment extends DaggerFragment implements CarSelectListener {
    public static final int NO_FLAGS = 0;
    /**
     * Maps a boxed view id to the View found under the root; it is created on first use and
     * emptied in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * ViewModelFactoryProvider reads this when a view model is first created; if it is still null
     * then, the back stack entry's default factory is used.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public Function0<Unit> pendingAction;
    /**
     * Must be set before onViewCreated, which reads the stored user email through it.
     */
    public SessionManager deviceConfig;

    /**
     * Created in the constructor, but the view model itself is built only on the first
     * getSettingsViewModel call.
     */
    public final Lazy settingsViewModel$delegate;

    public final Lazy carAdapter$delegate;

    public final Lazy carViewModel$delegate;

    public SettingsFragment() {
        final class CarAdapterProvider extends Lambda<CarAdapter> implements Function0<CarAdapter> {
            CarAdapterProvider() {
                super(0);
            }

            @Override
            public CarAdapter invoke() {
                return new CarAdapter(SettingsFragment.this);
            }
        }
        // The adapter is built on the first getCarAdapter call, with this fragment as its
        // listener.
        carAdapter$delegate = LazyKt.lazy(new CarAdapterProvider());
        // Both view models are scoped to the back stack entry of the user graph.
        ViewModelFactoryProvider settingsFactoryProvider = new ViewModelFactoryProvider(0, this);
        // This Lazy is passed to both the store provider and the factory provider, so one back
        // stack lookup serves both.
        Lazy settingsBackStackEntry = LazyKt.lazy(new NavGraphProvider(0, R.id.user_graph, this));
        BackStackViewModelStoreProvider settingsStoreProvider = new BackStackViewModelStoreProvider(0, settingsBackStackEntry, null);
        // Nothing is resolved here; the first getSettingsViewModel call needs the fragment to be
        // hosted by a NavController with the user graph on its back stack.
        settingsViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(KeylessViewModel.class), settingsStoreProvider,
                new BackStackViewModelFactoryProvider(0, settingsFactoryProvider, settingsBackStackEntry, null));
        // The car view model repeats the same wiring with its own entry Lazy; both resolve to
        // R.id.user_graph, so both view models sit in one store.
        ViewModelFactoryProvider carFactoryProvider = new ViewModelFactoryProvider(1, this);
        Lazy carBackStackEntry = LazyKt.lazy(new NavGraphProvider(1, R.id.user_graph, this));
        BackStackViewModelStoreProvider carStoreProvider = new BackStackViewModelStoreProvider(1, carBackStackEntry, null);
        carViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CarViewModel.class), carStoreProvider,
                new BackStackViewModelFactoryProvider(1, carFactoryProvider, carBackStackEntry, null));
    }

    /**
     * Holds the car list and the current selection as public fields that callers replace; rows are
     * rebound from these values.
     */
    public static final class CarAdapter extends RecyclerView.Adapter {
        public final CarSelectListener listener;
        /**
         * Null means no car is selected, so every radio button is unchecked.
         */
        public Car selectedCar;
        /**
         * Starts empty, so the list shows no rows until it is replaced.
         */
        public List<Car> cars = new ArrayList<>();

        public static final class CarViewHolder extends RecyclerView.ViewHolder {
            public Car car;
            public final CarSelectListener carListener;

            public CarViewHolder(View itemView, CarSelectListener carListener) {
                super(itemView);
                this.carListener = carListener;
            }

            /**
             * Matches by VIN, not by object identity, so a different Car instance for the same
             * vehicle still shows as selected; Objects.equals also treats two null VINs as equal.
             */
            public final void bindSelection(Car selectedCar) {
                boolean selected;
                if (selectedCar != null) {
                    // car must already have been set by onBindViewHolder, or reading its VIN
                    // throws.
                    Car car = this.car;
                    selected = Objects.equals(car.getVin(), selectedCar.getVin());
                } else {
                    selected = false;
                }
                View view = this.itemView;
                MaterialRadioButton radioButton = (MaterialRadioButton) view.findViewById(R.id.selectedIV);
                radioButton.setChecked(selected);
            }
        }

        public CarAdapter(CarSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.cars.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false);
            return new CarViewHolder(itemView, this.listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CarViewHolder carViewHolder = (CarViewHolder) holder;
            // position comes from the RecyclerView and stays below getItemCount, that is, the size
            // of cars.
            Car car = this.cars.get(position);
            Car selected = this.selectedCar;
            // The car is stored before bindSelection, which compares its VIN against the
            // selection.
            carViewHolder.car = car;
            View view = carViewHolder.itemView;
            AppCompatTextView licenseView = (AppCompatTextView) view.findViewById(R.id.carLicenseTV);
            licenseView.setText(car.getDisplayName());
            carViewHolder.bindSelection(selected);
            // A fresh listener on every bind ties the tap to the car now at this position, since
            // holders are recycled for other positions.
            carViewHolder.itemView.setOnClickListener(new CarSelectClickListener(carViewHolder, car));
        }
    }

    /**
     * The first call creates the view model in the user graph entry's store; later calls return
     * the same instance.
     */
    public final KeylessViewModel getSettingsViewModel() {
        return (KeylessViewModel) this.settingsViewModel$delegate.getValue();
    }

    public final CarAdapter getCarAdapter() {
        return (CarAdapter) this.carAdapter$delegate.getValue();
    }

    public final CarViewModel getCarViewModel() {
        return (CarViewModel) this.carViewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // One transition uses forward false and the other forward true.
        setReturnTransition(new MaterialSharedAxis(MaterialSharedAxis.Z, false));
        setEnterTransition(new MaterialSharedAxis(MaterialSharedAxis.Z, true));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing makes findCachedView search the
        // next view instead of returning them.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The container keeps its layout top padding and gets the status bar inset added on top;
        // see InsetsPaddingListener.
        ConstraintLayout mainContainer = (ConstraintLayout) findCachedView(R.id.main_container);
        StringUtils.applyInsets(mainContainer, InsetsPaddingListener.INSTANCE);
        Bundle arguments = getArguments();
        // The detailed rows are made visible only when this argument is true.
        // Otherwise they keep the visibility set in the layout.
        if (arguments != null && arguments.getBoolean("com.telmeno.evreza.ui.settings.SettingsFragment.SHOW_DETAILED_SETTINGS", false)) {
            ConstraintLayout passiveStartContainer = (ConstraintLayout) findCachedView(R.id.passiveStartContainer);
            passiveStartContainer.setVisibility(View.VISIBLE);
            View passiveStartLine = findCachedView(R.id.passiveStartLine);
            passiveStartLine.setVisibility(View.VISIBLE);
            MaterialButton onboardingButton = (MaterialButton) findCachedView(R.id.passiveStartOnboardingBtn);
            onboardingButton.setVisibility(View.VISIBLE);
            AppCompatTextView calibrationButton = (AppCompatTextView) findCachedView(R.id.calibrationBtn);
            calibrationButton.setVisibility(View.VISIBLE);
            View calibrationLine = findCachedView(R.id.calibrationLine);
            calibrationLine.setVisibility(View.VISIBLE);
        }
        ((MaterialToolbar) findCachedView(R.id.settingsToolbar)).setNavigationOnClickListener(new SettingsClickListener(1, this));
        AppCompatTextView toolbarTitle = (AppCompatTextView) findCachedView(R.id.settingsToolbarTitle);
        toolbarTitle.setText(getString(R.string.settings));
        ((AppCompatTextView) findCachedView(R.id.calibrationBtn)).setOnClickListener(new SettingsClickListener(2, this));
        ((MaterialButton) findCachedView(R.id.passiveStartOnboardingBtn)).setOnClickListener(new SettingsClickListener(3, this));
        ((AppCompatTextView) findCachedView(R.id.carSelector)).setOnClickListener(new SettingsClickListener(4, this));
        ((AppCompatTextView) findCachedView(R.id.aboutInfoTitleTV)).setOnClickListener(new SettingsClickListener(5, this));
        ((AppCompatTextView) findCachedView(R.id.logoutBtn)).setOnClickListener(new LogoutClickListener(this));
        ((AppCompatTextView) findCachedView(R.id.licenses)).setOnClickListener(new SettingsClickListener(6, this));
        ((AppCompatTextView) findCachedView(R.id.privacy)).setOnClickListener(new SettingsClickListener(7, this));
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are not doubled when the view is created again.
        getSettingsViewModel().getFirmwareVersion().observe(getViewLifecycleOwner(), new SettingsObserver<>(0, this));
        getSettingsViewModel().getMcuVersion().observe(getViewLifecycleOwner(), new SettingsObserver<>(1, this));
        ((AppCompatTextView) findCachedView(R.id.manualBtn)).setOnClickListener(new SettingsClickListener(0, this));
        AppCompatTextView emailView = (AppCompatTextView) findCachedView(R.id.telmenoId);
        // deviceConfig must already be set, or this throws; when no email is stored, the default
        // passed to getString is shown.
        SessionManager sessionManager = this.deviceConfig;
        SharedPreferences sharedPreferences = sessionManager.pakPreferences.sharedPrefs;
        emailView.setText(sharedPreferences.getString("USER_EMAIL_PREFS_NAME", ""));
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.carRecyclerView);
        // Vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // getCarAdapter creates the adapter on first use; the same adapter survives view
        // recreation along with the fragment.
        recyclerView.setAdapter(getCarAdapter());
        // Both car observers are registered after the adapter is attached to the RecyclerView.
        getCarViewModel().carLiveData.observe(getViewLifecycleOwner(), new CarObserver<>(this));
        getCarViewModel().carsLiveData.observe(getViewLifecycleOwner(), new CarListObserver<>(this));
        getSettingsViewModel().getCemStatus().observe(getViewLifecycleOwner(), new PassiveStatusObserver<>(this));
    }

    /**
     * Returns null when the fragment has no view. A null result from findViewById is cached too, but a null
     * entry is looked up again on the next call.
     */
    public View findCachedView(int id) {
        // Created on first use; onDestroyView empties the map but does not remove it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            // Before onCreateView or after onDestroyView getView is null, and nothing is cached.
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Enables the toggle, hides the warning and only then makes the whole
     * container clickable.
     */
    public static final void enablePassiveStart(SettingsFragment settingsFragment) {
        // Requires the view to exist; with no view, findCachedView returns null and these calls
        // throw.
        SwitchMaterial switchMaterial = (SwitchMaterial) settingsFragment.findCachedView(R.id.passiveStartToggle);
        switchMaterial.setEnabled(true);
        TextView textView = (TextView) settingsFragment.findCachedView(R.id.passiveWarning);
        textView.setVisibility(View.GONE);
        ((ConstraintLayout) settingsFragment.findCachedView(R.id.passiveStartContainer)).setOnClickListener(new PassiveStartToggleListener(settingsFragment));
    }

    @Override
    public void onCarSelected(Car car) {
        // Only positions with an attached holder are updated in place; off-screen positions return
        // no holder and are skipped, and take the adapter's selection when they are bound.
        getCarAdapter().selectedCar = car;
        // The count is read once, so the loop covers the list as it was when the selection
        // changed.
        int itemCount = getCarAdapter().getItemCount();
        for (int position = 0; position < itemCount; position++) {
            // findViewHolderForAdapterPosition gives null for positions with no attached holder,
            // which the check below skips.
            RecyclerView.ViewHolder holder = ((RecyclerView) findCachedView(R.id.carRecyclerView)).findViewHolderForAdapterPosition(position);
            if (holder != null) {
                ((CarAdapter.CarViewHolder) holder).bindSelection(car);
            }
        }
        CarViewModel carViewModel = getCarViewModel();
        // A newer selection cancels the pending one; the selection is applied after a short delay.
        Disposable selectionDisposable = carViewModel.subscription;
        if (selectionDisposable != null) {
            selectionDisposable.dispose();
        }
        // Example: choosing car A and then car B within 500 ms disposes A's pending emission, so
        // only B reaches CarSelectFunction.
        ObservableJust<Car> just = new ObservableJust<>(car);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The 500 ms delay timer runs on the computation scheduler; observeOn then moves the
        // selection step to the main thread.
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The LogErrorConsumer passed as the error handler means a failed selection is logged
        // rather than thrown as an unhandled Rx error. The selection runs on the main thread, so
        // that the car screen sees hasVin go false (and disconnects) before the new car's true.
        carViewModel.subscription = new ObservableDelay<>(just, 500L, unit, scheduler, false)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new CarSelectFunction<>(carViewModel, car))
                .subscribeOn(scheduler)
                .subscribe(LogDoneConsumer.INSTANCE, LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
