/*
 * Captures the full generic type List<? extends CarEcu> so Gson can build CarEcu elements.
 */
package com.telmeno.evreza.data.db.car;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CarEcuListType extends TypeToken<List<? extends CarEcu>> {
}
