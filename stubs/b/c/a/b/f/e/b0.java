// Stand-in for the set-user-property task of firebase-analytics, under the shortened name that
// this code uses.
package b.c.a.b.f.e;

public final class b0 implements Runnable {
    private final h measurement;
    private final String name;
    private final Object value;

    public b0(h measurement, String origin, String name, Object value, boolean fromApp) {
        this.measurement = measurement;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        if (value == null) {
            measurement.userProperties.remove(name);
        } else {
            measurement.userProperties.put(name, String.valueOf(value));
        }
    }
}
