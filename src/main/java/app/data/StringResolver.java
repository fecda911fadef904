package app.data;

public interface StringResolver {

    /**
     * Turns a key id into the URL its certificate is fetched from.
     */
    String resolve(String kid);
}
