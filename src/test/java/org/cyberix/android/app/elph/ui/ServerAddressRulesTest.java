/*
 * Pins down static helpers of ConnectionValidateUtil and the Kotlin provisioning-listener
 * utilities by direct calls with fixed inputs, with no activity or shared state involved.
 */
package org.cyberix.android.app.elph.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cyberix.android.app.elph.utils.ConnectionValidateUtil;
import org.cyberix.android.app.elph.utils.ProvisioningListenerUtilsKt;
import org.cyberix.android.app.ip_phone.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules the wizard, account settings and provisioning rest on: server addresses and result codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerAddressRulesTest {

    @Test
    public void hostAndPortOfTypedAddresses() {
        assertTrue(ConnectionValidateUtil.isDomain("sip.example.org:5060"));
        assertEquals(5060, ConnectionValidateUtil.getValidPort("127.0.0.1:5060"));
        // A missing port gives 0, while one outside 0–65535, such as 99999, gives -1, so the two
        // cases differ.
        assertEquals(0, ConnectionValidateUtil.getValidPort("sip.example.org"));
        assertEquals(-1, ConnectionValidateUtil.getValidPort("sip.example.org:99999"));
        assertEquals("127.0.0.1", ConnectionValidateUtil.getValidHost("127.0.0.1:5060"));
        // Empty input comes back as an empty string, whereas a host containing a space is rejected
        // with null.
        assertEquals("", ConnectionValidateUtil.getValidHost(""));
        assertNull(ConnectionValidateUtil.getValidHost("bad host:1"));
        // Scheme, host, port and a trailing slash are kept and the path is dropped; text that does
        // not parse as a URL gives null.
        assertEquals("https://127.0.0.1:8443/", ConnectionValidateUtil.getValidHostWithPort("https://127.0.0.1:8443/auth/realms/ecss"));
        assertNull(ConnectionValidateUtil.getValidHostWithPort("not a url"));
        // A space makes a password invalid.
        assertFalse(ConnectionValidateUtil.isValidPassword("pass word"));
    }

    @Test
    public void backgroundProvisioningCodes() {
        // -1 is accepted as a configuration code and 401 is not.
        assertTrue(ProvisioningListenerUtilsKt.isConfigCodeOk(-1));
        assertFalse(ProvisioningListenerUtilsKt.isConfigCodeOk(401));
        // Code 2 maps to the AUP token error text and 500 to the generic unexpected_error string.
        assertEquals(R.string.get_aup_token_mistake, ProvisioningListenerUtilsKt.getDialogMessageForCode(2));
        assertEquals(R.string.unexpected_error, ProvisioningListenerUtilsKt.getDialogMessageForCode(500));
        // An exception with no response code gives an empty string, not null.
        assertEquals("", ProvisioningListenerUtilsKt.getResponseCode(new RuntimeException()));
    }
}
