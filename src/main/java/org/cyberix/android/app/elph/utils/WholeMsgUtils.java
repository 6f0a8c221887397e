/*
 * Pulls one piece of text out of a message by building a regular expression and returning its
 * first capture group. getDataAfterTag and getDataFromSipTag join the caller's tag, a space and a
 * fixed pattern, while getDataFromUri uses a fixed pattern. All three go through
 * getDataFromWholeMsg, which returns an empty string rather than null when nothing is found.
 */
package org.cyberix.android.app.elph.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * Содержит методы для выделения данных из строк, имеющих синтаксис <code>dataTag sipTag
 * dataAfterTag</code>.
 * <br>sipTag имеет синтаксис "<quot><</quot>sip<colon><dataFromTag><quot>></quot>".
 * <br>Результатом запроса к методу [getDataAfterTag] будет строка dataAfterTag.
 * <br>Результатом запроса к методу [getDataFromSipTag] будет строка dataFromTag.
 * <br>Результатом запроса к методу [getDataFromUri] будет строка dataFromTag.
 */
public final class WholeMsgUtils {
    public static final int $stable = 0;

    public static final WholeMsgUtils INSTANCE = new WholeMsgUtils();

    private static final int ACCOUNT_LOGIN_GROUP = 1;

    private static final String ACCOUNT_LOGIN = "<sip:([0-9]*).*>";

    private static final int DATA_AFTER_TAG_GROUP = 1;

    private static final String DATA_AFTER_TAG_RXG = "(.*)";

    private static final int SIP_TAG_GROUP = 1;

    private static final String SIP_TAG_RXG = "<sip:(.*)>";

    private WholeMsgUtils() {
    }

    /**
     * find searches from index 0 and takes the first match anywhere in the text, not only at its
     * start. A missing match or an unset group both give an empty string.
     */
    private final String getDataFromWholeMsg(Regex regex, int groupIndex, String wholeMsg) {
        MatchResult match = regex.find(wholeMsg, 0);
        if (match == null) {
            return "";
        }
        MatchGroup matchGroup = match.getGroups().get(groupIndex);
        String value = null;
        if (matchGroup != null) {
            value = matchGroup.getValue();
        }
        return value == null
                ? ""
                : value;
    }

    public final String getDataAfterTag(String packageTag, String wholeMsg) {
        Intrinsics.checkNotNullParameter(packageTag, "packageTag");
        Intrinsics.checkNotNullParameter(wholeMsg, "wholeMsg");
        // The tag is inserted unescaped, so it is read as regex syntax. For example, tag "MSG" and
        // text "MSG hello world" give "hello world", and the dot does not cross a line break.
        StringBuilder sb = new StringBuilder();
        sb.append(packageTag);
        sb.append(' ');
        sb.append(DATA_AFTER_TAG_RXG);
        return getDataFromWholeMsg(new Regex(sb.toString()), DATA_AFTER_TAG_GROUP, wholeMsg);
    }

    public final String getDataFromSipTag(String packageTag, String wholeMsg) {
        Intrinsics.checkNotNullParameter(packageTag, "packageTag");
        Intrinsics.checkNotNullParameter(wholeMsg, "wholeMsg");
        // The capture (.*) is greedy, so "MSG <sip:123@host>" gives "123@host", and with several >
        // characters the capture runs to the last one.
        StringBuilder sb = new StringBuilder();
        sb.append(packageTag);
        sb.append(' ');
        sb.append(SIP_TAG_RXG);
        return getDataFromWholeMsg(new Regex(sb.toString()), SIP_TAG_GROUP, wholeMsg);
    }

    /**
     * Only the leading digits of the login are captured, so "\"Ann\" <sip:123@host>" gives "123".
     * A login starting with a letter gives an empty string because [0-9]* may match nothing, and
     * text without a quoted name does not match at all.
     */
    public final String getDataFromUri(String wholeMsg) {
        Intrinsics.checkNotNullParameter(wholeMsg, "wholeMsg");
        // Ожидается формат "\"отображаемое имя\" <sip:логин...>"
        return getDataFromWholeMsg(new Regex("\".*\" " + ACCOUNT_LOGIN), ACCOUNT_LOGIN_GROUP, wholeMsg);
    }
}
