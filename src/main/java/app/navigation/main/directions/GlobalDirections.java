package app.navigation.main.directions;

import androidx.navigation.ActionOnlyNavDirections;

import com.telmeno.evreza.R;

/**
 * The global actions of the main navigation graph (res/xml/nav_graph.xml), as the
 * navigation plugin would generate them.
 */
public final class GlobalDirections {
    private GlobalDirections() {
    }

    public static ActionOnlyNavDirections actionGlobalUserGraph() {
        return new ActionOnlyNavDirections(R.id.action_global_user_graph);
    }
}
