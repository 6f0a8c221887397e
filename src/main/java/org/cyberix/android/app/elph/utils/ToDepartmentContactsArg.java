/*
 * Holds the department name passed as a fragment argument, which reports "ToDepartmentContactsArg"
 * as its bundle name. The department starts as an empty string, and the setter rejects null
 * through a parameter check.
 */
package org.cyberix.android.app.elph.utils;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg;

public final class ToDepartmentContactsArg extends BaseFragmentArg {
    public static final int $stable = 8;

    private String department = "";

    @Override
    public String getBundleName() {
        return "ToDepartmentContactsArg";
    }

    public final String getDepartment() {
        return department;
    }

    public final void setDepartment(String department) {
        Intrinsics.checkNotNullParameter(department, "<set-?>");
        this.department = department;
    }
}
