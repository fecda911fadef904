package com.telmeno.evreza.ui.main;

import androidx.lifecycle.ViewModelStore;
import o.r.f;

import app.navigation.BackStackEntries;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the back stack entry's view-model store. The entry comes from the shared Lazy, so it is
 * resolved at invoke time, not at construction.
 */
public final class BackStackStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   public final Lazy backStackEntryLazy;

   @Override
   public final ViewModelStore invoke() {
      f backStackEntry = (f)this.backStackEntryLazy.getValue();
      return BackStackEntries.getViewModelStore(backStackEntry, "backStackEntry", "backStackEntry.viewModelStore");
   }

   public BackStackStoreProvider(Lazy lazy, s.q.f dcMarker) {
      super(0);
      this.backStackEntryLazy = lazy;
   }
}
