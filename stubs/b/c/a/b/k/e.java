// Stand-in for com.google.android.gms.tasks.OnFailureListener of play-services-tasks, under the shortened name that this code uses.
package b.c.a.b.k;

import com.google.android.gms.tasks.OnFailureListener;

public interface e extends OnFailureListener {
    /** onFailure */
    void c(Exception exception);

    @Override
    default void onFailure(Exception exception) {
        c(exception);
    }
}
