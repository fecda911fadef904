/*
 * Empty class; CarRepositoryProvider holds it and only requires it to be non-null.
 */
package app.di;

public final class DataSourceModule {
}
