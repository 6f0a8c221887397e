/*
 * Converts each emitted list of department DTOs into domain entities, one by one, and forwards the
 * new list downstream.
 */
package org.cyberix.android.app.service.address_book.data.repository

import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.contacts.data.mapper.toDomainEntity
import org.cyberix.android.app.elph.contacts.data.model.dto.DepartmentDto

internal class RootGroupsMapCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast checks only that the value is a List, so an element of the wrong type fails
        // later, inside map.
        val departmentDtoList = value as List<DepartmentDto>
        collector
            .emit(
            departmentDtoList.map { it.toDomainEntity() }
        )
    }

}
