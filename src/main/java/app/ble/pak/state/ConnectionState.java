/*
 * Models a BLE connection as a value through ten nested final subclasses of an abstract base, each
 * exposing its session parameters through getPairData from PairDataHolder. Idle has no data field
 * of its own and hands back one shared default. Every other stage wraps the BleSessionParams given
 * to its constructor, and LoadingTicketFailed also keeps a FailureReason. Apart from Idle, each
 * stage compares, hashes and prints by its fields. So code that keeps states in sets, or tests a
 * new state against the current one, treats two instances of the same stage with equal data as the
 * same state.
 */
package app.ble.pak.state;

import app.ble.BleSessionParams;

import java.util.Objects;

/*
 * States of a BLE connection. Every state carries the pair data it works on.
 */
public abstract class ConnectionState implements PairDataHolder
{
    /**
     * Public and argument-free, so the nested stages below call it implicitly; it sets up no
     * fields of its own.
     */
    public ConnectionState() {}


    /**
     * Idle keeps the identity equals and hashCode of Object, so only the same instance compares
     * equal; an equality check for Idle should use INSTANCE, because a separately constructed Idle
     * is not equal to it.
     */
    public static final class Idle extends ConnectionState
    {
        public static final Idle INSTANCE = new Idle();
        /**
         * Built once at class load from five null arguments and two ints and shared by every Idle,
         * so getPairData on Idle never returns null and each call yields the same object.
         */
        public static final BleSessionParams DEFAULT_DATA = new BleSessionParams(null, null, null, null, null, 0, 63);

        @Override
        public final BleSessionParams getPairData() {
            return DEFAULT_DATA;
        }
    }


    /**
     * RequestingScan sets the value pattern that each single-field stage repeats: equality by
     * class and data, a hash equal to the data's hash, and a toString naming the class and the
     * data.
     */
    public static final class RequestingScan extends ConnectionState {
        /**
         * May be null; the constructor stores whatever it gets, and equals, hashCode and toString
         * all accept a null here.
         */
        public final BleSessionParams data;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public RequestingScan(BleSessionParams data)
        {
            this.data = data;
        }

