/*
 * Loads a video's preview into an ImageView with Glide. It decodes the frame at time 0 as a bitmap
 * and sends the user's auth token and id as request headers.
 */
package org.cyberix.android.app.chats.messages.view_holder.video;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

public final class VideoMessageUtilsKt {
    // Decode the first frame of the video as its preview
    private static final RequestOptions requestOptions = new RequestOptions().frame(0L);
    
    public static final RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static final void loadVideoPreview(Context context, String videoUrl, ImageView ivVideoPreview,
            String tokenId, String userId) {
        // The token and user id travel as HTTP headers on the GlideUrl rather than in the URL
        // string.
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("X-Auth-Token", tokenId)
                .addHeader("X-User-Id", userId)
                .build();
        GlideUrl url = new GlideUrl(videoUrl, headers);
        // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded frame on disk, so
        // later binds of the same URL can skip the network.
        Glide.with(context).asBitmap().load(url).apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivVideoPreview);
    }
}
