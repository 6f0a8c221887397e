/*
 * Models the two responses to an incoming call as stateless singletons. Callers compare against
 * Answer.INSTANCE and Decline.INSTANCE or test the type.
 */
package org.cyberix.android.app.teleconference.utils;

public interface CallAction {
   final class Answer implements CallAction {
      public static final int $stable = 0;
      public static final Answer INSTANCE = new Answer();

      private Answer() {
      }

      @Override
      public boolean equals(Object other) {
         // Equal to any Answer; because the constructor is private, INSTANCE is the only one.
         if (this == other) {
            return true;
         } else {
            return other instanceof Answer;
         }
      }

      @Override
      public int hashCode() {
         // A constant hash agrees with equals, which treats every Answer as one value.
         return -513591625;
      }

      @Override
      public String toString() {
         return "Answer";
      }
   }

   final class Decline implements CallAction {
      public static final int $stable = 0;
      public static final Decline INSTANCE = new Decline();

      private Decline() {
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof Decline;
         }
      }

      @Override
      public int hashCode() {
         return -646690019;
      }

      @Override
      public String toString() {
         return "Decline";
      }
   }
}
