/*
 * Captures the full generic type List<? extends CarSubscription> so Gson can build CarSubscription
 * elements.
 */
package com.telmeno.evreza.data.db.car;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CarSubscriptionListType extends TypeToken<List<? extends CarSubscription>> {
}
