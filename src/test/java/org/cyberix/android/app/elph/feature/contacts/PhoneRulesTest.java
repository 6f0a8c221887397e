package org.cyberix.android.app.elph.feature.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.cyberix.android.app.elph.contacts.data.api.util.ContactInfoParserUtilsKt;
import org.cyberix.android.app.elph.journal.domain.model.extension.CallDumpUtilsKt;
import org.junit.Test;

/** Rules the phone tab rests on: contact names from address-book files, conference names from call dumps. */
public class PhoneRulesTest {
    @Test
    public void contactNameIsTrimmedAndSpacesCollapsed() {
        assertEquals("Ivan Petrov", ContactInfoParserUtilsKt.toFixedString("  Ivan    Petrov \n"));
    }

    @Test
    public void conferenceNameIsReadFromDumpOrNull() {
        assertEquals("Room", CallDumpUtilsKt.getConferenceName("x] a \"Room\" b<c"));
        assertNull(CallDumpUtilsKt.getConferenceName(""));
    }
}
