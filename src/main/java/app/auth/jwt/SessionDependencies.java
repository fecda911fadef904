/*
 * Empty final class with no fields or methods, built by SessionDependenciesFactory.
 */
package app.auth.jwt;

public final class SessionDependencies {
}
