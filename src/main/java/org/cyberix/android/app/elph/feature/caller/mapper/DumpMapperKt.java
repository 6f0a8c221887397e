/*
 * Turns a textual call dump into a CallDumpUiModel of display strings. toCallDumpUiModel cuts the
 * dump on " total " into a header and two leg sections. It tokenizes each leg on single spaces,
 * takes fixed token positions from both legs, reads the word after "audio" in the header, and
 * reads three numbers that follow "RTT msec" anywhere in the dump. Every cut goes through the
 * private split helper, followed each time by the same loop that trims trailing empty pieces. If
 * the second leg has no words, the default model is returned; a dump whose tokens fall short of
 * the positions read throws instead.
 */
package org.cyberix.android.app.elph.feature.caller.mapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.cyberix.android.app.elph.feature.caller.model.CallDumpUiModel;

public final class DumpMapperKt {

    public DumpMapperKt() {

    }

    /**
     * Tokens are read by position, so an extra word anywhere before a read position shifts every
     * later index.
     */
    public static final CallDumpUiModel toCallDumpUiModel(String dump) {
        Intrinsics.checkNotNullParameter(dump, "<this>");
        List emptyList = CollectionsKt.emptyList();

        // Split the dump into sections, dropping trailing empty parts
        List sectionParts = split(Pattern.compile(" total "), dump);
        List sections;
        if (sectionParts.isEmpty()) {
            sections = emptyList;
        } else {
            // Walks backwards to the last non-empty part and keeps everything up to it. For
            // example, ["h","a","b",""] becomes ["h","a","b"]. If every part is empty, the result
            // is the empty list. The same trimming is repeated after each split below.
            ListIterator listIterator = sectionParts.listIterator(sectionParts.size());
            while (true) {
                if (listIterator.hasPrevious()) {
                    if (((String) listIterator.previous()).length() != 0) {
                        sections = CollectionsKt.take(sectionParts, listIterator.nextIndex() + 1);
                        break;
                    }
                } else {
                    sections = emptyList;
                    break;
                }
            }
        }

        // These start empty so that a dump with two or fewer sections leaves secondLeg empty and
        // falls through to the default model.
        List firstLeg = new ArrayList<>();
        List secondLeg = new ArrayList<>();
        List rttValues = new ArrayList<>();
        String audioInfo = "";
        CharSequence header;
        // The text before the first " total " is the header, and the next two sections are the
        // legs; any further sections are ignored.
        if (sections.size() > 2) {
            header = (String) sections.get(0);

            // Legs are split on a single space, so runs of spaces leave empty tokens, which are
            // stripped further down before any index is read.
            List firstLegParts = split(Pattern.compile(" "), (CharSequence) sections.get(1));
            List firstLegWords;
            if (firstLegParts.isEmpty()) {
                firstLegWords = emptyList;
            } else {
                ListIterator listIterator = firstLegParts.listIterator(firstLegParts.size());
                while (true) {
                    if (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            firstLegWords = CollectionsKt.take(firstLegParts, listIterator.nextIndex() + 1);
                            break;
                        }
                    } else {
                        firstLegWords = emptyList;
                        break;
                    }
                }
            }
            // Copied into a mutable list because blanks are later removed from it in place.
            firstLeg = CollectionsKt.toMutableList(firstLegWords);

            List secondLegParts = split(Pattern.compile(" "), (CharSequence) sections.get(2));
            List secondLegWords;
            if (secondLegParts.isEmpty()) {
                secondLegWords = emptyList;
            } else {
                ListIterator listIterator = secondLegParts.listIterator(secondLegParts.size());
                while (true) {
                    if (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            secondLegWords = CollectionsKt.take(secondLegParts, listIterator.nextIndex() + 1);
                            break;
                        }
                    } else {
                        secondLegWords = emptyList;
                        break;
                    }
                }
            }
            secondLeg = CollectionsKt.toMutableList(secondLegWords);

