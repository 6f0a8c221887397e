package org.cyberix.android.app.service.address_book.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import org.cyberix.android.app.service.address_book.data.constant.SIZE_PAGE
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity
import org.cyberix.android.app.service.address_book.data.datasource.AddressBookRemoteDataSource
import org.cyberix.android.app.service.address_book.data.mapper.toDatabaseEntity

/**
 * PagingSource для постраничной загрузки контактов из удалённого источника.
 *
 * @property regex Фильтр по имени
 * @property remoteDataSource Удалённый источник данных контактов
 * @property fetchErrorFromRemoteSource Последняя ошибка удалённого источника
 */
internal class AddressBookPagingSource(
    private val regex: String = "",
    private val remoteDataSource: AddressBookRemoteDataSource
) : PagingSource<Int, AddressBookRecordEntity.Contact>() {

    override val keyReuseSupported: Boolean = true

    private var fetchErrorFromRemoteSource: Throwable? = null

    /**
     * Загружает страницу контактов.
     *
     * @param params Параметры страницы, включая ключ
     * @return Новые данные, ключи для перехода назад и вперёд
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AddressBookRecordEntity.Contact> {
        // A null key marks the initial load, so page numbers start at 0; the first page gets no
        // prevKey.
        val nextPageNumber = params.key ?: 0
        val prevPageNumber = if (nextPageNumber > 0) nextPageNumber - 1 else null
        val page = remoteDataSource.getContactsPage(regex, nextPageNumber * SIZE_PAGE, SIZE_PAGE) // the service takes an item offset

        // An empty page ends forward loading.
        return page.fold(
            onSuccess = { it ->
                fetchErrorFromRemoteSource?.let {
                    // After any failed load, later successes return Invalid, so Paging replaces
                    // this source instead of mixing pages loaded after an error.
                    return@load LoadResult.Invalid()
                }

                val contacts = it.orEmpty().map { it.toDatabaseEntity() }

                LoadResult.Page(
                    data = contacts,
                    prevKey = prevPageNumber,
                    nextKey = if (contacts.isNotEmpty()) nextPageNumber + 1 else null
                )
            },

            onFailure = {
                fetchErrorFromRemoteSource = fetchErrorFromRemoteSource?.apply {
                    // Each distinct failure is added only once to the first recorded error.
                    if (!suppressed.contains(it)) {
                        addSuppressed(it)
                    }
                } ?: it

                LoadResult.Error(it)
            }
        )
    }

    /**
     * Возвращает ключ для восстановления после обновления данных.
     *
     * @param state Текущее состояние PagingState
     * @return ключ для простого обновления или null, если ключ неизвестен
     */
    override fun getRefreshKey(state: PagingState<Int, AddressBookRecordEntity.Contact>): Int? {
        // For example, the closest page loaded with key 3 has prevKey 2, giving 3; for page 0,
        // nextKey 1 minus 1 also gives 0.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
