/*
 * Completion action for the ticket fetch job: it logs, schedules the next ticket update for the
 * current key when one is stored, and then tells the job scheduler the job is done.
 */
package app.pki;

import android.app.job.JobParameters;
import android.content.Context;

import app.prefs.CarPrefs;
import com.telmeno.evreza.network.TicketFetcherJobService;
import timber.log.Timber;
import io.reactivex.functions.Action;

public final class TicketJobDoneAction
        implements Action {



    @Override
    public final void run() {
        Timber.d("Done updating ticket");
        CarPrefs pakPrefs = this.service.pakPreferences;
        String currentKeyId = pakPrefs.getCurrentKeyId();

        // Without a current key id there is nothing to schedule, so the chain of updates stops
        // here.
        if (currentKeyId != null) {
            Context context = this.service.getApplicationContext();
            TicketFetcherJobService.scheduleTicketUpdate(context, currentKeyId);
        }
        // Called last and with false, so the finished job itself is not retried.
        this.service.jobFinished(this.parameters, false);
    }


    public final TicketFetcherJobService service;
    public final JobParameters parameters;

    public TicketJobDoneAction(TicketFetcherJobService service, JobParameters parameters) {
        this.service = service;
        this.parameters = parameters;
    }
}
