package app.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Value holder: two nodes are equal only when device, advertisedName, config and matchingServiceId
 * all match.
 */
public final class PakBleNode3 {
    public final BluetoothDevice device;
    public final String advertisedName;
    public final ScanningConfig config;
    public final String matchingServiceId;

    /**
     * advertisedName is the only argument that is not null-checked. It is compared null-safely and
     * hashes as 0.
     */
    public PakBleNode3(BluetoothDevice device, String advertisedName, ScanningConfig config, String matchingServiceId) {
        s.o.c.i.e(device, "device");
        s.o.c.i.e(config, "config");
        s.o.c.i.e(matchingServiceId, "matchingServiceId");
        this.device = device;
        this.advertisedName = advertisedName;
        this.config = config;
        this.matchingServiceId = matchingServiceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PakBleNode3) {
                PakBleNode3 other = (PakBleNode3) o;
                if (s.o.c.i.a(this.device, other.device) && s.o.c.i.a(this.advertisedName, other.advertisedName) && s.o.c.i.a(this.config, other.config) && s.o.c.i.a(this.matchingServiceId, other.matchingServiceId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BluetoothDevice bluetoothDevice = this.device;
        int i = 0;
        // The fields are folded with multiplier 31: ((d*31 + n)*31 + c)*31 + s. For example, d=1,
        // n=0 (null name), c=2, s=3 gives 29791 + 62 + 3 = 29856.
        int hashCode = (bluetoothDevice != null ? bluetoothDevice.hashCode() : 0) * 31;
        String str = this.advertisedName;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        ScanningConfig nodeConfig = this.config;
        int hashCode3 = (hashCode2 + (nodeConfig != null ? nodeConfig.hashCode() : 0)) * 31;
        String str2 = this.matchingServiceId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = b.b.a.a.a.p("PakBleNode(device=");
        sb.append(this.device);
        sb.append(", advertisedName=");
        sb.append(this.advertisedName);
        sb.append(", config=");
        sb.append(this.config);
        sb.append(", matchingServiceId=");
        return b.b.a.a.a.o(sb, this.matchingServiceId, ")");
    }
}
