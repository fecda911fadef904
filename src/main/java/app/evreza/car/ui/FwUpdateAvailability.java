/*
 * Value holder for whether MCU and BLE firmware updates are available, with equality, hashing and
 * a text form built from both flags.
 */
package app.evreza.car.ui;

import app.util.StringConcat;

public final class FwUpdateAvailability {
    /**
     * Both flags are mutable, so changing one while the object is a hash set element or map key
     * changes its hash and breaks lookups.
     */
    public boolean mcuUpdateAvailable;
    public boolean bleUpdateAvailable;

    public FwUpdateAvailability(boolean mcuUpdateAvailable, boolean bleUpdateAvailable) {
        this.mcuUpdateAvailable = mcuUpdateAvailable;
        this.bleUpdateAvailable = bleUpdateAvailable;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FwUpdateAvailability)) {
            return false;
        }
        FwUpdateAvailability fwUpdateAvailability = (FwUpdateAvailability) obj;
        if (this.mcuUpdateAvailable != fwUpdateAvailability.mcuUpdateAvailable || this.bleUpdateAvailable != fwUpdateAvailability.bleUpdateAvailable) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The MCU flag is weighted by 31, giving 0, 1, 31 and 32 for the four combinations: MCU
        // only is 31, BLE only is 1 and both is 32.
        return ((this.mcuUpdateAvailable ? 1 : 0) * 31) + (this.bleUpdateAvailable ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder p = StringConcat.newBuilder("FwUpdateAvailability(mcuUpdateAvailable=");
        p.append(this.mcuUpdateAvailable);
        p.append(", bleUpdateAvailable=");
        p.append(this.bleUpdateAvailable);
        p.append(")");
        return p.toString();
    }
}
