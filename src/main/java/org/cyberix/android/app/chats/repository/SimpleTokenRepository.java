package org.cyberix.android.app.chats.repository;

import chat.rocket.common.model.Token;
import chat.rocket.core.TokenRepository;

/**
 * Keeps a single token in memory, regardless of the server url.
 */
public final class SimpleTokenRepository implements TokenRepository {
    private Token savedToken;

    @Override
    public Token get(String url) {
        // The url is ignored: every server gets the token saved last, and null before any save.
        return savedToken;
    }

    @Override
    public void save(String url, Token token) {
        savedToken = token;
    }
}
