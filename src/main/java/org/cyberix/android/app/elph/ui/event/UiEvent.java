package org.cyberix.android.app.elph.ui.event;

/**
 * Declares no methods; implementing it only marks a type as a UI event.
 */
public interface UiEvent {
    // Пустой интерфейс-маркер
}
