// Stand-in for androidx.navigation.ActionOnlyNavDirections of navigation-common, under the shortened name that this code uses.
package o.r;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/** The real class is final, so this wraps one. */
public final class a implements NavDirections {
    private final ActionOnlyNavDirections directions;

    public a(int actionId) {
        this.directions = new ActionOnlyNavDirections(actionId);
    }

    @Override
    public int getActionId() {
        return directions.getActionId();
    }

    @Override
    public Bundle getArguments() {
        return directions.getArguments();
    }
}
