/*
 * Declares a single lookup that turns an error code into a string.
 */
package app.data;

public interface StringResolver {

    String resolve(String errorCode);
}
