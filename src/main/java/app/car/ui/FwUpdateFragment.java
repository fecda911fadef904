/*
 * Shows firmware update progress. The view model comes from a lazy scoped to the user_graph
 * navigation entry and built with the assigned factory, so it lives as long as that entry rather
 * than this fragment. Once the view exists, the percentage label is reset to 0 % and a
 * FwUpdateProgressObserver, bound to the view lifecycle, feeds updates into it. Views are found
 * through a per-view cache that is cleared when the view is destroyed.
 */
package app.car.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import app.evreza.car.ui.KeylessViewModel;

import dagger.android.support.DaggerFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FwUpdateFragment extends DaggerFragment {

    /**
     * Must be assigned before the view model is first requested; FactoryProvider throws while it
     * is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Maps view ids to views found under the root, and is created on the first lookup.
     */
    public HashMap viewCache;
    public final Lazy viewModelLazy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.telmeno.evreza.R.layout.fragment_fw_update, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppCompatTextView progressPercentageTV = (AppCompatTextView) findCachedView(com.telmeno.evreza.R.id.progressPercentageTV);
        Intrinsics.checkNotNullExpressionValue(progressPercentageTV, "progressPercentageTV");
        progressPercentageTV.setVisibility(View.VISIBLE);
        // Looked up again through the cache, so this returns the same view as above.
        AppCompatTextView shownPercentageTV = (AppCompatTextView) findCachedView(com.telmeno.evreza.R.id.progressPercentageTV);
        Intrinsics.checkNotNullExpressionValue(shownPercentageTV, "progressPercentageTV");
        shownPercentageTV.setText("0 %");
        ((KeylessViewModel) viewModelLazy.getValue()).getFwUpdatePercent().observe(getViewLifecycleOwner(), new FwUpdateProgressObserver<>(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy, so a recreated view is not served stale
        // entries.
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view for the id, or else searches the fragment's root and caches the
     * result. Without a root it returns null and caches nothing. An id that is not found caches
     * null, which reads as a miss, so it is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View cached = (View) viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            viewCache.put(id, found);
            return found;
        } else {
            return cached;
        }
    }

    public FwUpdateFragment() {
        Lazy navEntry;
        FwUpdateFragment.FactoryProvider factoryProvider = new FwUpdateFragment.FactoryProvider();
        // Nothing is resolved in the constructor, and both lookups run only when the view model is
        // first requested.
        navEntry = LazyKt.lazy(new NavControllerLookup(this, com.telmeno.evreza.R.id.user_graph));
        // The store lookup and the factory lookup share one lazy entry, so both resolve the same
        // back stack entry.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(KeylessViewModel.class), new BackStackEntryLookup(navEntry, null), new ViewModelFactoryLookup(factoryProvider, navEntry, null));
    }

    protected final class FactoryProvider extends Lambda implements Function0 {
        @Override
        public final ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory factory = FwUpdateFragment.this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }

            return factory;
        }

        FactoryProvider() {
            super(0);
        }
    }
}
