/*
 * Builds the status repository from parts supplied by other modules. It appends the status GraphQL
 * path to the root URL from the SIP account data to form the StatusApi endpoint. It also gives
 * that API a token provider that reads the chat client's auth token. Each provideStatusRepo call
 * builds a new repository, API and token provider; only the chat client and the SIP data come from
 * other modules.
 */
package org.cyberix.android.app.service.status.di;

import chat.rocket.common.model.Token;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.cyberix.android.app.chats.ElphChatClient;
import org.cyberix.android.app.chats.di.ChatsModule;
import org.cyberix.android.app.di.DIModule;
import org.cyberix.android.app.elph.di.SipModule;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.service.common.authrozation.TokenProvider;
import org.cyberix.android.app.service.status.data.api.StatusApi;
import org.cyberix.android.app.service.status.data.repository.StatusRepositoryImpl;
import org.cyberix.android.app.service.status.domain.repository.StatusRepository;

public final class StatusServiceDiModule implements DIModule {
    public static final int $stable = 0;
    public static final StatusServiceDiModule INSTANCE = new StatusServiceDiModule();
    private static final String STATUS_API_ROUTE = "elph/status/graphql";

    private StatusServiceDiModule() {
    }

    private final TokenProvider provideTokenProvider() {
        // The chat client is captured once, when the provider is built, but its token is read
        // again on every provide call. A null client therefore stays null for the life of the
        // provider.
        final ElphChatClient chatClient = ChatsModule.INSTANCE.provideElphChatClient();
        return new TokenProvider() {
            // Auth token of the chat client, or an empty string when there is none
            @Override // org.cyberix.android.app.service.common.authrozation.TokenProvider
            public final Object provide(Continuation<? super String> continuation) {
                if (chatClient != null) {
                    Token token = chatClient.getToken();
                    if (token != null) {
                        String authToken = token.getAuthToken();
                        if (authToken != null) {
                            return authToken;
                        }
                    }
                }
                // Returns without suspending, so the continuation is never used. A missing client,
                // token or auth token all end in the same fallback.
                return "";
            }

            @Override // org.cyberix.android.app.service.common.authrozation.TokenProvider
            public Object refresh(Continuation<? super Unit> continuation) {
                // Refresh falls through to the interface's default, so this provider adds no
                // refresh behaviour of its own.
                return TokenProvider.DefaultImpls.refresh(this, continuation);
            }
        };
    }

    private final StatusApi provideApi() {
        StringBuilder sb = new StringBuilder();
        SipAccountData sipAccountData = SipModule.INSTANCE.provideSipAccountData();
        // The endpoint is the root URL with "/elph/status/graphql" appended; for example, root R
        // gives R/elph/status/graphql.
        return new StatusApi(sb.append(sipAccountData != null ? sipAccountData.getRootUrl() : null).append("/elph/status/graphql").toString(), provideTokenProvider());
    }

    public final StatusRepository provideStatusRepo() {
        // The remote data source takes its default, built on the API.
        return new StatusRepositoryImpl(provideApi());
    }
}
