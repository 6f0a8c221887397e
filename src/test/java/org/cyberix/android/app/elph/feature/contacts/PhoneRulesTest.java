/*
 * Checks the helper rules behind the phone tab one literal input at a time, calling Kotlin
 * top-level functions from Java through their file classes and DepartmentFilterUtils through
 * INSTANCE. The department filter is a suspend function, so filterDepartments runs it under
 * runBlocking. Robolectric's Vibrator shadow records the vibration length.
 */
package org.cyberix.android.app.elph.feature.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Vibrator;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.cyberix.android.app.elph.contacts.DepartmentFilterUtils;
import org.cyberix.android.app.elph.contacts.data.api.util.ContactInfoParserKt;
import org.cyberix.android.app.elph.contacts.data.api.util.ContactInfoParserUtilsKt;
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo;
import org.cyberix.android.app.elph.contacts.domain.model.Department;
import org.cyberix.android.app.elph.feature.caller.mapper.DumpMapperKt;
import org.cyberix.android.app.elph.feature.caller.model.CallDumpUiModel;
import org.cyberix.android.app.elph.feature.contacts.model.AddressBookFilterOptions;
import org.cyberix.android.app.elph.feature.dialer.extensions.VibratorExtensionsKt;
import org.cyberix.android.app.elph.journal.domain.model.extension.CallDumpUtilsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Rules the phone tab rests on: contact names from address-book files, conference names from call dumps,
 *  call statistics from a call dump, the departments search, the dialpad key feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneRulesTest {
    @Test
    public void contactNameIsTrimmedAndSpacesCollapsed() {
        // Leading, trailing and repeated whitespace, the newline included, collapse to single
        // spaces between words.
        assertEquals("Ivan Petrov", ContactInfoParserUtilsKt.toFixedString("  Ivan    Petrov \n"));
    }

    @Test
    public void conferenceNameIsReadFromDumpOrNull() {
        // The quoted part of the dump is the name, and the text around it is ignored. An empty
        // dump gives null.
        assertEquals("Room", CallDumpUtilsKt.getConferenceName("x] a \"Room\" b<c"));
        assertNull(CallDumpUtilsKt.getConferenceName(""));
    }

    @Test
    public void callStatisticsAreReadFromBothLegsOfTheDump() {
        // One dump with two legs. Packets and loss come from the first leg, bitrate from the
        // second, and RTT min, average and max are 10.4, 15.5 and 25.6.
        CallDumpUiModel stats = DumpMapperKt.toCallDumpUiModel("Call audio PCMU @8kHz"
                + " total 100pkt 16.0KB (20.0KB +IP hdr) @avg=64.0Kbps/80.0Kbps pkt loss=0 (0.0%),"
                + " total 90pkt 14.4KB (18.0KB +IP hdr) @avg=57.6Kbps/72.0Kbps pkt loss=1 (1.1%), RTT msec : 10.4 15.5 25.6");
        // The codec keeps a trailing space and newline after its name.
        assertEquals("PCMU \n", stats.getCodec());
        assertEquals("100pkt", stats.getReceivedPackages());
        assertEquals("0.0%", stats.getReceivedLostPercent());
        assertEquals("57.6Kbps/72.0Kbps", stats.getTransferringBitrate());
        // RTT values are rounded to whole milliseconds and end with "; ": 10.4 becomes 10 and 25.6
        // becomes 26.
        assertEquals("10; ", stats.getRttMin());
        assertEquals("26; ", stats.getRttMax());
        // An empty dump gives a model equal to the default one.
        assertEquals(new CallDumpUiModel(), DumpMapperKt.toCallDumpUiModel(""));
    }

    @Test
    public void departmentsSearchMatchesWordStartsAndBlankKeepsAll() throws Exception {
        List<Department> all = Arrays.asList(new Department("1", "Sales Team", 3), new Department("2", "Support", 5));
        // Matching ignores case and works at word starts: team finds Sales Team, eam finds
        // nothing, and a blank query returns the list unchanged.
        assertEquals(Arrays.asList(all.get(0)), filterDepartments(all, "team"));
        assertEquals(0, filterDepartments(all, "eam").size());
        assertEquals(all, filterDepartments(all, " "));
    }

    @Test
    public void dialpadKeyVibratesThirtyMilliseconds() {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        VibratorExtensionsKt.onDialpadButtonClickVibrate(vibrator);
        // The shadow keeps the length of the last vibration.
        assertEquals(30, Shadows.shadowOf(vibrator).getMilliseconds());
    }

    private static List<Department> filterDepartments(List<Department> list, String query) throws Exception {
        // Java calls the suspend filter through runBlocking. The lambda receives the scope and
        // continuation and passes the continuation on as filter's last argument.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> DepartmentFilterUtils.INSTANCE.filter(list, new AddressBookFilterOptions("", query, null), cont));
    }

    @Test
    public void xmlContactKeepsNoFieldOfThePreviousOne() throws Exception {
        // Three entries: Ivan with category "Sales, 3" and id 7, Petr with neither, and one
        // without TEL.
        String xml = "<contacts><BEGIN><FN>Ivan</FN><TEL>3001</TEL><CATEGORIES>Sales, 3</CATEGORIES><UID>7</UID></BEGIN>"
                + "<BEGIN><FN>Petr</FN><TEL>3002</TEL></BEGIN><BEGIN><FN>No Phone</FN></BEGIN></contacts>";
        List<ContactInfo> contacts = ContactInfoParserKt.xmlParse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // Ivan's category splits into the name Sales and the count 3. Petr gets an empty category,
        // 0 and id 0 rather than Ivan's values. The entry without a number is left out.
        assertEquals(Arrays.asList(new ContactInfo(7, "Ivan", "3001", "Sales", 3, false),
                new ContactInfo(0, "Petr", "3002", "", 0, false)), contacts);
    }
}
