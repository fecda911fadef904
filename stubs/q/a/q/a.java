// Stand-in for io.reactivex.functions.Action of RxJava 2, under the shortened name that this code uses.
package q.a.q;

import io.reactivex.functions.Action;

/** The app implements run() itself (TicketJobDoneAction, lambdas). */
public interface a extends Action {
}
