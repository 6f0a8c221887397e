/*
 * Lists the call kinds a journal entry can carry, with ALL listed beside the concrete kinds.
 * getEntries returns them as a list built once, in declaration order.
 */
package org.cyberix.android.app.elph.journal.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CallType {
  ALL,
  INCOMING,
  OUTGOING,
  MISSED,
  REJECTED,
  BLOCKED,
  REDIRECTED,
  CONFERENCE;

  @NotNull
  private static final EnumEntries<CallType> $ENTRIES;

  static {
    // The array order here sets the order of the list that getEntries returns.
    CallType[] $values = $values();
    $ENTRIES = EnumEntriesKt.enumEntries($values);
  }

  @NotNull
  private static final CallType[] $values() {
    return new CallType[]{ALL, INCOMING, OUTGOING, MISSED, REJECTED, BLOCKED, REDIRECTED, CONFERENCE};
  }

  @NotNull
  public static EnumEntries<CallType> getEntries() {
    return $ENTRIES;
  }
}
