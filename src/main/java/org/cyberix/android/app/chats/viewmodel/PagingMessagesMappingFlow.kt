/*
 * Wraps a paging flow so that the items of each emitted page are mapped through a
 * MessagePagingTransform bound to the view model.
 */
package org.cyberix.android.app.chats.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Преобразовывает сообщения базы данных в список сообщений, его можно уже показывать
 */
private class PagingMessagesMappingFlow(
    private val flow: Flow<PagingData<Any>>,
    private val viewModel: MessagesViewModel
) :
    Flow<PagingData<Any>> {
    override suspend fun collect(collector: FlowCollector<PagingData<Any>>) {
        // Each collector starts a fresh collection of the upstream flow, and every emitted
        // PagingData gets its own new transform instance.
        flow.collect { pagingData ->
            collector.emit(pagingData.map(MessagePagingTransform(viewModel)))
        }
    }
}
