/*
 * Regex patterns, literal symbols and capture-group numbers for finding whitespace, inline code,
 * mentions, emoji and links in message text. The larger patterns are the smaller ones joined
 * verbatim as alternatives, so each group number below counts opening capturing parentheses in its
 * combined pattern. Changing any sub-pattern's groups shifts every later index.
 */
package chat.rocket.core.model.markdown;

import org.jetbrains.annotations.NotNull;

public final class MarkdownConstantsKt {
    @NotNull
    public static final String START_SPACES_REGEX = "\\A[ \\t\\n]+";
    @NotNull
    public static final String END_SPACES_REGEX = "[ \\t\\n]+\\Z";
    @NotNull
    public static final String NEW_LINE_SPACE_REGEX = "(?<=\\n)[ \\t\\n]+";
    @NotNull
    public static final String END_LINE_SPACE_REGEX = "[ \\t]+$";
    /**
     * Joins the start, end-of-line, end and after-newline whitespace patterns as alternatives, so
     * one scan can match every kind of trimmable run.
     */
    @NotNull
    public static final String ALL_SPACE_REGEX = "\\A[ \\t\\n]+|[ \\t]+$|[ \\t\\n]+\\Z|(?<=\\n)[ \\t\\n]+";
    @NotNull
    public static final String PLAIN_TEXT = "PLAIN_TEXT";
    @NotNull
    public static final String MENTION_REGEX = "(?<=\\s|^)\\B@\\S*";
    @NotNull
    public static final String EMOJI_MESSAGE = ":\\S*:|[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+";
    @NotNull
    public static final String CODE_SYMBOL = "```";
    @NotNull
    public static final String CODE_LINE_SYMBOL = "`";
    @NotNull
    public static final String EMOJI_SYMBOL = ":";
    @NotNull
    public static final String SPACE_SYMBOLS = " \\t";
    @NotNull
    public static final String SPACE_AND_NEW_LINE_SYMBOLS = " \\t\\n";
    @NotNull
    public static final String INLINE_CODE_REGEX = "`[^`]+`";
    @NotNull
    public static final String MENTION_SYMBOL = "@";
    /**
     * Inline code or a mention: the code-span pattern joined with the mention pattern, which needs
     * whitespace or the start of input before the at sign.
     */
    @NotNull
    public static final String INLINE_MESSAGE = "`[^`]+`|(?<=\\s|^)\\B@\\S*";
    @NotNull
    public static final String INLINE_REGEX = "`|@";
    @NotNull
    public static final String URL_REGEX = "(http|ftp|https):\\/\\/[\\w_-]+(?:(?:\\.[\\w_-]+)+)[\\w.,@?^=%&:\\/~+#-]*[\\w@?^=%&\\/~+#-]";
    @NotNull
    public static final String DOMAIN_REGEX = "(?<=\\s|^)(?!\\-)(?:(?:[a-zA-Z\\d][a-zA-Z\\d\\-]{0,61})?[a-zA-Z\\d]\\.){1,126}(?!\\d+)[a-zA-Z\\d]{1,63}";
    @NotNull
    public static final String EMAIL_REGEX = "\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*\\.\\w{2,4}";
    /**
     * Indices into MARKDOWN_REGEX: groups 4, 5 and 6 are the bracket link and its parts, 7 opens
     * the email (8 and 9 nested), 10 the URL (11 is its protocol), and 12 the domain.
     */
    public static final int URL_REGEX_GROUP = 10;
    public static final int EMAIL_REGEX_GROUP = 7;
    public static final int DOMAIN_REGEX_GROUP = 12;
    /**
     * Group 1 is the inline alternative, group 2 emoji, and group 3 wraps all of LINK_MESSAGE, so
     * LINK_MESSAGE's own groups sit three higher here.
     */
    @NotNull
    public static final String MARKDOWN_REGEX = "(`[^`]+`|(?<=\\s|^)\\B@\\S*)|(:\\S*:|[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+)|((\\[(.*)\\]\\((.*)\\))|(\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*\\.\\w{2,4})|((http|ftp|https):\\/\\/[\\w_-]+(?:(?:\\.[\\w_-]+)+)[\\w.,@?^=%&:\\/~+#-]*[\\w@?^=%&\\/~+#-])|((?<=\\s|^)(?!\\-)(?:(?:[a-zA-Z\\d][a-zA-Z\\d\\-]{0,61})?[a-zA-Z\\d]\\.){1,126}(?!\\d+)[a-zA-Z\\d]{1,63}))";
    @NotNull
    public static final String LINK_MESSAGE = "(\\[(.*)\\]\\((.*)\\))|(\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*\\.\\w{2,4})|((http|ftp|https):\\/\\/[\\w_-]+(?:(?:\\.[\\w_-]+)+)[\\w.,@?^=%&:\\/~+#-]*[\\w@?^=%&\\/~+#-])|((?<=\\s|^)(?!\\-)(?:(?:[a-zA-Z\\d][a-zA-Z\\d\\-]{0,61})?[a-zA-Z\\d]\\.){1,126}(?!\\d+)[a-zA-Z\\d]{1,63})";
    /**
     * Indices into LINK_MESSAGE alone: the email's two inner groups take 5 and 6, so the URL is 7
     * and the protocol 8, which leaves the domain at 9.
     */
    public static final int LINK_MESSAGE_REGEX_GROUP = 1;
    public static final int LINK_MESSAGE_LABEL_GROUP = 2;
    public static final int LINK_MESSAGE_SRC_GROUP = 3;
    public static final int LINK_MESSAGE_EMAIL_GROUP = 4;
    public static final int LINK_MESSAGE_URL_GROUP = 7;
    public static final int LINK_MESSAGE_DOMAIN_GROUP = 9;
    @NotNull
    public static final String LINK_REGEX = "\\[(.*)\\]\\((.*)\\)";
    /**
     * These three count from MARKDOWN_REGEX, not from LINK_REGEX, which has only groups 1 and 2.
     */
    public static final int LINK_REGEX_GROUP = 4;
    public static final int LINK_LABEL_GROUP = 5;
    public static final int LINK_SRC_GROUP = 6;
    public static final int EMOJI_GROUP = 2;
    public static final int INLINE_GROUP = 1;
    public static final int LINK_GROUP = 3;
}
