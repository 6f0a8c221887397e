package org.cyberix.android.app.service.common.paging

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.supervisorScope

/**
 * Создает поток для наблюдения за изменениями [PagingData] в соответствии с текущим состоянием
 * `State` из [PagerStore].
 *
 * Функция работает аналогично [Pager] с использованием свойства [config],
 * но дополнительно создает потоковую зависимость от изменений состояния с помощью `State.equals()`.
 * Любое изменение состояния инвалидирует текущий источник страниц.
 *
 * @param initialAction Действие, вызываемое при инициализации потока с доступом к [CoroutineScope],
 *                      где происходит [confirmInvalidate].
 * @param finalizeAction Действие, вызываемое после завершения [emitAll]
 *                       с доступом к тому же [CoroutineScope].
 * @param confirmInvalidate Дополнительная зависимость для инвалидации [PagingData].
 *                          По умолчанию инвалидация происходит при изменении состояния.
 *                          Передает предыдущее и текущее состояние в качестве аргументов
 *                          и должна возвращать логический результат проверки.
 * @param pagingSourceFactory Фабрика для создания [PagingSource].
 *                            Получает [CoroutineScope] потока, в котором также
 *                            вызываются [initialAction] и [confirmInvalidate].
 *                            <Key> и <Value> реализуются в клиентском коде вызова.
 */
internal fun <Key : Any, Value : Any, State : PagerState> PagerStore<State>.flow(
    initialAction: (CoroutineScope) -> Unit = {},
    finalizeAction: (CoroutineScope) -> Unit = {},
    confirmInvalidate: (previousState: PagerState, newState: PagerState) -> Boolean =
        { previousState, newState -> previousState != newState },
    pagingSourceFactory: CoroutineScope.() -> PagingSource<Key, Value>,
): Flow<PagingData<Value>> = kotlinx.coroutines.flow.flow {
    supervisorScope {
        /**
         * Для вызова [PagingSource.invalidate] необходим доступ к экземпляру.
         * Его сохраняет фабрика, переданная в [Pager].
         */
        var currentPagingSource: PagingSource<Key, Value>? = null
        // Pager calls the factory again after every invalidation, so the variable always holds the
        // newest source.
        val localPagingSourceFactory: () -> PagingSource<Key, Value> =
            { pagingSourceFactory(this@supervisorScope).also { currentPagingSource = it } }

        // Snapshot taken before collecting, so a first emission equal to the current value does
        // not invalidate the initial source.
        var previousState = state.value

        Pager(
            config = config,
            initialKey = null,
            pagingSourceFactory = localPagingSourceFactory,
        ).flow.also {
            // Launched before emitAll, because emitAll suspends until the paging flow ends. Before
            // Pager has built a source, currentPagingSource is null and no invalidation happens.
            state.onEach { newState ->
                if (confirmInvalidate(previousState, newState)) currentPagingSource?.invalidate()

                // Updated even when no invalidation happened, so the next check compares against
                // the last seen state.
                previousState = newState
            }.launchIn(this@supervisorScope)

            initialAction(this@supervisorScope)

            emitAll(it)

            // Not reached if collection is cancelled or emitAll throws.
            finalizeAction(this@supervisorScope)
        }
    }
}
