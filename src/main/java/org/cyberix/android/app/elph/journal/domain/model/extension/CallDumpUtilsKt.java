package org.cyberix.android.app.elph.journal.domain.model.extension;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.text.MatcherMatchResult;
import kotlin.text.RegexKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallDumpUtilsKt {
  @Nullable
  public static final String getConferenceName(@NotNull String callDump) {
    String conferenceName;
    ResultKt.checkNotNullParameter("<this>", callDump);
    // The conference name is the quoted part between ']' and '<'.
    Pattern pattern = Pattern.compile(".*].+ \"(.*)\" .*<.*");
    Matcher matcher = pattern.matcher(callDump);
    MatcherMatchResult match = RegexKt._access$findNext(matcher, 0, callDump);
    // No match gives null, e.g. for an empty dump, since the pattern needs ']' and '<'.
    if (match == null) {
        conferenceName = null;
    } else {
        // Group 1 is the quoted text: for x] a "Room" b<c it yields Room.
        conferenceName = (String) CollectionsKt___CollectionsKt.getOrNull(1, match.getGroupValues());
    }
    return conferenceName;
  }
}
