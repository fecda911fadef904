/*
 * Contract for saving a base64 certificate string under an alias and checking presence.
 */
package app.auth;

public interface KeyValueStore {

    void put(String aliasName, String b64Crt);

    boolean contains(String aliasName);
}
