// Stand-in for kotlin.jvm.internal.DefaultConstructorMarker of kotlin-stdlib, under the shortened name that this code uses.
package s.o.c;

/** The real marker is final and never instantiated; like it, this type is only ever passed as null. */
public final class f {
    private f() {
    }
}
