/*
 * Builds the audio codec priority list a PJSIP endpoint uses, matching configured codecs against
 * what the endpoint reports. Configured entries are first filtered to those the endpoint supports,
 * matched on id and sample rate. Then endpoint codecs missing from the list are appended as
 * disabled. When no valid configured codec has a positive priority, the endpoint's own list with
 * default priorities is used instead. setAudioCodecsPriorityToEndpoint runs the filter-and-append
 * path and writes descending ranks back to the endpoint through codecSetPriority.
 */
package org.cyberix.android.app.elph.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyberix.android.app.elph.provisioning.model.CodecPriorityModel;
import org.cyberix.android.app.elph.sip.SipEndpoint;
import org.cyberix.android.app.elph.sip.data.CodecPriority;
import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.logging.Logger;
import org.pjsip.pjsua2.CodecInfo;
import org.pjsip.pjsua2.CodecInfoVector2;
import org.pjsip.pjsua2.Endpoint;

public class CodecUtils {

    private static final String TAG = "CodecUtils";

    /**
     * Each call enumerates the endpoint's codecs afresh, so filtering n configured codecs queries
     * the endpoint n times. A match needs both the same id and the same sample rate.
     */
    private static boolean checkCodecValidity(final CodecPriority codecPriority, final Endpoint endpoint) {
        boolean res = false;
        final ArrayList<CodecPriority> availableCodecs = getAvailableCodecPriorityList(endpoint);

        for (final CodecPriority codec : availableCodecs) {
            if(codec.getCodecId().equals(codecPriority.getCodecId()) &&
                    codec.getCodecSampleRateInKhz() == codecPriority.getCodecSampleRateInKhz()) {
                res = true;
            }
        }

        if(res) {
            Logger.v(TAG, "Codec:\"" + codecPriority.getCodecId() + "\" supported");
        }
        else {
            Logger.e(TAG, "Codec:\"" + codecPriority.getCodecId() + "\" not supported");
        }
        return res;
    }

    /**
     * Order-sensitive: the lists match only if they have equal size and ids and priorities agree
     * position by position. The loop stops at the first difference.
     */
    public static boolean codecsArrayCompare(final List<CodecPriority> a, final List<CodecPriority> b) {
        boolean res = true;

        if(a.size() != b.size()) return false;

        for (int i = 0; i < a.size() && res; ++i) {
            if(!a.get(i).getCodecId().equals(b.get(i).getCodecId())) res = false;
            if(a.get(i).getPriority() != b.get(i).getPriority()) res = false;
        }

        return res;
    }

    /**
     * Copies each endpoint CodecInfo into a CodecPriority, skipping any already present by
     * CodecPriority.equals, and returns the list in CodecPriority's natural order. Any exception
     * gives an empty list, which callers handle the same as an endpoint with no codecs.
     */
    public static ArrayList<CodecPriority> getAvailableCodecPriorityList(final Endpoint endpoint) {
        Logger.v(TAG, "getAvailableCodecPriorityList");

        final ArrayList<CodecPriority> codecPriorityList = new ArrayList<>();

        try {
            final CodecInfoVector2 codecInfoVector = endpoint.codecEnum2();

            if (codecInfoVector == null || codecInfoVector.size() == 0) {
                return codecPriorityList;
            }

            for (int i = 0; i < codecInfoVector.size(); ++i) {
                final CodecInfo codecInfo = codecInfoVector.get(i);
                final CodecPriority codecPriority = new CodecPriority(
                        codecInfo.getCodecId(),
                        codecInfo.getPriority());

                if (!codecPriorityList.contains(codecPriority)) {
                    codecPriorityList.add(codecPriority);
                }
                // Frees the native CodecInfo as soon as its values are copied; the vector itself
                // is freed after the loop.
                codecInfo.delete();
            }
            codecInfoVector.delete();

            Collections.sort(codecPriorityList);
            return codecPriorityList;
        } catch (Exception e) {
            Logger.e(TAG, "Error while getting codec priority list!", e);
            return new ArrayList<>();
        }
    }

