// Stand-in for io.reactivex.schedulers.Schedulers of RxJava 2, under the shortened name that this code uses.
package q.a.u;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The code reads the schedulers as fields. Each field hands every use on to Schedulers.io() or
 * computation(), as a call of those would, so RxJavaPlugins' scheduler handlers apply to it.
 */
public final class a {
    /** io() */
    public static final Scheduler b_4 = new Current(Schedulers::io);
    /** computation() */
    public static final Scheduler a_5 = new Current(Schedulers::computation);

    private a() {
    }

    private static final class Current extends Scheduler {
        private final Supplier<Scheduler> scheduler;

        Current(Supplier<Scheduler> scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public Worker createWorker() {
            return scheduler.get().createWorker();
        }

        @Override
        public long now(TimeUnit unit) {
            return scheduler.get().now(unit);
        }
    }
}
