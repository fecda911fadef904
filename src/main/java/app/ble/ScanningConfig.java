/*
 * Value type for the UUID strings of one service and its characteristics, plus a write mode and an
 * RSSI threshold. PakBleNode parses charTlsCmd as the write characteristic and charBdakRdwr as the
 * bdak characteristic, and uses useReliableBleTx to choose the write type. Equality, hash code and
 * text form all cover all eight fields.
 */
package app.ble;

import java.util.Objects;

public final class ScanningConfig {
    public final String service;
    /**
     * Passed to UUID.fromString when services are checked, so it must hold a parsable UUID string.
     */
    public final String charTlsCmd;
    public final String charTlsNot;
    public final String charTlsInd;
    public final String charBdakRdwr;
    public final String charBdakStat;
    /**
     * True selects WRITE_TYPE_DEFAULT, which waits for a response; false selects
     * WRITE_TYPE_NO_RESPONSE.
     */
    public final boolean useReliableBleTx;
    public final int minRssi;

    public ScanningConfig(String service, String charTlsCmd, String charTlsNot, String charTlsInd,
            String charBdakRdwr, String charBdakStat, boolean useReliableBleTx, int minRssi) {
        this.service = service;
        this.charTlsCmd = charTlsCmd;
        this.charTlsNot = charTlsNot;
        this.charTlsInd = charTlsInd;
        this.charBdakRdwr = charBdakRdwr;
        this.charBdakStat = charBdakStat;
        this.useReliableBleTx = useReliableBleTx;
        this.minRssi = minRssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScanningConfig)) {
            return false;
        }
        ScanningConfig other = (ScanningConfig) o;
        // Strings compare through Objects.equals, so two configs with null in the same field still
        // count as equal.
        return Objects.equals(service, other.service) && Objects.equals(charTlsCmd, other.charTlsCmd)
                && Objects.equals(charTlsNot, other.charTlsNot) && Objects.equals(charTlsInd, other.charTlsInd)
                && Objects.equals(charBdakRdwr, other.charBdakRdwr) && Objects.equals(charBdakStat, other.charBdakStat)
                && useReliableBleTx == other.useReliableBleTx && minRssi == other.minRssi;
    }

    @Override
    public int hashCode() {
        // Each step adds the next field's hash, 0 for null, then multiplies by 31, so field order
        // matters; minRssi is added last without a multiplication.
        int result = (service != null ? service.hashCode() : 0) * 31;
        result = (result + (charTlsCmd != null ? charTlsCmd.hashCode() : 0)) * 31;
        result = (result + (charTlsNot != null ? charTlsNot.hashCode() : 0)) * 31;
        result = (result + (charTlsInd != null ? charTlsInd.hashCode() : 0)) * 31;
        result = (result + (charBdakRdwr != null ? charBdakRdwr.hashCode() : 0)) * 31;
        result = (result + (charBdakStat != null ? charBdakStat.hashCode() : 0)) * 31;
        // True contributes 1 and false 0.
        result = (result + (useReliableBleTx ? 1 : 0)) * 31;
        return Integer.hashCode(minRssi) + result;
    }

    @Override
    public String toString() {
        // Field names are printed in snake_case and strings in single quotes, for example
        // ScanningConfig(service='…', …, use_reliable_ble_tx=true, min_rssi=-80).
        return new StringBuilder("ScanningConfig(service='").append(service).append("', char_tls_cmd='").append(charTlsCmd)
                .append("', char_tls_not='").append(charTlsNot).append("', char_tls_ind='").append(charTlsInd)
                .append("', char_bdak_rdwr='").append(charBdakRdwr).append("', char_bdak_stat='").append(charBdakStat)
                .append("', use_reliable_ble_tx=").append(useReliableBleTx).append(", min_rssi=").append(minRssi)
                .append(')').toString();
    }
}
