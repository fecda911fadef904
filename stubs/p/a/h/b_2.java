// Stand-in for dagger.android.support.DaggerFragment of dagger-android-support, under the shortened name that this code uses.
package p.a.h;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment;

/**
 * In the release build DaggerFragment extends a shortened androidx Fragment, and the code's
 * fragments override and call that Fragment's members under their shortened names. Each
 * lifecycle method that the FragmentManager calls here runs the real one and then the shortened
 * one (empty here; T, the view, defaults to the real onCreateView), so a fragment may override
 * either name; the code's inlined "b0 = true" (mCalled) is then harmless. The fields b0, d0 and D stand for Fragment's mCalled, mView and
 * mArguments: d0 follows getView() and D follows getArguments().
 *
 * The code's injectors write the fragment's injector into the public field androidInjector (the
 * real one is package-private); androidInjector() hands that one to the library.
 */
public abstract class b_2 extends DaggerFragment implements o.o.d0 {
    public p.a.d<?> androidInjector;
    /** mCalled */
    public boolean b0;
    /** mView */
    public View d0;
    /** mArguments */
    public Bundle D;

    private boolean followsView;

    @Override
    @SuppressWarnings("unchecked")
    public AndroidInjector<Object> androidInjector() {
        return (AndroidInjector<Object>) (AndroidInjector<?>) androidInjector;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        D = getArguments();
        if (!followsView) {
            followsView = true;
            getViewLifecycleOwnerLiveData().observeForever(owner -> d0 = getView());
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        D = args;
    }

    // Members the code calls under their shortened names.

    /** getString */
    public final String C(int resId) {
        return getString(resId);
    }

    /** getViewLifecycleOwner */
    public LifecycleOwner D() {
        return getViewLifecycleOwner();
    }

    /** getActivity */
    public final FragmentActivity n() {
        return getActivity();
    }

    /** getChildFragmentManager */
    public final FragmentManager p() {
        return getChildFragmentManager();
    }

    /** getContext */
    public Context q() {
        return getContext();
    }

    /** requestPermissions */
    @SuppressWarnings("deprecation")
    public final void r0(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** requireContext */
    public final Context s0() {
        return requireContext();
    }

    /** getResources */
    public final Resources y() {
        return getResources();
    }

    /** startActivity */
    public void G0(Intent intent) {
        startActivity(intent);
    }

    // Lifecycle methods: the real one, then the shortened one.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        P(savedInstanceState);
    }

    /** onCreate */
    public void P(Bundle savedInstanceState) {
        b0 = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return T(inflater, container, savedInstanceState);
    }

    /** onCreateView */
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        m0(view, savedInstanceState);
    }

    /** onViewCreated */
    public void m0(View view, Bundle savedInstanceState) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        J(savedInstanceState);
    }

    /** onActivityCreated */
    public void J(Bundle savedInstanceState) {
        b0 = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        i0();
    }

    /** onResume */
    public void i0() {
        b0 = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        l0();
    }

    /** onStop */
    public void l0() {
        b0 = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        V();
    }

    /** onDestroyView */
    public void V() {
        b0 = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        U();
    }

    /** onDestroy */
    public void U() {
        b0 = true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        K(requestCode, resultCode, data);
    }

    /** onActivityResult */
    public void K(int requestCode, int resultCode, Intent data) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        h0(requestCode, permissions, grantResults);
    }

    /** onRequestPermissionsResult */
    public void h0(int requestCode, String[] permissions, int[] grantResults) {
    }
}
