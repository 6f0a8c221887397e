/*
 * Pulls a conference name out of a call dump string with a regex and returns null when the dump
 * does not have the expected shape.
 */
package org.cyberix.android.app.elph.journal.domain.model.extension;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


import kotlin.text.MatchResult;
import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallDumpUtilsKt {
  @Nullable
  public static final String getConferenceName(@NotNull String callDump) {
    String conferenceName;
    Intrinsics.checkNotNullParameter(callDump, "<this>");
    // The conference name is the quoted part between ']' and '<'.
    MatchResult match = new Regex(".*].+ \"(.*)\" .*<.*").find(callDump, 0);
    if (match == null) {
        conferenceName = null;
    } else {
        // Group 1 is the text inside the quotes. It can be an empty string when the quotes are
        // adjacent.
        conferenceName = CollectionsKt.getOrNull(match.getGroupValues(), 1);
    }
    return conferenceName;
  }
}
