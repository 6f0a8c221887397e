/*
 * Narrows a map of department ids to names using the search query from the filter options. filter
 * only pulls the query out of the options. filterBySearchQuery then either returns the input map
 * or copies the matching entries into a new LinkedHashMap, which keeps the input's iteration
 * order.
 */
package org.cyberix.android.app.elph.contacts.data.filter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;


import org.cyberix.android.app.elph.contacts.domain.model.DepartmentsFilterOptions;
import org.cyberix.android.app.elph.domain.core.SearchQueryUtilsKt;

/**
 * Фильтрация отделов
 */

public final class DepartmentFilterKt {

    public static final Map<Long, String> filter(Map<Long, String> departments, DepartmentsFilterOptions filterOptions) {
        Intrinsics.checkNotNullParameter(departments, "<this>");
        Intrinsics.checkNotNullParameter(filterOptions, "filterOptions");

        return filterBySearchQuery(departments, filterOptions.getSearchQuery());
    }

    private static final Map<Long, String> filterBySearchQuery(Map<Long, String> departments, String searchQuery) {
        // A blank query such as "" or "   " skips filtering and returns the same map instance, not
        // a copy.
        if (!(!StringsKt.isBlank(searchQuery))) {
            return departments;
        }

        Map linkedHashMap = new LinkedHashMap();
        Iterator<Map.Entry<Long, String>> iterator = departments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, String> next = iterator.next();
            Long key = next.getKey();
            String value = next.getValue();

            // Only the department name is tested against the query; the id is never looked at.
            if (SearchQueryUtilsKt.isSatisfyQuery(value, searchQuery)) {
                linkedHashMap.put(key, value);
            }
        }
        return linkedHashMap;
    }
}
