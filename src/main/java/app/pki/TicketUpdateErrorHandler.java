/*
 * Error consumer for the ticket fetch job that logs the failure and ends the job with a retry
 * request.
 */
package app.pki;

import android.app.job.JobParameters;

import com.telmeno.evreza.network.TicketFetcherJobService;
import timber.log.Timber;
import io.reactivex.functions.Consumer;

public final class TicketUpdateErrorHandler implements Consumer {
    public final TicketFetcherJobService service;
    public final JobParameters parameters;


    @Override
    public void accept(Object error) {
        Throwable throwable = (Throwable) error;
        Timber.e(throwable, "Unable to update ticket");
        // Passing true asks JobScheduler to reschedule the job under its back-off policy rather
        // than treating it as complete.
        service.jobFinished(parameters, true);
    }

    public TicketUpdateErrorHandler(TicketFetcherJobService service, JobParameters parameters) {
        this.service = service;
        this.parameters = parameters;
    }
}
