/*
 * Lists the base colour names a car can have, with Gson reading and writing each as its own name.
 * A nested converter maps each constant to and from that name for database storage.
 */
package com.telmeno.evreza.data.db.car;

import com.google.gson.annotations.SerializedName;

public enum CarBaseColour {
    @SerializedName("BEIGE")
    BEIGE("BEIGE"),
    @SerializedName("BLACK")
    BLACK("BLACK"),
    @SerializedName("BLUE")
    BLUE("BLUE"),
    @SerializedName("BROWN")
    BROWN("BROWN"),
    @SerializedName("COPPER")
    COPPER("COPPER"),
    @SerializedName("GOLD")
    GOLD("GOLD"),
    @SerializedName("GREEN")
    GREEN("GREEN"),
    @SerializedName("GREY")
    GREY("GREY"),
    @SerializedName("ORANGE")
    ORANGE("ORANGE"),
    @SerializedName("PURPLE")
    PURPLE("PURPLE"),
    @SerializedName("RED")
    RED("RED"),
    @SerializedName("SAND")
    SAND("SAND"),
    @SerializedName("SILVER")
    SILVER("SILVER"),
    @SerializedName("WHITE")
    WHITE("WHITE"),
    @SerializedName("YELLOW")
    YELLOW("YELLOW");
    
    private final String value;

    /**
     * Each constant passes its own name as `value`, so `getValue()` and `name()` return the same
     * string for every entry.
     */
    CarBaseColour(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class CarBaseColourTypeConverter {
        public final String carBaseColourToString(CarBaseColour carBaseColour) {
            if (carBaseColour != null) {
                return carBaseColour.getValue();
            }
            return null;
        }

        /**
         * Null maps back to null, but any other unknown string makes `valueOf` throw
         * IllegalArgumentException; for example, "BLUE" gives BLUE, while "blue" throws because
         * matching is case-sensitive.
         */
        public final CarBaseColour stringToCarBaseColour(String name) {
            if (name == null) {
                return null;
            }
            return CarBaseColour.valueOf(name);
        }
    }
}
