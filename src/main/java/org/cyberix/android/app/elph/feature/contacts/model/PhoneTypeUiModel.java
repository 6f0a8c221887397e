package org.cyberix.android.app.elph.feature.contacts.model;

import kotlin.enums.EnumEntries;
import kotlin.text.RegexKt;

/**
 * Declaration order sets the order that getEntries returns.
 */
public enum PhoneTypeUiModel
{
    WORK,
    MOBILE,
    COMMON;
    
    private static final EnumEntries $ENTRIES;
    
    static {
        $ENTRIES = RegexKt.enumEntries(values());
    }
    
    public static EnumEntries getEntries() {
        return PhoneTypeUiModel.$ENTRIES;
    }
}
