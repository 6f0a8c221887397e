package org.cyberix.android.app.chats.util.constants;

public final class EmotionsStateConstants {
     public static final int $stable = 0;

     /**
      * Emoji для быстрых реакций на сообщение.
      */
     public static final String FAST_REACTION_RED_HEART = "\u2764";

     /**
      * Emoji для быстрых реакций на сообщение.
      */
     public static final String FAST_REACTION_SOB = "\uD83D\uDE2D";

     /**
      * Emoji для быстрых реакций на сообщение.
      */
     public static final String FAST_REACTION_JOY = "\uD83D\uDE02";

     /**
      * Emoji для быстрых реакций на сообщение.
      */
     public static final String FAST_REACTION_THUMBSUP = "\uD83D\uDC4D";

     /**
      * Emoji для быстрых реакций на сообщение.
      */
     public static final String FAST_REACTION_PRAY = "\uD83D\uDE4F";

     /**
      * Emoji для быстрых реакций на сообщение.
      */
     public static final String FAST_REACTION_FIRE = "\uD83D\uDD25";

     /**
      * Максимальное количество недавних реакций.
      */
     public static final int MAX_RECENT_REACTIONS_VALUE = 16;

     public static final EmotionsStateConstants INSTANCE = new EmotionsStateConstants();

     private EmotionsStateConstants() {}
}
