package org.cyberix.android.app.service.address_book.data.constant;

import kotlin.time.DurationKt;

import kotlin.time.DurationUnit;

public final class AddressBookConstantsKt {
    public static final String DATABASE_FILENAME = "address_book.db";
    public static final String DATASTORE_FILENAME = "address_book.pref";
    /**
     * Plain factors. Applied to SIZE_PAGE, 3 × 25 gives 75.
     */
    public static final int INITIAL_PAGE_COUNT_MULTIPLIER = 3;
    public static final int MAX_LOAD_SIZE_MULTIPLIER = 3;
    public static final String ROUTE = "elph/address_book/api/graphql/v1";
    public static final int SIZE_PAGE = 25;
    public static final String TAG = "AddressBook";
    /**
     * Half a second, held in the long form returned by _BOUNDARY.toDuration. Read it through the
     * getter.
     */
    private static final long DURATION_FOR_SUSPEND_IN_JAVA = DurationKt.toDuration(0.5, DurationUnit.SECONDS);

    public static final long getDURATION_FOR_SUSPEND_IN_JAVA() {
        return DURATION_FOR_SUSPEND_IN_JAVA;
    }
}
