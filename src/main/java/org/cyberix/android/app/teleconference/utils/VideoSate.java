/*
 * Lists video states. getEntries returns an immutable list of the constants in declaration order,
 * built once when the enum loads.
 */
package org.cyberix.android.app.teleconference.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoSate {
   VIDEO_CREATE,
   VIDEO_INIT,
   VIDEO_START,
   VIDEO_PAUSE,
   VIDEO_DESTROY,
   VIDEO_NOT_EXIST;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
