// Stand-in for javax.inject.Provider of javax.inject, under the shortened name that this code uses.
package r.a;

/** Is a javax.inject.Provider, so the app's factories go to real Dagger and javax code as they are. */
public interface a<T> extends javax.inject.Provider<T> {
}
