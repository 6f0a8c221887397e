package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.EnumType

public enum class FrontendServices(
  public val rawValue: String,
) {
  /**
   * Сервис обработки запросов к elph-user-notify
   */
  ELPH_USER_NOTIFY("ELPH_USER_NOTIFY"),
  /**
   * Сервис обработки запросов к elph-user-activity
   */
  ELPH_USER_ACTIVITY("ELPH_USER_ACTIVITY"),
  /**
   * Сервис обработки запросов к elph-user-custom-text
   */
  ELPH_USER_CUSTOM_TEXT("ELPH_USER_CUSTOM_TEXT"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Schema values only. Keep this list, knownValues and the constants above in step when adding
     * a service.
     */
    public val type: EnumType = EnumType(
      "FrontendServices",
      listOf("ELPH_USER_NOTIFY", "ELPH_USER_ACTIVITY", "ELPH_USER_CUSTOM_TEXT")
    )

    public fun knownValues(): Array<FrontendServices> = arrayOf(
          ELPH_USER_NOTIFY,
          ELPH_USER_ACTIVITY,
          ELPH_USER_CUSTOM_TEXT,
        )

    /**
     * The lookup is exact and case-sensitive, and a service the server adds later returns
     * UNKNOWN__ instead of throwing.
     */
    public fun safeValueOf(rawValue: String): FrontendServices {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return FrontendServices.UNKNOWN__
    }
  }
}
