/*
 * Maps numeric paint codes to named colour constants, including matte variants whose code is the
 * gloss code plus 100 (707 to 807). Gson reads and writes the numeric code, while the nested
 * database converter stores the constant's name and reads it back through `Companion.fromName`.
 */
package com.telmeno.evreza.data.db.car;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public enum CarColourCode {
    @SerializedName("707")
    SNOW("707"),
    @SerializedName("714")
    OSMIUM("714"),
    @SerializedName("717")
    SPACE("717"),
    @SerializedName("723")
    MIDNIGHT("723"),
    @SerializedName("729")
    MAGNESIUM("729"),
    @SerializedName("807")
    MATTE_SNOW("807"),
    @SerializedName("814")
    MATTE_OSMIUM("814"),
    @SerializedName("817")
    MATTE_SPACE("817"),
    @SerializedName("823")
    MATTE_MIDNIGHT("823"),
    @SerializedName("829")
    MATTE_MAGNESIUM("829");
    
    public static final Companion Companion = new Companion();
    private final String value;

    CarColourCode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class CarColourCodeTypeConverter {
        /**
         * Stores `name()`, not the numeric `value`, so SNOW is written as "SNOW" rather than
         * "707".
         */
        public final String carColourCodeToString(CarColourCode carColourCode) {
            if (carColourCode != null) {
                return carColourCode.name();
            }
            return null;
        }

        public final CarColourCode stringToCarColourCode(String name) {
            if (name == null) {
                return null;
            }
            // Unknown text gives null instead of throwing; for example, "SNOW" gives SNOW, but
            // "707" gives null because `fromName` compares against constant names, not codes.
            return Companion.fromName(name);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Scans every constant in declaration order and compares names case-sensitively, returning
         * null when nothing matches.
         */
        public final CarColourCode fromName(String name) {
            for (CarColourCode carColourCode : CarColourCode.values()) {
                if (Intrinsics.areEqual(carColourCode.name(), name)) {
                    return carColourCode;
                }
            }
            return null;
        }
    }
}
