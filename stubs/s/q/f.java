// Stand-in for kotlin.reflect.KProperty of kotlin-stdlib, under the shortened name that this code uses.
package s.q;

import kotlin.reflect.KProperty;

public interface f<V> extends KProperty<V> {
}
