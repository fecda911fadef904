// Stand-in for com.google.gson.internal.bind.DefaultDateTypeAdapter of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

/**
 * The date adapter for one date class and pattern. Gson 2.8.9 makes it through the date type of
 * that class (DefaultDateTypeAdapter.DateType, or SqlTypesSupport's for the java.sql classes);
 * this takes the adapter that type makes.
 */
public final class a extends a0_2<Date> {
    public a(Class<? extends Date> dateClass, String datePattern) {
        super(adapter(dateClass, datePattern));
    }

    @SuppressWarnings("unchecked")
    private static TypeAdapter<Date> adapter(Class<? extends Date> dateClass, String datePattern) {
        DefaultDateTypeAdapter.DateType<? extends Date> dateType;
        if (dateClass == Date.class) {
            dateType = DefaultDateTypeAdapter.DateType.DATE;
        } else if (dateClass == Timestamp.class) {
            dateType = SqlTypesSupport.TIMESTAMP_DATE_TYPE;
        } else if (dateClass == java.sql.Date.class) {
            dateType = SqlTypesSupport.DATE_DATE_TYPE;
        } else {
            throw new IllegalArgumentException("Date type must be one of " + Date.class + ", " + Timestamp.class
                    + ", or " + java.sql.Date.class + " but was " + dateClass);
        }
        return (TypeAdapter<Date>) dateType.createAdapterFactory(datePattern).create(null, TypeToken.get(dateClass));
    }
}
