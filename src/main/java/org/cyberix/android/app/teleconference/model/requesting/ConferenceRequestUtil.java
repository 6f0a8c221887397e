package org.cyberix.android.app.teleconference.model.requesting;

/**
 * Содержит публичные вспомогательные методы, используемые классами запросов к хосту
 */
public abstract class ConferenceRequestUtil {

    /**
     * Command names are padded with spaces to this width.
     */
    public static final int NAME_CHARACTERS_LENGTH_MAX_COUNT = 32;
    /**
     * The message size field is padded with zeros to this many digits.
     */
    public static final int ALL_DATA_CHARACTERS_LENGTH_MAX_COUNT = 10;
    /**
     * Added to the request text length when the total size is computed.
     */
    public static final int HEADER_LENGTH = 48;

    /**
     * Метод уравнивает длину названия метода
     *
     * @param methodName - оригинальное название метода
     * @return - текст фиксированной длины
     */
    public static String calculateCommandName(String methodName) {
        // For example, "start" (5 characters) gets 27 spaces, giving 32 characters.
        StringBuilder spaces = new StringBuilder();
        // A name of 32 characters or more gets no padding and is returned unchanged, so the fixed
        // width is not kept.
        for (int i = 0; i < NAME_CHARACTERS_LENGTH_MAX_COUNT - methodName.length(); i++) {
            spaces.append(" ");
        }
        return methodName + spaces;
    }

    /**
     * Метод рассчитывает размер всего запроса
     *
     * @param requestText - текст запроса без заголовка
     * @return текст фиксированной длины с префиксом 0
     */
    public static String calculateMessageSize(String requestText) {
        // For example, a request text of 152 characters gives 152 + 48 = 200, which becomes
        // "0000000200".
        String sizeText = String.valueOf(requestText.length() + HEADER_LENGTH);
        String zeros = "";
        // A size with 10 or more digits gets no zeros.
        for (int i = 0; i < ALL_DATA_CHARACTERS_LENGTH_MAX_COUNT - sizeText.length(); i++) {
            zeros += "0";
        }
        return zeros + sizeText;
    }
}
