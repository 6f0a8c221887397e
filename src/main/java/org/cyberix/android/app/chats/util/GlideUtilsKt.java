package org.cyberix.android.app.chats.util;

import android.content.Context;

import chat.rocket.common.model.Token;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlow;

import org.cyberix.android.app.chats.ElphChatClient;
import org.cyberix.android.app.chats.di.ChatsModule;
import org.cyberix.android.app.elph.ApplicationIpPhone;

public final class GlideUtilsKt {
    /**
     * The User-Agent header value sent with image requests.
     */
    private static final String USER_AGENT = "Elph Android";

    /**
     * Gets glide url with authentication headers.
     *
     * @param url the url
     * @param token the token
     * @return the glide url
     */
    public static final GlideUrl getGlideUrl(String url, Token token) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(token, "token");

        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        headerBuilder.addHeader("User-Agent", USER_AGENT);
        // Token values go in headers, not the url; GlideUrl's cache key is the url alone, so the
        // same url loaded with different tokens shares cache entries.
        headerBuilder.addHeader("X-Auth-Token", token.getAuthToken());
        headerBuilder.addHeader("X-User-Id", token.getUserId());

        // Freeze the builder so later changes do not affect the built headers.
        LazyHeaders headers = headerBuilder.build();
        return new GlideUrl(url, headers);
    }

    /**
     * Returns {@link DiskCacheStrategy#NONE} when no auth token is available while the device
     * is online, otherwise {@link DiskCacheStrategy#AUTOMATIC}.
     *
     * @return the disk cache strategy
     */
    public static final DiskCacheStrategy userAvatarDiskKeyStrategy() {
        StateFlow<Token> tokenStateFlow = null;
        Object objectAuthToken = null;
        ElphChatClient elphChatClient = ChatsModule.INSTANCE.provideElphChatClient();
        // A missing client or token flow counts the same as having no token.
        if (elphChatClient != null && (tokenStateFlow = elphChatClient.getTokenStateFlow()) != null) {
            objectAuthToken = tokenStateFlow.getValue();
        }
        if (objectAuthToken == null) {
            Context context = ApplicationIpPhone.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Online without a token, the disk cache is bypassed. Offline, AUTOMATIC lets avatars
            // cached earlier still show.
            if (ContextExtensitionsKt.isHaveInternetConnection(context)) {
                return DiskCacheStrategy.NONE;
            }
        }
        return DiskCacheStrategy.AUTOMATIC;
    }

    /**
     * Gets glide url.
     *
     * @param url the url
     * @return the glide url
     */
    public static final GlideUrl getGlideUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");

        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        // Same headers as the token overload, minus the auth pair.
        headerBuilder.addHeader("User-Agent", USER_AGENT);

        // Freeze the builder so later changes do not affect the built headers.
        LazyHeaders headers = headerBuilder.build();
        return new GlideUrl(url, headers);
    }
}
