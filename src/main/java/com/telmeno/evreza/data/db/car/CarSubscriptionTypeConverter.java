/*
 * Turns a list of `CarSubscription` into one JSON string for a single database column and back
 * again. Each call makes a new Gson instance and uses `CarSubscriptionListType` to keep the
 * element type when reading.
 */
package com.telmeno.evreza.data.db.car;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarSubscriptionTypeConverter {
    public final String carSubscriptionListToString(List<CarSubscription> list) {
        String json = new Gson().toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(carSubscriptions)");
        return json;
    }

    /**
     * A null column gives an immutable empty list instead of null, so callers never need a null
     * check before iterating.
     */
    public final List<CarSubscription> stringToCarSubscriptionList(String json) {
        if (json == null) {
            List<CarSubscription> emptyList = Collections.emptyList();
            Intrinsics.checkNotNullExpressionValue(emptyList, "Collections.emptyList()");
            return emptyList;
        }
        // The token carries the element type that erasure would drop, so Gson fills the list with
        // CarSubscription objects rather than generic maps.
        Type type = new CarSubscriptionListType().getType();
        Object fromJson = new Gson().fromJson(json, type);
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(data, listType)");
        return (List) fromJson;
    }
}
