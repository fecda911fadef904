/*
 * Registers three event handlers on the ReadyForScanResult state definition builder, each pairing
 * a Matcher.any for one event class with a transition object built from that same builder.
 * Registration happens in a fixed order (LoadTicket, DisconnectAndEvaluate, StartScanner), and
 * invoke returns Unit once all three are added.
 */
package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import com.tinder.StateMachine;
import com.tinder.StateMachine.GraphBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless and shared. It wires the LoadTicket, DisconnectAndEvaluate and StartScanner
 * transitions for the ReadyForScanResult state.
 */
public final class ReadyForScanResultTransitions extends Lambda<Unit>
        implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.ReadyForScanResult>, Unit> {
    public static final ReadyForScanResultTransitions INSTANCE = new ReadyForScanResultTransitions();

    public ReadyForScanResultTransitions() {
        // The 1 passed to the Kotlin Lambda base is the arity, matching invoke's single builder
        // argument.
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.ReadyForScanResult> builder) {
        // The builder is not null-checked first, so a null builder fails on this first on call.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.LoadTicket.class), new ReadyForScanResultOnLoadTicketTransition(builder));
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new ReadyForScanResultOnDisconnectAndEvaluateTransition(builder));
        // A StartScanner received here re-enters ReadyForScanResult with the event's pairData and
        // is not ignored.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.StartScanner.class), new ReadyForScanResultOnStartScannerTransition(builder));
        return Unit.INSTANCE;
    }
}
