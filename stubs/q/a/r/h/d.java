// Stand-in for io.reactivex.internal.util.ExceptionHelper of RxJava 2, under the shortened name that this code uses.
package q.a.r.h;

import io.reactivex.internal.util.ExceptionHelper;

public final class d {
    private d() {
    }

    /** wrapOrThrow */
    public static RuntimeException a(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }
}
