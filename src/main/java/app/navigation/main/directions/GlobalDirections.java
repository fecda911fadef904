package app.navigation.main.directions;

import com.telmeno.evreza.R;

/**
 * The global actions of the main navigation graph (res/xml/nav_graph.xml), as the
 * navigation plugin would generate them.
 */
public final class GlobalDirections {
    private GlobalDirections() {
    }

    public static o.r.a actionGlobalUserGraph() {
        return new o.r.a(R.id.action_global_user_graph);
    }
}
