/*
 * Declares an empty final class with no members.
 */
package org.cyberix.android.app.service.call_history.data.paging;

public final class CallHistoryPagerStoreKt {}
