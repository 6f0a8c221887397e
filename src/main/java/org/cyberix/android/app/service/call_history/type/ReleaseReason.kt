/*
 * Mirrors the GraphQL ReleaseReason enum, with each rawValue equal to the server string. UNKNOWN__
 * is a catch-all for unrecognised strings, and it is left out of both the EnumType values and
 * knownValues().
 */
@file:Suppress(
  "NAME_SHADOWING",
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "RemoveRedundantBackticks"
)

package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.EnumType

public enum class ReleaseReason(
  public val rawValue: kotlin.String,
) {
  RELEASED_BY_A("RELEASED_BY_A"),
  NETWORK_PROBLEM_A("NETWORK_PROBLEM_A"),
  RELEASED_BY_B("RELEASED_BY_B"),
  NETWORK_PROBLEM_B("NETWORK_PROBLEM_B"),
  BUSY_B("BUSY_B"),
  NETWORK_PROBLEM("NETWORK_PROBLEM"),
  RELEASED_BY_SYSTEM("RELEASED_BY_SYSTEM"),
  UNKNOWN__("UNKNOWN__");

  public companion object {
    public val type: EnumType = EnumType(
      name = "ReleaseReason",
      values = listOf(
        "RELEASED_BY_A",
        "NETWORK_PROBLEM_A",
        "RELEASED_BY_B",
        "NETWORK_PROBLEM_B",
        "BUSY_B",
        "NETWORK_PROBLEM",
        "RELEASED_BY_SYSTEM"
      )
    )
    public fun knownValues(): Array<ReleaseReason> = arrayOf(
      RELEASED_BY_A,
      NETWORK_PROBLEM_A,
      RELEASED_BY_B,
      NETWORK_PROBLEM_B,
      BUSY_B,
      NETWORK_PROBLEM,
      RELEASED_BY_SYSTEM,
    )

    /**
     * Matching is exact and case-sensitive, so "busy_b" yields UNKNOWN__, and the raw string
     * "UNKNOWN__" also maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: kotlin.String): ReleaseReason = ReleaseReason.values().firstOrNull {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
