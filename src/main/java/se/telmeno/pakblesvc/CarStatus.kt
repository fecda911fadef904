/*
 * Holds one snapshot of a car's lock, open and passive-entry flags plus firmware and CEM version
 * numbers, and carries it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order: one string, then nineteen booleans
 * as bytes, then eight ints. Derived values such as the version strings, the open-door state and
 * the lock status are computed from the constructor fields. Equality, hashing and text output are
 * written out by hand and replace the versions a data class would generate.
 */
package se.telmeno.pakblesvc

import android.os.Parcel
import android.os.Parcelable

data class CarStatus(
    private val carStatusValue : String,
    private val centralUnlocked : Boolean,
    private val centralLocked : Boolean,
    private val trunkUnlocked : Boolean,
    private val fillerCapUnlocked : Boolean,
    private val chargeLidUnlocked : Boolean,
    private val tailgateUnlocked : Boolean,
    private val driverDoorUnlocked : Boolean,
    private val passengerDoorUnlocked : Boolean,
    private val hoodUnlocked : Boolean,
    val driverDoorOpen : Boolean,
    val passengerDoorOpen : Boolean,
    val trunkOpen : Boolean,
    val hoodOpen : Boolean,
    val fillerCapOpen : Boolean,
    val chargeLidOpen : Boolean,
    val passiveEntryActive : Boolean,
    val passiveStartActive : Boolean,
    var isCalibratingPassiveEntry : Boolean,
    val isCalibratingPassiveStart : Boolean,
    val bleFwVersionMajor : Int,
    val bleFwVersionMinor : Int,
    val bleFwVersionBuildNr : Int,
    val mcuFwVersionMajor : Int,
    val mcuFwVersionMinor : Int,
    val mcuFwVersionBuildNr: Int,
    val cemMajor : Int,
    val cemMinor : Int
): Parcelable {

    /**
     * Constant names are lowercase, so carStatusValue must match them exactly, e.g. "connected",
     * for valueOf to succeed.
     */
    enum class BleConnectionStatus { idle, scanning, connecting, connected }
    /**
     * Each name is the open parts joined by underscores in driver, passenger, trunk order, which
     * is the order addCarState builds them in.
     */
    enum class CarState { IDLE, DRIVER, DRIVER_PASSANGER, DRIVER_PASSANGER_TRUNK, DRIVER_TRUNK, PASSANGER, PASSANGER_TRUNK, TRUNK }
    enum class LockStatus { NOT_AVAILABLE, UNLOCKED, LOCKED }

    /**
     * Built once at construction, e.g. 1, 4, 12 gives "1.4.12"; it is not a constructor field, so
     * equals and hashCode ignore it.
     */
    val bleFwVersionString = "$bleFwVersionMajor.$bleFwVersionMinor.$bleFwVersionBuildNr"
    val mcuFwVersionString = "$mcuFwVersionMajor.$mcuFwVersionMinor.$mcuFwVersionBuildNr"

    /**
     * valueOf throws IllegalArgumentException when carStatusValue is not an exact constant name.
     * Because carStatus is a var and equals uses carStatusValue, reassigning it changes neither
     * equality nor the hash.
     */
    var carStatus = BleConnectionStatus.valueOf(carStatusValue)

    /**
     * Reads the fields in the exact order writeToParcel writes them; a zero byte becomes false and
     * any other byte becomes true. readString()!! throws if the string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    /**
     * Both flags are copied once at construction from the passive entry and start fields.
     */
    val carEntryEnabled = passiveEntryActive
    val carStartEnabled = passiveStartActive

    // Builds the combined state name, e.g. DRIVER + TRUNK -> DRIVER_TRUNK
    private fun addCarState(state: CarState, addedState: CarState): CarState {
        // IDLE contributes no prefix, so the first open part becomes the whole name; any other
        // state gives its name plus "_", e.g. DRIVER then TRUNK yields "DRIVER_TRUNK".
        val prefix = if (state == CarState.IDLE) { "" } else { state.name } + if (state == CarState.IDLE) { "" } else { "_" }
        // valueOf throws if the joined name is not a constant, so a new part or order needs a
        // matching CarState entry.
        return CarState.valueOf("$prefix${addedState.name}")
    }

    /**
     * Holds a function, not a value, so callers use carAssetState() and the state is recomputed
     * from the open flags on each call. Example: driver and trunk open, passenger closed gives
     * IDLE to DRIVER to DRIVER_TRUNK; nothing open returns IDLE.
     */
    val carAssetState = {
        var state = CarState.IDLE
        if (driverDoorOpen) { state = addCarState(state, CarState.DRIVER) }
        if (passengerDoorOpen) { state = addCarState(state, CarState.PASSANGER) }
        if (trunkOpen) { state = addCarState(state, CarState.TRUNK) }
        state
    }

    /**
     * centralLocked is checked first, so it wins if both central flags are set.
     */
    val lockStatus : LockStatus
        get() {
            // From the central lock flags; NOT_AVAILABLE when the car reports neither.
            return if (centralLocked) LockStatus.LOCKED else if (centralUnlocked) LockStatus.UNLOCKED else LockStatus.NOT_AVAILABLE
        }

    /**
     * True only when both CEM numbers are zero or below, e.g. 0.0 gives true, while 0.5 and 1.0
     * give false.
     */
    val oldCem : Boolean
        get() {
            var oldCem = false
            if (cemMajor <= 0 && cemMinor <= 0) {
                oldCem = true
            }
            return oldCem
        }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor field, including the mutable isCalibratingPassiveEntry, so two
     * snapshots that differ only in that flag are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarStatus) return false

        return carStatusValue == other.carStatusValue &&
                centralUnlocked == other.centralUnlocked &&
                centralLocked == other.centralLocked &&
                trunkUnlocked == other.trunkUnlocked &&
                fillerCapUnlocked == other.fillerCapUnlocked &&
                chargeLidUnlocked == other.chargeLidUnlocked &&
                tailgateUnlocked == other.tailgateUnlocked &&
                driverDoorUnlocked == other.driverDoorUnlocked &&
                passengerDoorUnlocked == other.passengerDoorUnlocked &&
                hoodUnlocked == other.hoodUnlocked &&
                driverDoorOpen == other.driverDoorOpen &&
                passengerDoorOpen == other.passengerDoorOpen &&
                trunkOpen == other.trunkOpen &&
                hoodOpen == other.hoodOpen &&
                fillerCapOpen == other.fillerCapOpen &&
                chargeLidOpen == other.chargeLidOpen &&
                passiveEntryActive == other.passiveEntryActive &&
                passiveStartActive == other.passiveStartActive &&
                isCalibratingPassiveEntry == other.isCalibratingPassiveEntry &&
                isCalibratingPassiveStart == other.isCalibratingPassiveStart &&
                bleFwVersionMajor == other.bleFwVersionMajor &&
                bleFwVersionMinor == other.bleFwVersionMinor &&
                bleFwVersionBuildNr == other.bleFwVersionBuildNr &&
                mcuFwVersionMajor == other.mcuFwVersionMajor &&
                mcuFwVersionMinor == other.mcuFwVersionMinor &&
                mcuFwVersionBuildNr == other.mcuFwVersionBuildNr &&
                cemMajor == other.cemMajor &&
                cemMinor == other.cemMinor
    }

    /**
     * Compares only major and minor, and build number is ignored. With 2.3 installed, (3, 0) and
     * (2, 4) return true, while (2, 3) and (1, 9) return false.
     */
    fun isBleFwVersionUpdate(major:Int, minor:Int): Boolean {
        return (major > bleFwVersionMajor) || (major == bleFwVersionMajor && minor > bleFwVersionMinor)
    }

    /**
     * Uses the same rule as isBleFwVersionUpdate, applied to the MCU version fields.
     */
    fun isMcuFwVersionUpdate(major: Int, minor: Int): Boolean {
        return (major > mcuFwVersionMajor) || (major == mcuFwVersionMajor && minor > mcuFwVersionMinor)
    }

    /**
     * Folds the fields in the same set and order as equals, multiplying by 31 at each step and
     * adding 1 or 0 for booleans. Int overflow wraps around, which is fine for a hash. Objects
     * that are equal therefore get the same hash.
     */
    override fun hashCode(): Int {
        var result = carStatusValue.hashCode()
        result = 31 * result + (if (centralUnlocked) 1 else 0)
        result = 31 * result + (if (centralLocked) 1 else 0)
        result = 31 * result + (if (trunkUnlocked) 1 else 0)
        result = 31 * result + (if (fillerCapUnlocked) 1 else 0)
        result = 31 * result + (if (chargeLidUnlocked) 1 else 0)
        result = 31 * result + (if (tailgateUnlocked) 1 else 0)
        result = 31 * result + (if (driverDoorUnlocked) 1 else 0)
        result = 31 * result + (if (passengerDoorUnlocked) 1 else 0)
        result = 31 * result + (if (hoodUnlocked) 1 else 0)
        result = 31 * result + (if (driverDoorOpen) 1 else 0)
        result = 31 * result + (if (passengerDoorOpen) 1 else 0)
        result = 31 * result + (if (trunkOpen) 1 else 0)
        result = 31 * result + (if (hoodOpen) 1 else 0)
        result = 31 * result + (if (fillerCapOpen) 1 else 0)
        result = 31 * result + (if (chargeLidOpen) 1 else 0)
        result = 31 * result + (if (passiveEntryActive) 1 else 0)
        result = 31 * result + (if (passiveStartActive) 1 else 0)
        result = 31 * result + (if (isCalibratingPassiveEntry) 1 else 0)
        result = 31 * result + (if (isCalibratingPassiveStart) 1 else 0)
        result = 31 * result + bleFwVersionMajor
        result = 31 * result + bleFwVersionMinor
        result = 31 * result + bleFwVersionBuildNr
        result = 31 * result + mcuFwVersionMajor
        result = 31 * result + mcuFwVersionMinor
        result = 31 * result + mcuFwVersionBuildNr
        result = 31 * result + cemMajor
        result = 31 * result + cemMinor
        return result
    }

    /**
     * Prints one "name: value" pair per line and shows the parsed carStatus rather than its raw
     * string. Passive entry and start appear under their carEntryEnabled and carStartEnabled
     * names, and CEM numbers are left out.
     */
    override fun toString(): String {
        return "carStatusValue: $carStatusValue\n" +
                "centralUnlocked: $centralUnlocked\n" +
                "centralLocked: $centralLocked\n" +
                "trunkUnlocked: $trunkUnlocked\n" +
                "fillerCapUnlocked: $fillerCapUnlocked\n" +
                "chargeLidUnlocked: $chargeLidUnlocked\n" +
                "tailgateUnlocked: $tailgateUnlocked\n" +
                "driverDoorUnlocked: $driverDoorUnlocked\n" +
                "passengerDoorUnlocked: $passengerDoorUnlocked\n" +
                "hoodUnlocked: $hoodUnlocked\n" +
                "driverDoorOpen: $driverDoorOpen\n" +
                "passengerDoorOpen: $passengerDoorOpen\n" +
                "trunkOpen: $trunkOpen\n" +
                "hoodOpen: $hoodOpen\n" +
                "fillerCapOpen: $fillerCapOpen\n" +
                "chargeLidOpen: $chargeLidOpen\n" +
                "carStatus: $carStatus\n" +
                "carEntryEnabled: $carEntryEnabled\n" +
                "carStartEnabled: $carStartEnabled\n" +
                "isCalibratingPassiveEntry: $isCalibratingPassiveEntry\n" +
                "isCalibratingPassiveStart: $isCalibratingPassiveStart\n" +
                "bleFwVersionString: $bleFwVersionString\n" +
                "mcuFwVersionString: $mcuFwVersionString"
    }

    /**
     * The order here is the wire format read by the Parcel constructor. Adding, removing or moving
     * a field means changing both places in the same way, or later fields will be read into the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carStatusValue)
        parcel.writeByte(if (centralUnlocked) 1 else 0)
        parcel.writeByte(if (centralLocked) 1 else 0)
        parcel.writeByte(if (trunkUnlocked) 1 else 0)
        parcel.writeByte(if (fillerCapUnlocked) 1 else 0)
        parcel.writeByte(if (chargeLidUnlocked) 1 else 0)
        parcel.writeByte(if (tailgateUnlocked) 1 else 0)
        parcel.writeByte(if (driverDoorUnlocked) 1 else 0)
        parcel.writeByte(if (passengerDoorUnlocked) 1 else 0)
        parcel.writeByte(if (hoodUnlocked) 1 else 0)
        parcel.writeByte(if (driverDoorOpen) 1 else 0)
        parcel.writeByte(if (passengerDoorOpen) 1 else 0)
        parcel.writeByte(if (trunkOpen) 1 else 0)
        parcel.writeByte(if (hoodOpen) 1 else 0)
        parcel.writeByte(if (fillerCapOpen) 1 else 0)
        parcel.writeByte(if (chargeLidOpen) 1 else 0)
        parcel.writeByte(if (passiveEntryActive) 1 else 0)
        parcel.writeByte(if (passiveStartActive) 1 else 0)
        parcel.writeByte(if (isCalibratingPassiveEntry) 1 else 0)
        parcel.writeByte(if (isCalibratingPassiveStart) 1 else 0)
        parcel.writeInt(bleFwVersionMajor)
        parcel.writeInt(bleFwVersionMinor)
        parcel.writeInt(bleFwVersionBuildNr)
        parcel.writeInt(mcuFwVersionMajor)
        parcel.writeInt(mcuFwVersionMinor)
        parcel.writeInt(mcuFwVersionBuildNr)
        parcel.writeInt(cemMajor)
        parcel.writeInt(cemMinor)
    }

    /**
     * Android finds the creator through a static field named CREATOR, which the companion object's
     * name provides.
     */
    companion object CREATOR : Parcelable.Creator<CarStatus> {
        override fun createFromParcel(parcel: Parcel): CarStatus {
            return CarStatus(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null; the Parcel framework fills
         * it in afterwards.
         */
        override fun newArray(size: Int): Array<CarStatus?> {
            return arrayOfNulls(size)
        }
    }

}
