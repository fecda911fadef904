package com.telmeno.evreza.ui.main;

import androidx.fragment.app.Fragment;

import com.telmeno.evreza.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import o.i.b.d;
import o.r.f;

/**
 * Supplies the f for R.id.user_graph from the fragment. It runs only when the wrapping Lazy is
 * first read.
 */
public final class NavControllerProvider extends Lambda<f> implements Function0<f> {
   public final Fragment fragment;

   public NavControllerProvider(Fragment fragment, int id) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public f invoke() {
      return new f(d.p(this.fragment).getBackStackEntry(R.id.user_graph));
   }
}
