/*
 * Immutable value holding a VIN, a key and a PEM string; it is compared, hashed and printed by all
 * three fields, and any of them may be null.
 */
package app.pki;

import java.util.Objects;

public final class Ticket {
    public final String vin;
    public final String key;
    public final String pem;



    public Ticket(String vin, String key, String pem) {
        this.vin = vin;
        this.key = key;
        this.pem = pem;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Ticket) {
                Ticket other = (Ticket) o;
                if (Objects.equals(vin, other.vin) && Objects.equals(key, other.key) && Objects.equals(pem, other.pem)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31: field hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3
        // = 1026, and a null field counts as 0.
        int result = (vin != null ? vin.hashCode() : 0) * 31;
        result = (result + (key != null ? key.hashCode() : 0)) * 31;
        return result + (pem != null ? pem.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Ticket(vin=" + vin + ", key=" + key + ", pem=" + pem + ")";
    }

}
