/*
 * Names three phone number kinds; the entries list is built once from values() when the enum
 * loads, and getEntries returns that same list.
 */
package org.cyberix.android.app.elph.feature.contacts.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PhoneTypeUiModel
{
    WORK,
    MOBILE,
    COMMON;
    
    private static final EnumEntries $ENTRIES;
    
    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
    
    public static EnumEntries getEntries() {
        return PhoneTypeUiModel.$ENTRIES;
    }
}
