/*
 * Holds one constant, the default list size for conference creation, in a class whose private
 * constructor allows only the single INSTANCE.
 */
package org.cyberix.android.app.teleconference.utils;

public final class CreateConferenceConstants {
   public static final int $stable = 0;
   public static final CreateConferenceConstants INSTANCE = new CreateConferenceConstants();
   public static final int DEFAULT_CREATE_CONFERENCE_LIST_SIZE = 1;

   private CreateConferenceConstants() {
   }
}
