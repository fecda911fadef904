/*
 * Maps a list of tickets to an Optional of the ticket matching the given vin, which fetchTicket
 * uses as its fallback.
 */
package app.data;

import app.pki.Ticket;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Optional;

import io.reactivex.functions.Function;

public final class TicketByVinFinder<T, R> implements Function<T, Optional<Ticket>> {

    public final String vin;

    /** Returns the last ticket in the list that belongs to the vin */
    @Override
    public Optional<Ticket> apply(T o) {
        List tickets = (List) o;

        // Walking backward makes the last match win. For [A(v1), B(v2), C(v1)] and v1, it returns
        // C; with no match it returns an empty Optional.
        for (ListIterator current = tickets.listIterator(tickets.size()); current.hasPrevious(); ) {
            Ticket ticket = (Ticket) current.previous();
            if (Objects.equals(ticket.vin, vin)) {
                return Optional.ofNullable(ticket);
            }
        }
        return Optional.ofNullable(null);
    }

    public TicketByVinFinder(String vin) {
        this.vin = vin;
    }
}
