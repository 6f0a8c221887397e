package org.cyberix.android.app.elph.contacts.data.mapper;

import kotlin.jvm.internal.Intrinsics;


import org.cyberix.android.app.elph.contacts.data.model.dto.DepartmentDto;
import org.cyberix.android.app.elph.contacts.domain.model.Department;
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel;
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord;

/**
 * Мапперы для моделей отделов
 */

public final class DepartmentsMapperKt {

    public static final Department toModel(DepartmentDto departmentDto) {
        Intrinsics.checkNotNullParameter(departmentDto, "<this>");

        String id = String.valueOf(departmentDto.getId());
        String name = departmentDto.getName();
        int contactsCount = departmentDto.getContactsCount();

        return new Department(id, name, contactsCount);
    }

    public static final AddressBookRecord.Group toDomainEntity(DepartmentDto departmentDto) {
        Intrinsics.checkNotNullParameter(departmentDto, "<this>");

        // Kind GROUP marks the record as a department group. The id text is the same as in
        // toModel.
        AddressBookRecord.ID id = new AddressBookRecord.ID(AddressBookRecord.Kind.GROUP, String.valueOf(departmentDto.getId()));
        String name = departmentDto.getName();

        return new AddressBookRecord.Group(id, name);
    }

    /**
     * Copies the fields unchanged, including the contacts count.
     */
    public static final DepartmentUiModel toUiModel(Department department) {
        Intrinsics.checkNotNullParameter(department, "<this>");

        return new DepartmentUiModel(department.getId(), department.getName(), department.getContactsCount());
    }
}