    public static ArrayList<CodecPriority> getConfiguredAndValidCodecsFromList(final List<CodecPriority> configuredCodecs, final SipEndpoint endpoint) {
        Logger.i(TAG, "getConfiguredAndValidCodecsFromList");

        ArrayList<CodecPriority> resultCodecPriorities = getValidCodecsFromList(configuredCodecs, endpoint);

        // Stays true when no valid configured codec has a positive priority, including when none
        // are valid. Example: a configuration of [PCMA:0, PCMU:0] discards the configuration in
        // favour of endpoint defaults.
        boolean isOldSettings = true;
        for (CodecPriority codec : resultCodecPriorities) {
            if(codec.getPriority() > 0) isOldSettings = false;
        }

        if(isOldSettings) {
            Logger.e(TAG,"Need to set default codecs and priority");

            resultCodecPriorities = getAvailableCodecPriorityList(endpoint);
            modifyWithDefaultPriorities(resultCodecPriorities);
        }
        else {
            // Otherwise the configured entries keep their priorities and unlisted endpoint codecs
            // are appended as disabled.
            putAvailableDisabledCodecs(resultCodecPriorities, endpoint);
        }

        // Gives the same order as Collections.sort(list) and sortByClosestCodec.
        Collections.sort(resultCodecPriorities, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((CodecPriority) o1).compareTo((CodecPriority)o2);
            }
        });

        Logger.d(TAG, "resultCodecPriorities:" + resultCodecPriorities);
        return resultCodecPriorities;
    }

    /** Orders codecs as the endpoint takes them: enabled ones by priority, disabled ones last. */
    public static Comparator<CodecPriority> sortByClosestCodec() {
        return Comparator.naturalOrder();
    }

    public static ArrayList<CodecPriority> getConfiguredAndValidCodecsFromModelList(final List<CodecPriorityModel> configuredCodecs, final SipEndpoint endpoint) {
        Logger.i(TAG, "getConfiguredAndValidCodecsFromModelList");

        ArrayList<CodecPriority> codecsList = new ArrayList<>();

        for(CodecPriorityModel codec : configuredCodecs) {
            // The priority is narrowed to short, so values outside the short range wrap around.
            codecsList.add(new CodecPriority(codec.getCodecName(), (short)codec.getPriority()));
        }

        return getConfiguredAndValidCodecsFromList(codecsList, endpoint);
    }

    private static ArrayList<CodecPriority> getValidCodecsFromList(final List<CodecPriority> configuredCodecs, final Endpoint endpoint) {
        Logger.i(TAG, "getValidCodecsFromList");
        final ArrayList<CodecPriority> resultPriorityList = new ArrayList<>();

        for (CodecPriority codecPriority : configuredCodecs) {
            if(checkCodecValidity(codecPriority, endpoint)) {
                resultPriorityList.add(codecPriority);
            }
        }
        return resultPriorityList;
    }

    /**
     * Mutates priorities in place, matching exact, case-sensitive names. PCMA gets PRIORITY_MAX,
     * PCMU gets PRIORITY_MAX + 1 and iLBC gets PRIORITY_MAX + 2. Every other codec gets
     * PRIORITY_DISABLED.
     */
    public static void modifyWithDefaultPriorities(final ArrayList<CodecPriority> arrayList) {
        Logger.i(TAG, "modifyWithDefaultPriorities");

        for (CodecPriority codec : arrayList) {
            switch (codec.getCodecName()) {
                case "PCMU":
                    codec.setPriority(CodecPriority.PRIORITY_MAX + 1); break;
                case "PCMA":
                    codec.setPriority(CodecPriority.PRIORITY_MAX); break;
                case "iLBC":
                    codec.setPriority(CodecPriority.PRIORITY_MAX + 2); break;
                default:
                    codec.setPriority(CodecPriority.PRIORITY_DISABLED);
            }
        }
    }

    /**
     * Mutates list. Each endpoint codec whose id is not already present is collected and appended
     * with PRIORITY_DISABLED after the scan, so the inner loop only compares against the original
     * entries. An empty input ends up holding all endpoint codecs with default priorities.
     */
    public static void putAvailableDisabledCodecs(final ArrayList<CodecPriority> list, final Endpoint endpoint) {
        Logger.i(TAG, "putAvailableDisabledCodecs");

        ArrayList<CodecPriority> addingCodecs = new ArrayList<>();

        // Must be read before codecs are appended, because the list is no longer empty afterwards.
        final boolean needModifyWithDefaultPriorities = list.isEmpty();
        final ArrayList<CodecPriority> availableCodecs = getAvailableCodecPriorityList(endpoint);

        for (CodecPriority availableCodec : availableCodecs) {
            boolean needToAdd = true;
            for (CodecPriority codec : list) {
                // Matches on id alone, unlike checkCodecValidity, which also compares sample rate.
                if (availableCodec.getCodecId().equals(codec.getCodecId())) {
                    needToAdd = false; break;
                }
            }
            if(needToAdd) {
                availableCodec.setPriority(CodecPriority.PRIORITY_DISABLED);
                addingCodecs.add(availableCodec);
            }
        }
        if(addingCodecs.size() > 0) {
            list.addAll(addingCodecs);
            Logger.d(TAG, "added new " + addingCodecs.size() + " codecs");
        }

        if(needModifyWithDefaultPriorities) {
            modifyWithDefaultPriorities(list);
        }
    }

    /**
     * Sends every codec in the prepared list to the endpoint. Enabled codecs get ranks counting
     * down from the list size, and the rest get 0. An exception is printed and skips any codecs
     * not yet written.
     */
    public static void setAudioCodecsPriorityToEndpoint(final ServiceSettings serviceSettings, Endpoint endpoint) {
        Logger.i(TAG, "setAudioCodecsPriorityToEndpoint");

        try {
            final ArrayList<CodecPriority> priorityList = getValidCodecsFromList(serviceSettings.getCodecPriorities(), endpoint);
            putAvailableDisabledCodecs(priorityList, endpoint);

            Collections.sort(priorityList);
            short val;
            int count = 0;
            for (CodecPriority codecPriority : priorityList) {

                if(serviceSettings.getDtmfMode() != 0) { //при dtmf-режиме, отличном от 0, заблокировать кодеки выше 8 кГц, кроме G.722
                    if (codecPriority.getCodecSampleRateInKhz() > 8 && !codecPriority.getCodecName().equals("G.722")) {
                            codecPriority.setPriority(0);
                    }
                }

                // Ranks depend on list position, not on the stored priority value. Example: in a
                // sorted list of 5 where two codecs stay positive, they get 5 and 4 and the other
                // three get 0. A codec zeroed by the DTMF rule does not advance count.
                if(codecPriority.getPriority() > 0) {
                    ++count;
                    val = (short) (priorityList.size() - count + 1);
                    Logger.i(TAG, "endpoint set codec:" + codecPriority.getCodecId() + " sampleRate:" + codecPriority.getCodecSampleRateInKhz() + " prior:" + val);
                }
                else {      //если приоритет не положительный - запретить кодек, поставив 0.
                    val = 0;
                    Logger.i(TAG, "endpoint set codec:" + codecPriority.getCodecId() + " sampleRate:" + codecPriority.getCodecSampleRateInKhz() + " prior:" + val);
                }
                endpoint.codecSetPriority(codecPriority.getCodecId(), val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
