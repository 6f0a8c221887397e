package org.cyberix.android.app.di;

/**
 * Marker interface for DI modules.
 */
public interface DIModule {
}
