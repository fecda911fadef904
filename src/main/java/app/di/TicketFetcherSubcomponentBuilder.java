/*
 * Abstract dagger-android builder for the TicketFetcherJobService injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.network.TicketFetcherJobService;

public abstract class TicketFetcherSubcomponentBuilder extends AndroidInjector.Builder<TicketFetcherJobService> {
}