        @Override
        public boolean equals(Object o)
        {
            // The same instance is equal at once, skipping the field check.
            if (this != o)
            {
                // instanceof is false for null and for every other stage class, so a
                // ReadyForScanResult holding the same data is still not equal.
                if (o instanceof RequestingScan)
                {
                    RequestingScan other = (RequestingScan) o;
                    // Objects.equals treats two null data fields as equal and a null against a
                    // non-null as unequal.
                    if (Objects.equals(this.data, other.data))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            BleSessionParams data = this.data;
            // Null data hashes to 0, which keeps hashCode consistent with equals for the null
            // case; stages of different classes holding the same data share a hash, but equals
            // still tells them apart.
            return data != null ? data.hashCode() : 0;
        }

        public String toString()
        {
            return "RequestingScan(data=" + this.data + ")";
        }
    }


    /**
     * Same value rules as RequestingScan, with the class name as the only difference.
     */
    public static final class ReadyForScanResult extends ConnectionState
    {
        public final BleSessionParams data;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public ReadyForScanResult(BleSessionParams data)
        {
            this.data = data;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this != o)
            {
                if (o instanceof ReadyForScanResult)
                {
                    ReadyForScanResult other = (ReadyForScanResult) o;
                    if (Objects.equals(this.data, other.data))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            BleSessionParams data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        public String toString()
        {
            return "ReadyForScanResult(data=" + this.data + ")";
        }
    }


    /**
     * Carries only the session params; a failed load is the separate stage LoadingTicketFailed,
     * which adds a reason.
     */
    public static final class LoadingTicket extends ConnectionState
    {
        public final BleSessionParams data;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public LoadingTicket(BleSessionParams data)
        {
            this.data = data;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this != o)
            {
                if (o instanceof LoadingTicket)
                {
                    LoadingTicket other = (LoadingTicket) o;
                    if (Objects.equals(this.data, other.data))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            BleSessionParams data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        public String toString()
        {
            return "LoadingTicket(data=" + this.data + ")";
        }
    }


    /**
     * The only stage with a second field; both fields take part in equals, hashCode and toString,
     * and either may be null.
     */
    public static final class LoadingTicketFailed extends ConnectionState
    {
        public final BleSessionParams data;
        public final FailureReason reason;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public LoadingTicketFailed(BleSessionParams data, FailureReason reason)
        {
            this.data = data;
            this.reason = reason;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this != o)
            {
                if (o instanceof LoadingTicketFailed)
                {
                    LoadingTicketFailed other = (LoadingTicketFailed) o;
                    // Both fields must match, so the same data with a different reason, or a null
                    // reason against a set one, is unequal.
                    if (Objects.equals(this.data, other.data) && Objects.equals(this.reason, other.reason))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            int result = 0;
            BleSessionParams data = this.data;
            // Uses the multiplier-31 scheme: a data hash of 2 and a reason hash of 5 give 2 * 31 +
            // 5 = 67. A null field contributes 0, so null data with a reason hash of 5 gives 5.
            int dataHash = (data != null ? data.hashCode() : 0) * 31;
            FailureReason reason = this.reason;
            if (reason != null)
            {
                result = reason.hashCode();
            }

            return dataHash + result;
        }

        public String toString()
        {
            // StringBuilder.append prints null fields as null, so the output reads
            // LoadingTicketFailed(data=null, reason=null) when both are unset.
            StringBuilder builder = (new StringBuilder()).append("LoadingTicketFailed(data=").append(this.data).append(", reason=");
            return builder.append(this.reason).append(")").toString();
        }
    }


    /**
     * Same value rules as RequestingScan; being a separate class keeps it unequal to
     * ConnectingToNode and the other stages, even with identical params.
     */
    public static final class FindingGattConnection extends ConnectionState
    {
        public final BleSessionParams data;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public FindingGattConnection(BleSessionParams data)
        {
            this.data = data;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this != o)
            {
                if (o instanceof FindingGattConnection)
                {
                    FindingGattConnection other = (FindingGattConnection) o;
                    if (Objects.equals(this.data, other.data))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            BleSessionParams data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        public String toString()
        {
            return "FindingGattConnection(data=" + this.data + ")";
        }
    }


    public static final class ConnectingToNode extends ConnectionState {
        public final BleSessionParams data;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public ConnectingToNode(BleSessionParams data)
        {
            this.data = data;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this != o)
            {
                if (o instanceof ConnectingToNode)
                {
                    ConnectingToNode other = (ConnectingToNode) o;
                    if (Objects.equals(this.data, other.data))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            BleSessionParams data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        public String toString()
        {
            return "ConnectingToNode(data=" + this.data + ")";
        }
    }


    public static final class ConnectedToNode extends ConnectionState
    {
        public final BleSessionParams data;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public ConnectedToNode(BleSessionParams data)
        {
            this.data = data;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this != o)
            {
                if (o instanceof ConnectedToNode)
                {
                    ConnectedToNode other = (ConnectedToNode) o;
                    if (Objects.equals(this.data, other.data))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            BleSessionParams data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        public String toString()
        {
            return "ConnectedToNode(data=" + this.data + ")";
        }
    }


    public static final class Disconnecting extends ConnectionState
    {
        public final BleSessionParams data;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public Disconnecting(BleSessionParams data)
        {
            this.data = data;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this != o)
            {
                if (o instanceof Disconnecting)
                {
                    Disconnecting other = (Disconnecting) o;
                    if (Objects.equals(this.data, other.data))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            BleSessionParams data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        public String toString()
        {
            return "Disconnecting(data=" + this.data + ")";
        }
    }


    /**
     * Unlike Idle, Disconnected stores params supplied by the caller, so getPairData returns
     * whatever was passed in, including null, rather than the shared default.
     */
    public static final class Disconnected extends ConnectionState
    {
        public final BleSessionParams data;

        @Override
        public final BleSessionParams getPairData()
        {
            return this.data;
        }

        public Disconnected(BleSessionParams data)
        {
            this.data = data;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this != o)
            {
                if (o instanceof Disconnected)
                {
                    Disconnected other = (Disconnected) o;
                    if (Objects.equals(this.data, other.data))
                    {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode()
        {
            BleSessionParams data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        public String toString()
        {
            return "Disconnected(data=" + this.data + ")";
        }
    }
}
