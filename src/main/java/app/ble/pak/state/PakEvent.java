/*
 * Event types for a BLE session flow: each nested final class is one event, and all but Idle carry
 * the BleSessionParams of the session they concern. The events behave as values. Constructors
 * reject null parameters, equals matches only the same event class holding equal parameters, and
 * hashCode and toString are derived from those parameters. Idle carries nothing and relies on one
 * shared instance. LoadTicketFailed also holds a FailureReason, so two failures for equal params
 * still differ when their reasons are different objects.
 */
package app.ble.pak.state;

import app.ble.BleSessionParams;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PakEvent {

    /**
     * The reference is final and set once in the constructor, so the event always points at the
     * params it was built with.
     */
    public static final class ConnectToNode extends PakEvent {
        public final BleSessionParams bleData;

        public ConnectToNode(BleSessionParams bleSessionParams) {
            super(null);
            // Throws before assignment when given null, so bleData is never null in any
            // constructed event.
            Intrinsics.checkNotNullParameter(bleSessionParams, "bleData");
            this.bleData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            // The identity check comes first. Otherwise the other object must be this same class,
            // so a DisconnectAndEvaluate holding equal params is still unequal.
            if (!(this == obj)) {
                return (obj instanceof ConnectToNode) && Intrinsics.areEqual(this.bleData, ((ConnectToNode) obj).bleData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.bleData;
            // The null branch cannot be reached through the constructor. The result is the params'
            // own hash, so equal events always hash alike.
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            // Produces text such as OnConnectToNode(bleData=<params text>), where the params part
            // comes from BleSessionParams.toString.
            StringBuilder sb = new StringBuilder("OnConnectToNode(bleData=");
            sb.append(this.bleData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Built like ConnectToNode. Instances made from equal params are interchangeable as map keys
     * or set entries.
     */
    public static final class DisconnectAndEvaluate extends PakEvent {
        public final BleSessionParams bleData;

        public DisconnectAndEvaluate(BleSessionParams bleSessionParams) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "bleData");
            this.bleData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            // The instanceof test also rejects null, so equals(null) returns false instead of
            // throwing.
            if (!(this == obj)) {
                return (obj instanceof DisconnectAndEvaluate) && Intrinsics.areEqual(this.bleData, ((DisconnectAndEvaluate) obj).bleData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.bleData;
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OnDisconnectAndEvaluate(bleData=");
            sb.append(this.bleData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Value event holding one required params field, with equality and hashing taken from that
     * field alone.
     */
    public static final class FindGattConnection extends PakEvent {
        public final BleSessionParams bleData;

        public FindGattConnection(BleSessionParams bleSessionParams) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "bleData");
            this.bleData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            if (!(this == obj)) {
                return (obj instanceof FindGattConnection) && Intrinsics.areEqual(this.bleData, ((FindGattConnection) obj).bleData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.bleData;
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OnFindGattConnection(bleData=");
            sb.append(this.bleData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Two GattDisconnected events with equal params are equal even if created separately, so a set
     * keeps only one of them.
     */
    public static final class GattDisconnected extends PakEvent {
        public final BleSessionParams bleData;

        public GattDisconnected(BleSessionParams bleSessionParams) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "bleData");
            this.bleData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            if (!(this == obj)) {
                return (obj instanceof GattDisconnected) && Intrinsics.areEqual(this.bleData, ((GattDisconnected) obj).bleData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.bleData;
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OnGattDisconnected(bleData=");
            sb.append(this.bleData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Carries no session data. With no equals override, a freshly constructed Idle never equals
     * INSTANCE, so comparisons work only when INSTANCE is reused.
     */
    public static final class Idle extends PakEvent {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    /**
     * Same value rules as the other single-field events: a non-null params field drives equals,
     * hashCode and toString.
     */
    public static final class LoadTicket extends PakEvent {
        public final BleSessionParams bleData;

        public LoadTicket(BleSessionParams bleSessionParams) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "bleData");
            this.bleData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            if (!(this == obj)) {
                return (obj instanceof LoadTicket) && Intrinsics.areEqual(this.bleData, ((LoadTicket) obj).bleData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.bleData;
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OnLoadTicket(bleData=");
            sb.append(this.bleData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Pairs the session with the reason its load failed; the constructor requires both fields.
     */
    public static final class LoadTicketFailed extends PakEvent {
        public final BleSessionParams bleData;
        public final FailureReason reason;

        public LoadTicketFailed(BleSessionParams bleSessionParams, FailureReason failureReason) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "bleData");
            // This check runs after the bleData check, so when both arguments are null the
            // reported parameter is bleData.
            Intrinsics.checkNotNullParameter(failureReason, "reason");
            this.bleData = bleSessionParams;
            this.reason = failureReason;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoadTicketFailed)) {
                return false;
            }
            LoadTicketFailed loadTicketFailed = (LoadTicketFailed) obj;
            // The reason is compared with FailureReason's inherited equals, which is identity.
            // Rejected.INSTANCE therefore matches only itself, not a new Rejected().
            return Intrinsics.areEqual(this.bleData, loadTicketFailed.bleData) && Intrinsics.areEqual(this.reason, loadTicketFailed.reason);
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.bleData;
            int i = 0;
            // Computes 31 times the params hash plus the reason hash. For a params hash of 10 and
            // a reason hash of 7, this gives 317. Overflow wraps silently, which is acceptable for
            // a hash.
            int hashCode = (bleSessionParams != null ? bleSessionParams.hashCode() : 0) * 31;
            FailureReason failureReason = this.reason;
            if (failureReason != null) {
                i = failureReason.hashCode();
            }
            return hashCode + i;
        }

        public String toString() {
            // Prints both fields, for example OnLoadTicketFailed(bleData=..., reason=...). The
            // reason appears as Object's default class-and-hash text, because FailureReason has no
            // toString.
            StringBuilder sb = new StringBuilder("OnLoadTicketFailed(bleData=");
            sb.append(this.bleData);
            sb.append(", reason=");
            sb.append(this.reason);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class NodeConnected extends PakEvent {
        public final BleSessionParams bleData;

        public NodeConnected(BleSessionParams bleSessionParams) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "bleData");
            this.bleData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            if (!(this == obj)) {
                return (obj instanceof NodeConnected) && Intrinsics.areEqual(this.bleData, ((NodeConnected) obj).bleData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.bleData;
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OnNodeConnected(bleData=");
            sb.append(this.bleData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The field is named pairData instead of bleData, as in StartScanner and WaitForScan; its type
     * and null rule are the same.
     */
    public static final class RequestScanStart extends PakEvent {
        public final BleSessionParams pairData;

        public RequestScanStart(BleSessionParams bleSessionParams) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "pairData");
            this.pairData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            if (!(this == obj)) {
                return (obj instanceof RequestScanStart) && Intrinsics.areEqual(this.pairData, ((RequestScanStart) obj).pairData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.pairData;
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OnRequestScanStart(pairData=");
            sb.append(this.pairData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Value event whose equality, hash and text come only from pairData.
     */
    public static final class StartScanner extends PakEvent {
        public final BleSessionParams pairData;

        public StartScanner(BleSessionParams bleSessionParams) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "pairData");
            this.pairData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            if (!(this == obj)) {
                return (obj instanceof StartScanner) && Intrinsics.areEqual(this.pairData, ((StartScanner) obj).pairData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.pairData;
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OnStartScanner(pairData=");
            sb.append(this.pairData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Follows the same pattern: non-null pairData, equal only to another WaitForScan holding equal
     * params.
     */
    public static final class WaitForScan extends PakEvent {
        public final BleSessionParams pairData;

        public WaitForScan(BleSessionParams bleSessionParams) {
            super(null);
            Intrinsics.checkNotNullParameter(bleSessionParams, "pairData");
            this.pairData = bleSessionParams;
        }

        public boolean equals(Object obj) {
            if (!(this == obj)) {
                return (obj instanceof WaitForScan) && Intrinsics.areEqual(this.pairData, ((WaitForScan) obj).pairData);
            }
            return true;
        }

        public int hashCode() {
            BleSessionParams bleSessionParams = this.pairData;
            if (bleSessionParams != null) {
                return bleSessionParams.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OnWaitForScan(pairData=");
            sb.append(this.pairData);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The marker is ignored; every nested event passes null.
     */
    public PakEvent(DefaultConstructorMarker marker) {
    }
}
