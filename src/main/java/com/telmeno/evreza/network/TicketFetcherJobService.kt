/*
 * Keeps the ticket from getCurrentKeyId updated in the background through one job with id 20. The
 * companion methods work out how long until that ticket needs its regular update and schedule the
 * job for then. onStartJob checks the ticket again: it reschedules itself if it is still early, or
 * runs the repository update on an I/O thread and passes the outcome to the done and error
 * handlers on the main thread.
 */
package com.telmeno.evreza.network

import app.data.CarRepository
import app.prefs.CarPrefs
import app.pki.TicketJobDoneAction
import app.pki.TicketUpdateErrorHandler
import app.ui.StringUtils
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.telmeno.evreza.data.db.car.Car
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class TicketFetcherJobService : JobService() {
    /**
     * Holds the running update so onStopJob can dispose it; it is set only in the update branch.
     */
    private var ticketSubscription: Disposable? = null
    @Inject lateinit var carDataSource: CarRepository
    @Inject lateinit var pakPreferences: CarPrefs

    override fun onStartJob(parameters: JobParameters?): Boolean {
        // With no current car the method returns false, so the system treats the job as having no
        // work left, and no new job is scheduled.
        carDataSource.getCurrentCar() ?: return false
        val ticket = pakPreferences.getCurrentKeyId()
        if (ticket.isNullOrEmpty()) {
            // A null or empty ticket ends the job without scheduling another, so updates stop
            // until a companion method is called again.
            jobFinished(parameters, false)
        } else if (!Car.ticketValidityLowerThanRegularThreshold(ticket)) {
            Timber.d("Not time to update ticket yet.")
            // The next run is set for the ticket's update point; true would only ask for a
            // back-off retry.
            scheduleTicketUpdate(applicationContext, ticket)
            jobFinished(parameters, false)
        } else {
            Timber.d("Updating ticket")
            ticketSubscription = carDataSource.updateTickets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    TicketJobDoneAction(this, parameters),
                    TicketUpdateErrorHandler(this, parameters)
                )
        }
        // True tells the system that work may still be running; in the update branch the job stays
        // open until the handlers given these parameters report back.
        return true
    }

    override fun onStopJob(parameters: JobParameters?): Boolean {
        Timber.d("onStopJob")
        ticketSubscription?.dispose()
        // Returning true asks the system to reschedule the stopped job under its retry policy.
        return true
    }

    override fun onCreate() {
        super.onCreate()
        StringUtils.inject(this)
    }

    companion object {
        @JvmStatic
        fun scheduleIfNotPending(context: Context, currentTicket: String) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Only a pending job with id 20, the id scheduleTicketUpdate uses, counts; any other
            // pending job is ignored.
            val notPending = !jobScheduler.allPendingJobs.any { info ->
                info.id == 20
            }
            if (notPending) {
                scheduleTicketUpdate(context, currentTicket)
            }
        }

        @JvmStatic
        fun scheduleTicketUpdate(context: Context, currentTicket: String) {
            if (currentTicket.isEmpty()) return
            Timber.d("Scheduling a job for ticket to be updated.")
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Cancelling first leaves at most one update job with id 20.
            jobScheduler.cancel(20)
            val minimumLatency = Car.getTimeTilRegularTicketUpdate(currentTicket)
            // -1 is what a ticket that does not decode gives: no job is scheduled for it, or the
            // job would run at once and schedule itself again with the same ticket without end.
            if (minimumLatency == -1.0) return
            val jobInfo = JobInfo.Builder(20, ComponentName(context, TicketFetcherJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(minimumLatency.toLong())
                .build()
            jobScheduler.schedule(jobInfo)
        }
    }
}
