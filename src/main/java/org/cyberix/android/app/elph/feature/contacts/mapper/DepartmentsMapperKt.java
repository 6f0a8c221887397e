package org.cyberix.android.app.elph.feature.contacts.mapper;

import kotlin.jvm.internal.Intrinsics;


import org.cyberix.android.app.elph.contacts.data.model.dto.DepartmentDto;
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel;
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord;

public final class DepartmentsMapperKt {
    /**
     * Numeric DTO ids become strings, so both sources share the string id of DepartmentUiModel.
     */
    public static final DepartmentUiModel toUiModel(final DepartmentDto dto) {
        Intrinsics.checkNotNullParameter(dto, "<this>");
        return new DepartmentUiModel(String.valueOf(dto.getId()), dto.getName(), dto.getContactsCount());
    }
    
    /**
     * A missing group name becomes an empty string.
     */
    public static final DepartmentUiModel toUiModel(final AddressBookRecord.Group group) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        final String value = group.getId().getValue();
        final String name = group.getName();
        String s = "";
        if (name != null) {
            s = name;
        }
        return new DepartmentUiModel(value, s, 0, 4, null);
    }
}
