/*
 * Checks how codec priorities are ordered and pushed into the pjsua2 endpoint, and the DSCP values
 * behind QoS. CodecPriority sorts by its natural order. CodecUtils writes the settings' order into
 * a new SipEndpoint, whose enabled codecs are read back through codecEnum2.
 */
package org.cyberix.android.app.elph.sip;

import static org.junit.Assert.assertEquals;

import org.cyberix.android.app.elph.sip.data.CodecPriority;
import org.cyberix.android.app.elph.sip.data.DSCP;
import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.elph.utils.CodecUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.pjsip.pjsua2.CodecInfoVector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Codec order and DTMF rule the calls rest on, and the QoS code points sent to pjsua2. */
@RunWith(RobolectricTestRunner.class)
public class SipRulesTest {

    @Test
    public void codecsSortEnabledByPriorityAndDisabledLast() {
        List<CodecPriority> list = new ArrayList<>(Arrays.asList(new CodecPriority("PCMU/8000/1", (short) 0),
                new CodecPriority("G722/16000/1", (short) 2), new CodecPriority("PCMA/8000/1", (short) 1)));
        // Priority 0 means disabled. Enabled codecs sort by ascending priority (PCMA 1, then G722
        // 2), and PCMU with 0 goes last.
        Collections.sort(list);
        assertEquals("[PCMA/8000/1:1, G722/16000/1:2, PCMU/8000/1:0]", list.toString());
        // The id G722/16000/1 gives the display name G.722 and 16 kHz from 16000.
        assertEquals("G.722", list.get(1).getCodecName());
        assertEquals(16, list.get(1).getCodecSampleRateInKhz());
    }

    @Test
    public void configuredOrderReachesPjsuaAndDtmfModeKeepsG722() {
        SipEndpoint endpoint = new SipEndpoint();
        ServiceSettings settings = new ServiceSettings();
        settings.setDtmfMode(1);
        settings.setCodecPriorities(new ArrayList<>(Arrays.asList(new CodecPriority("G722/16000/1", (short) 1), new CodecPriority("PCMU/8000/1", (short) 2))));
        CodecUtils.setAudioCodecsPriorityToEndpoint(settings, endpoint);
        CodecInfoVector2 codecs = endpoint.codecEnum2();
        StringBuilder enabled = new StringBuilder();
        // Only codecs with a priority above 0 are collected, in the endpoint's own order.
        for (int i = 0; i < codecs.size(); i++) if (codecs.get(i).getPriority() > 0) enabled.append(codecs.get(i).getCodecId()).append(':').append(codecs.get(i).getPriority()).append(' ');
        // pjsua2 prefers higher values, so the first configured codec, G722 at 1, gets 5 and PCMU
        // at 2 gets 4. With DTMF mode 1, G722 stays enabled.
        assertEquals("PCMU/8000/1:4 G722/16000/1:5 ", enabled.toString());
        endpoint.libDestroy();
    }

    @Test
    public void dscpValuesAreTheStandardCodePoints() {
        assertEquals(46, DSCP.EF.dscpValue());
        assertEquals(26, DSCP.AF31.dscpValue());
        // Signalling QoS defaults to AF31.
        assertEquals(DSCP.AF31, new ServiceSettings().getQosSignaling());
    }
}
