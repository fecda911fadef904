// Stand-in for R8-outlined StringBuilder code (string concatenation), under the shortened name that this code uses.
package b.b.a.a;

public final class a {
    private a() {
    }

    /** Dagger's "<class> must be set" message: the class's canonical name, then the suffix. */
    public static String c(Class<?> type, StringBuilder sb, String suffix) {
        sb.append(type.getCanonicalName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String o(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder p(String start) {
        return new StringBuilder(start);
    }
}
