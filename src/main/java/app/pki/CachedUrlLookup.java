/*
 * RxJava mapper that takes a feature-URL map and returns the entry stored for the feature key
 * given at construction.
 */
package app.pki;

import java.util.concurrent.ConcurrentMap;
import io.reactivex.functions.Function;

public final  class CachedUrlLookup implements Function {
    @Override
    public final Object apply(Object value) {
        // Both branches do the same lookup, and a missing key yields null; a branch other than 0
        // or 1 throws a NullPointerException through throw null.
        switch (this.branch) {
            case 0: {
                ConcurrentMap map = (ConcurrentMap) value;
                return (String) map.get(this.featureType);
            }
            case 1: {
                ConcurrentMap map = (ConcurrentMap) value;
                return (String) map.get(this.featureType);
            }
            default:
                throw null;
        } 
    }


    public final int branch;
    public final Object featureType;

    public CachedUrlLookup(int branch, Object featureType) {
        this.branch = branch;
        this.featureType = featureType;
    }
}
