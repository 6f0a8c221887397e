/*
 * Holds process-wide chat notification state in one shared instance: the room marked as current
 * and one hide callback per room id. Callers register a callback per room.
 * hideCurrentRoomNotifications then runs the callbacks for the current room and removes them.
 * Every change swaps in a fresh map rather than mutating the old one. A callback that registers
 * another listener while hide runs therefore does not disturb the loop over the old map. The
 * removal step then drops any new entry for the current room as well.
 */
package org.cyberix.android.app.elph.notifications;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ChatRoomNotificationsManager {
  public static final int $stable = 8;

  @NotNull
  public static final ChatRoomNotificationsManager INSTANCE = new ChatRoomNotificationsManager();

  @Nullable
  private static String currentRoomId;

  @NotNull
  private static Map<String, Function0<Unit>> listeners = MapsKt.emptyMap();

  @Nullable
  public final String getCurrentRoomId() {
    return currentRoomId;
  }

  public final void setCurrentRoomId(@Nullable String currentRoomId) {
    ChatRoomNotificationsManager.currentRoomId = currentRoomId;
  }

  public final void addOnHideRoomNotificationsListener(@Nullable String roomId, @NotNull Function0<Unit> listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    // A null room id is ignored, and the listener is not stored.
    if (roomId != null) {
      Map<String, Function0<Unit>> updated = new LinkedHashMap<>(listeners);
      updated.putAll(MapsKt.mapOf(new Pair(roomId, listener)));
      listeners = updated;
    }
  }

  // Invokes the listeners of the current room and then drops them.
  public final void hideCurrentRoomNotifications() {
    for (Map.Entry<String, Function0<Unit>> entry : listeners.entrySet()) {
        String roomId = entry.getKey();
        Function0<Unit> listener = entry.getValue();
        if (!Intrinsics.areEqual(roomId, currentRoomId)) continue;
        listener.invoke();
    }
    // Rebuilds the map from the current listeners without the current room's entry, so each
    // callback runs at most once per registration.
    Map<String, Function0<Unit>> remaining = new LinkedHashMap<>();
    for (Map.Entry<String, Function0<Unit>> entry : listeners.entrySet()) {
        if (Intrinsics.areEqual(entry.getKey(), currentRoomId)) continue;
        remaining.put(entry.getKey(), entry.getValue());
    }
    listeners = remaining;
  }

  private ChatRoomNotificationsManager() {
  }
}
