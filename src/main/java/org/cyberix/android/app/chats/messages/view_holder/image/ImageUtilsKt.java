/*
 * Loads chat-message image thumbnails into an ImageView and sizes the view to match the image's
 * aspect ratio. createImageThumbnail converts the stored attachment and picks either a
 * token-carrying URL or an author-name URI as the source. It then calls setImageViewSize with the
 * attachment's dimensions and hands the source to setImageToView, which loads it through Glide as
 * a bitmap. getImageDimensionsFromFileName reads a local image's width and height from MediaStore,
 * or returns 0 by 0 when nothing matches; setImageViewSize treats that as a reason to leave the
 * layout alone. getNewLayoutParam is the clamp behind every sizing step.
 */
package org.cyberix.android.app.chats.messages.view_holder.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import chat.rocket.core.model.attachment.Attachment;
import chat.rocket.core.model.attachment.ImageDimensions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import org.cyberix.android.app.chats.db.converter.AttachmentConverter;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.util.GlideUtilsKt;
import org.cyberix.android.app.logging.Logger;

public final class ImageUtilsKt {

    private static final String TAG = "ImageUtils,kt";

    /**
     * Function to download thumbnail image to ImageView
     *
     * @param payload class with information necessary to create the thumbnail
     * @param view    to install a compressed image on the screen
     * @param context interacts with the application
     */
    public static final void createImageThumbnail(MessagePayload payload, ImageView view,
                                                  Context context) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(view, "imageView");
        Intrinsics.checkNotNullParameter(context, "context");

        // The message entity keeps its attachment in stored form, and the converter turns it back
        // into an Attachment. Every later access allows for a null result.
        Attachment attachment = AttachmentConverter.Companion.getInstance()
                .toAttachment(payload.getMessageEntity().getAttachment());
        // Both URLs are built up front. With a null attachment or a null field, string
        // concatenation appends the text "null" to the server URL.
        String baseImgUrlCut = payload.getServerUrl() + (attachment != null ? attachment.getTitleLink() : null);
        String baseImgUrl = payload.getServerUrl() +
                (attachment != null ? attachment.getImageUrl() : null);
        GlideUrl glideUrl;
        // The image URL is preferred as the load source when present, and the title-link URL is
        // used otherwise. Either way, getGlideUrl attaches the payload token to the request.
        if ((attachment != null ? attachment.getImageUrl() : null) != null) {
            glideUrl = GlideUtilsKt.getGlideUrl(baseImgUrl, payload.getToken());
        } else {
            glideUrl = GlideUtilsKt.getGlideUrl(baseImgUrlCut, payload.getToken());
        }
        // The view is sized before any load starts. A null attachment passes null dimensions, so
        // the view falls back to its own max size.
        setImageViewSize(view, attachment != null ? attachment.getImageDimensions() : null);
        // A missing title link is concatenated as the text "null"
        if ((attachment != null ? attachment.getTitleLink() : null) != null
                && (!StringsKt.contains(baseImgUrlCut, "null", false))) {
            // The load gate tests the title link, but glideUrl may have been built from the image
            // URL chosen above. The contains check is case-sensitive and rejects a URL that holds
            // "null" anywhere.
            setImageToView(view, glideUrl);
        } else if ((attachment != null ? attachment.getAuthorName() : null) != null) {
            // Without a usable title link, the author name is parsed as a URI and used as the
            // image source. When the author name is also null, nothing is loaded into the view.
            Glide.with(context)
                    .load(Uri.parse(attachment.getAuthorName()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
            Uri authorUri = Uri.parse(attachment.getAuthorName());
            // setImageToView rejects a null source, so the parse result is checked before it is
            // passed on.
            Intrinsics.checkNotNullExpressionValue(authorUri, "parse(...)");
            setImageToView(view, authorUri);
        }
    }

    /**
     * Looks up a local image by exact display name among external MediaStore images. Returns the
     * width and height from the first matching row, or 0 by 0 when no row matches. A null cursor
     * from the resolver fails at the not-null check.
     */
    public static final ImageDimensions getImageDimensionsFromFileName(Context context,
                                                                       String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        String[] projection = {"width", "height", "_display_name"};
        String[] selectionArgs = {fileName};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
        Cursor query = context.getContentResolver().query(uri, projection, "_display_name=?", selectionArgs, null);
        Intrinsics.checkNotNull(query);
        Cursor cursor = query;
        ImageDimensions imageDimensions;
        try {
            if (cursor.getCount() > 0) {
                // Moving from the initial position lands on the first row. No sort order is given,
                // so when several files share the name, the provider decides which row comes
                // first.
                cursor.moveToNext();
                int width = cursor.getInt(cursor.getColumnIndex("width"));
                int height = cursor.getInt(cursor.getColumnIndex("height"));
                imageDimensions = new ImageDimensions(width, height);
            } else {
                // 0 by 0 makes setImageViewSize return early, leaving the view's layout params
                // untouched.
                imageDimensions = new ImageDimensions(0L, 0L);
            }
        } catch (Throwable throwable) {
            // On failure the cursor is closed and the original throwable is rethrown. A failure
            // during close is attached to it as suppressed rather than replacing it.
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(cursor, throwable);
            }
        }
        // The normal path closes the cursor with no pending exception before returning the
        // dimensions.
        CloseableKt.closeFinally(cursor, null);
        return imageDimensions;
    }

