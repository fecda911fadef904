/*
 * Turns a list of `CarEcu` into one JSON string for a single database column and back again. Each
 * call makes a new Gson instance and uses `CarEcuListType` so the element type is known when
 * reading.
 */
package com.telmeno.evreza.data.db.car;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarEcuTypeConverter {
    public final String carEcuListToString(List<CarEcu> list) {
        String json = new Gson().toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(carEcus)");
        return json;
    }

    /**
     * A null column gives an immutable empty list rather than null, so callers can always iterate
     * the result.
     */
    public final List<CarEcu> stringToCarEcuList(String json) {
        if (json == null) {
            List<CarEcu> emptyList = Collections.emptyList();
            Intrinsics.checkNotNullExpressionValue(emptyList, "Collections.emptyList()");
            return emptyList;
        }
        // A plain `List.class` would lose the element type to erasure, so the type token is needed
        // for Gson to create CarEcu objects rather than maps.
        Type type = new CarEcuListType().getType();
        Object fromJson = new Gson().fromJson(json, type);
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(data, listType)");
        return (List) fromJson;
    }
}
