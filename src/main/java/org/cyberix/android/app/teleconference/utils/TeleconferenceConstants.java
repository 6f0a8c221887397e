/*
 * Gathers the shared string keys, roles, grid limits and a name pattern used by the teleconference
 * code. The string keys are plain identifiers that components must spell the same way.
 */
package org.cyberix.android.app.teleconference.utils;

public final class TeleconferenceConstants {
   public static final int $stable = 0;
   public static final TeleconferenceConstants INSTANCE = new TeleconferenceConstants();
   public static final String ANSWERED_CONFERENCE = "ANSWERED_CONFERENCE";
   public static final String ANSWERED_CONFERENCE_ID = "ANSWERED_CONFERENCE_ID";
   public static final String IS_INCOMING_TELECONFERENCE = "IS_INCOMING_TELECONFERENCE";
   public static final String INCOMING_CALLER_NAME = "INCOMING_CALLER_NAME";
   public static final String REMOTE_CONTACT = "REMOTE_CONTACT";
   public static final int RESULT_DESTROY_CONFERENCE = 2;
   /**
    * Same text as the default role that Number gives each entry.
    */
   public static final String ROLE_MANAGER = "manager";
   public static final String ROLE_MEMBER = "member";
   /**
    * Anchored at both ends, so the whole name must be one or more characters from the class, with
    * spaces and digits allowed. An empty name fails.
    */
   public static final String PATTERN_CONFERENCE_NAME = "^[a-zA-Z-а-яА-Я0-9 ]+$";
   public static final String CREATE_CONFERENCE_PAYLOAD = "CREATE_CONFERENCE_PAYLOAD";
   public static final int GRID_COUNT = 5;
   public static final int MAX_SIZE_PARTICIPANTS_IN_LAZY_VERTICAL_GRID = 15;
   public static final String MEMBER_ID = "member_id";

   private TeleconferenceConstants() {
   }
}
