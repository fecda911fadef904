package app.di;

import com.telmeno.evreza.network.TicketFetcherJobService;

/**
 * Empty subclass that ties the base type to TicketFetcherJobService and adds no members.
 */
public abstract class TicketFetcherSubcomponentBuilder extends p.a.a.a_2<TicketFetcherJobService> {
}