    /**
     * Function to download the image to ImageView by Uri or url
     *
     * @param imageView where it will be loaded
     * @param uri       from which the image is loaded
     */
    public static final void setImageToView(ImageView imageView, Object uri) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Any object is accepted, but only GlideUrl and Uri sources are loaded, with all disk
        // caching enabled. Any other type is logged and the view is left as it was.
        if (uri instanceof GlideUrl || (uri instanceof Uri)) {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Logger.e(
                    TAG,
                    "setImageToView error NOT uri is GlideUrl || uri is Uri"
            );
        }
    }

    /**
     * Converts dp dimensions to pixels and sets the view's layout size so it keeps the image's
     * aspect ratio within the view's min and max bounds. Example: a 400 by 200 px image has ratio
     * 2. With width bounds 100–300 the width becomes 300, the height 300/2 = 150 within bounds
     * 100–250, and the width is recomputed as 150*2 = 300.
     */
    public static final void setImageViewSize(ImageView imageView, ImageDimensions imageDimensions) {
        int width;
        int height;
        Intrinsics.checkNotNullParameter(imageView, "imageView");

        if (imageDimensions != null) {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the stored dimensions are scaled by screen
            // density, and the float result is truncated to int.
            width = (int) TypedValue.applyDimension(1, imageDimensions.getWidth(),
                    imageView.getContext().getResources().getDisplayMetrics());
            height = (int) TypedValue.applyDimension(1, imageDimensions.getHeight(),
                    imageView.getContext().getResources().getDisplayMetrics());
        } else {
            // Without dimensions, the view's own max width and height supply the ratio.
            width = imageView.getMaxWidth();
            height = imageView.getMaxHeight();
            Logger.e(TAG, "imageDimensions is null");
        }
        // Guards the division below: a zero side from either source leaves the layout params
        // unchanged.
        if (width == 0 || height == 0) {
            Logger.i(TAG, "setViewSize the area of the image is zero");
            return;
        }

        float ratio = (float) width / height;
        int maxWidth = imageView.getMaxWidth();
        int minimumWidth = imageView.getMinimumWidth();

        int boundedWidth = getNewLayoutParam(maxWidth, minimumWidth, width);
        float boundedWidthFloat = (float) boundedWidth;

        float scaledHeight = boundedWidthFloat / ratio;
        int maxHeight = imageView.getMaxHeight();
        int minimumHeight = imageView.getMinimumHeight();

        // The final clamp on width can break the ratio. For a 100 by 400 px image with width
        // bounds 100–300 and height bounds 100–250, the height clamps to 250, and 250*0.25 = 62 is
        // raised back to 100.
        int newHeight = getNewLayoutParam(maxHeight, minimumHeight, (int) scaledHeight);
        int newWidth = getNewLayoutParam(maxWidth, minimumWidth, (int) (((float) newHeight) * ratio));
        // Edits the view's existing layout params in place, so the new size is used at the view's
        // next layout pass.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
    }

    /**
     * Clamps value into [min, max]. max is tested first, so if min exceeds max the result is max.
     */
    private static final int getNewLayoutParam(int max, int min, int value) {
        return value > max ? max : value < min ? min : value;
    }
}
