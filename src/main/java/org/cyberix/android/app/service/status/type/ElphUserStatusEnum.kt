/*
 * Mirrors the GraphQL enum ElphUserStatusEnum: each constant carries its schema name as rawValue,
 * and safeValueOf turns a raw string into a constant, with UNKNOWN__ for names not listed.
 */
package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.EnumType

public enum class ElphUserStatusEnum(
  public val rawValue: String,
) {
  ONLINE("ONLINE"),
  OFFLINE("OFFLINE"),
  OUT("OUT"),
  DND("DND"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Lists only the four schema values; UNKNOWN__ is left out, as in knownValues.
     */
    public val type: EnumType = EnumType(
      "ElphUserStatusEnum",
      listOf("ONLINE", "OFFLINE", "OUT", "DND")
    )

    public fun knownValues(): Array<ElphUserStatusEnum> = arrayOf(
          ONLINE,
          OFFLINE,
          OUT,
          DND,
        )

    /**
     * Scans every constant with an exact, case-sensitive match, so "online" yields UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ElphUserStatusEnum {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      // An unmatched string such as "AWAY" lands here instead of throwing, as valueOf would.
      return ElphUserStatusEnum.UNKNOWN__
    }
  }
}
