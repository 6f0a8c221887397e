package org.cyberix.android.app.chats.util.constants;

/**
 * The DEFAULT_ values equal their TEXT_FIELD_ counterparts (20, 75, 8) but are separate constants,
 * so changing one set leaves the other as it is. The text field grows by 318 - 75 = 243 when emoji
 * are shown.
 */
public final class BottomSheetConstants {
    public static final int $stable = 0;

    /**
     * Стандартный отступ.
     */
    public static final int DEFAULT_MARGIN_TOP = 20;

    /**
     * Стандартный отступ для корректного измерения.
     */
    public static final int DEFAULT_MARGIN_MEASURED_HEIGHT = 8;

    /**
     * Стандартная высота нижнего листа.
     */
    public static final int DEFAULT_HEIGHT = 75;

    /**
     * Отступ для текстового поля.
     */
    public static final int TEXT_FIELD_MARGIN_TOP = 20;

    /**
     * Высота для текстового поля, когда панель эмодзи скрыта.
     */
    public static final int TEXT_FIELD_WITHOUT_EMOJI_HEIGHT = 75;

    /**
     * Высота для текстового поля, когда панель эмодзи отображается.
     */
    public static final int TEXT_FIELD_WITH_EMOJI_HEIGHT = 318;

    /**
     * Отступ для корректного измерения.
     */
    public static final int TEXT_FIELD_MARGIN_MEASURED_HEIGHT = 8;

    public static final BottomSheetConstants INSTANCE = new BottomSheetConstants();

    private BottomSheetConstants() {}
}