            // RTT words come from the whole dump, not from a leg: the text between the first "RTT
            // msec" and the next one (or the end) is tokenized.
            List rttParts = split(Pattern.compile("RTT msec"), dump);
            List rttSections;
            if (rttParts.isEmpty()) {
                rttSections = emptyList;
            } else {
                ListIterator listIterator = rttParts.listIterator(rttParts.size());
                while (true) {
                    if (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            rttSections = CollectionsKt.take(rttParts, listIterator.nextIndex() + 1);
                            break;
                        }
                    } else {
                        rttSections = emptyList;
                        break;
                    }
                }
            }
            if (rttSections.size() > 1) {
                List rttLineParts = split(Pattern.compile(" "), (CharSequence) rttSections.get(1));
                List rttWords;
                if (rttLineParts.isEmpty()) {
                    rttWords = emptyList;
                } else {
                    ListIterator listIterator = rttLineParts.listIterator(rttLineParts.size());
                    while (true) {
                        if (listIterator.hasPrevious()) {
                            if (((String) listIterator.previous()).length() != 0) {
                                rttWords = CollectionsKt.take(rttLineParts, listIterator.nextIndex() + 1);
                                break;
                            }
                        } else {
                            rttWords = emptyList;
                            break;
                        }
                    }
                }
                rttValues = CollectionsKt.toMutableList(rttWords);
                // Removing "" and null deletes every empty token. For example, " 1.2  3.4" turns
                // from ["","1.2","","3.4"] into ["1.2","3.4"], so the RTT indices count only real
                // words.
                Collection blankEntries = CollectionsKt.toSet(CollectionsKt.mutableListOf(new String[]{"", null}));
                TypeIntrinsics.asMutableCollection(rttValues).removeAll(blankEntries);
            }
            // Both legs get the same blank removal; otherwise doubled spaces would shift positions
            // 0, 1, 2, 5 and 8, which are read later.
            Collection blankEntries = CollectionsKt.toSet(CollectionsKt.mutableListOf(new String[]{"", null}));
            TypeIntrinsics.asMutableCollection(firstLeg).removeAll(blankEntries);
            Collection blankEntries2 = CollectionsKt.toSet(CollectionsKt.mutableListOf(new String[]{"", null}));
            TypeIntrinsics.asMutableCollection(secondLeg).removeAll(blankEntries2);
        } else {
            // Without a header the audio step is skipped; secondLeg is still empty, so the default
            // model is returned.
            header = "";
        }

        // Compares list contents, so this holds for any second leg that kept at least one word.
        if (!Intrinsics.areEqual(secondLeg, emptyList)) {
            // The header must contain "audio"; otherwise audioSections has one element and get(1)
            // below throws.
            List audioParts = split(Pattern.compile("audio"), header);
            List audioSections;
            if (audioParts.isEmpty()) {
                audioSections = emptyList;
            } else {
                ListIterator listIterator = audioParts.listIterator(audioParts.size());
                while (true) {
                    if (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            audioSections = CollectionsKt.take(audioParts, listIterator.nextIndex() + 1);
                            break;
                        }
                    } else {
                        audioSections = emptyList;
                        break;
                    }
                }
            }
            // Blanks are not removed here, so index 1 is the token right after the first space
            // following "audio". For example, header "x audio A B" gives " A B", then
            // ["","A","B"], and audioInfo becomes "A".
            List audioLineParts = split(Pattern.compile(" "), (CharSequence) audioSections.get(1));
            List audioWords;
            if (audioLineParts.isEmpty()) {
                audioWords = emptyList;
            } else {
                ListIterator listIterator = audioLineParts.listIterator(audioLineParts.size());
                while (true) {
                    if (listIterator.hasPrevious()) {
                        if (((String) listIterator.previous()).length() != 0) {
                            audioWords = CollectionsKt.take(audioLineParts, listIterator.nextIndex() + 1);
                            break;
                        }
                    } else {
                        audioWords = emptyList;
                        break;
                    }
                }
            }
            audioInfo = (String) audioWords.get(1);
        }

        // Every dump that produced no second-leg words ends here with the no-argument model,
        // before the positional reads below.
        if (Intrinsics.areEqual(secondLeg, emptyList)) {
            return new CallDumpUiModel();
        }

        // The audio word gets a trailing space and newline, for example "A \n".
        String audioLine = String.format("%s \n", Arrays.copyOf(new Object[]{audioInfo}, 1));
        // Each leg needs at least nine tokens: positions 0 and 1 are used as they are, and
        // position 2 loses its first character.
        String firstLegPart0 = (String) firstLeg.get(0);
        String firstLegPart1 = (String) firstLeg.get(1);
        String firstLegPart2 = ((String) firstLeg.get(2)).substring(1);
        Intrinsics.checkNotNullExpressionValue(firstLegPart2, "substring(...)");
        // Token 5 is cut on "=" and the second piece is kept, so "k=v" gives "v"; a token without
        // "=" makes get(1) throw.
        List firstLegAssignmentParts = split(Pattern.compile("="), (CharSequence) firstLeg.get(5));
        List firstLegAssignment;
        if (firstLegAssignmentParts.isEmpty()) {
            firstLegAssignment = emptyList;
        } else {
            ListIterator listIterator = firstLegAssignmentParts.listIterator(firstLegAssignmentParts.size());
            while (true) {
                if (listIterator.hasPrevious()) {
                    if (((String) listIterator.previous()).length() != 0) {
                        firstLegAssignment = CollectionsKt.take(firstLegAssignmentParts, listIterator.nextIndex() + 1);
                        break;
                    }
                } else {
                    firstLegAssignment = emptyList;
                    break;
                }
            }
        }
        String firstLegValue = (String) firstLegAssignment.get(1);
        String firstLegPart8 = (String) firstLeg.get(8);
        // Drops the first character and the last two, so "<abc>," becomes "abc"; a token shorter
        // than three characters throws.
        String firstLegCodec = firstLegPart8.substring(1, firstLegPart8.length() - 2);
        Intrinsics.checkNotNullExpressionValue(firstLegCodec, "substring(...)");

        // The second leg is read with the same positions and trimming as the first.
        String secondLegPart0 = (String) secondLeg.get(0);
        String secondLegPart1 = (String) secondLeg.get(1);
        String secondLegPart2 = ((String) secondLeg.get(2)).substring(1);
        Intrinsics.checkNotNullExpressionValue(secondLegPart2, "substring(...)");
        List secondLegAssignmentParts = split(Pattern.compile("="), (CharSequence) secondLeg.get(5));
        List secondLegAssignment;
        if (secondLegAssignmentParts.isEmpty()) {
            secondLegAssignment = emptyList;
        } else {
            ListIterator listIterator = secondLegAssignmentParts.listIterator(secondLegAssignmentParts.size());
            while (true) {
                if (listIterator.hasPrevious()) {
                    if (((String) listIterator.previous()).length() != 0) {
                        secondLegAssignment = CollectionsKt.take(secondLegAssignmentParts, listIterator.nextIndex() + 1);
                        break;
                    }
                } else {
                    secondLegAssignment = emptyList;
                    break;
                }
            }
        }
        String secondLegValue = (String) secondLegAssignment.get(1);
        String secondLegPart8 = (String) secondLeg.get(8);
        String secondLegCodec = secondLegPart8.substring(1, secondLegPart8.length() - 2);
        Intrinsics.checkNotNullExpressionValue(secondLegCodec, "substring(...)");

        // Needs at least four RTT words that parse as doubles, otherwise this throws; index 0 is
        // never used. Each value goes through Math.round and gets a trailing "; ", so "12.5"
        // becomes "13; ".
        long rtt1 = Math.round(Double.parseDouble((String) rttValues.get(1)));
        String rttText1 = String.format("%s; ", Arrays.copyOf(new Object[]{Long.valueOf(rtt1)}, 1));
        long rtt3 = Math.round(Double.parseDouble((String) rttValues.get(3)));
        String rttText3 = String.format("%s; ", Arrays.copyOf(new Object[]{Long.valueOf(rtt3)}, 1));
        long rtt2 = Math.round(Double.parseDouble((String) rttValues.get(2)));
        String rttText2 = String.format("%s; ", Arrays.copyOf(new Object[]{Long.valueOf(rtt2)}, 1));
        // The RTT texts are passed in the order of words 1, 3, 2, and each leg passes token 1
        // before token 0.
        return new CallDumpUiModel(audioLine, firstLegPart1, firstLegPart0, firstLegPart2, firstLegCodec, firstLegValue, secondLegPart1, secondLegPart0, secondLegPart2, secondLegCodec, secondLegValue, rttText1, rttText3, rttText2);
    }

    /**
     * Cuts the text at every match and keeps empty pieces; with no match it returns the whole text
     * as a single element. For example, "a  b" split on " " gives ["a","","b"], and "x total "
     * split on " total " gives ["x",""], whose trailing "" the callers then drop.
     */
    private static List split(Pattern pattern, CharSequence charSequence) {
        int start = 0;
        StringsKt.requireNonNegativeLimit(0);
        Matcher matcher = pattern.matcher(charSequence);
        if (!matcher.find()) {
            return CollectionsKt.listOf(charSequence.toString());
        }
        ArrayList arrayList = new ArrayList(10);
        do {
            arrayList.add(charSequence.subSequence(start, matcher.start()).toString());
            start = matcher.end();
        } while (matcher.find());
        arrayList.add(charSequence.subSequence(start, charSequence.length()).toString());
        return arrayList;
    }

}
