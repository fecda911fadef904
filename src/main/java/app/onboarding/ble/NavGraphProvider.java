package app.onboarding.ble;

import androidx.fragment.app.Fragment;

import com.telmeno.evreza.R;

/**
 * Looks up the back stack entry of the user_graph navigation graph.
 */
public final class NavGraphProvider
extends s.o.c.j
implements s.o.b.a<o.r.f> {
    public final Fragment fragment;

    public NavGraphProvider(Fragment fragment, int graphId) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Evaluated lazily, so user_graph must be on the back stack when the view model is first read.
     */
    @Override
    public o.r.f invoke() {
        return new o.r.f(o.i.b.d.p(this.fragment).getBackStackEntry(R.id.user_graph));
    }
}
