/*
 * Builds Glide request options whose chained calls keep the GlideOptions type, so callers never
 * need to cast back from RequestOptions. Static factories start from a fresh instance and apply
 * one setting; the five shared presets are instead created once, stored in static fields and
 * reused. Each override either casts the superclass result or writes a library Option through set,
 * which is the single path most option values take. Instances are meant to be passed to
 * GlideRequests or merged with apply.
 */
package org.cyberix.android.app.chats.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.room.util.CursorUtil;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override narrows its return type so a chain like centerCrop().override(100) stays a
 * GlideOptions. None of them adds state of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Holds the shared center-crop preset. It stays null until the first call to
     * centerCropTransform.
     */
    private static GlideOptions centerCropOptions;

    /**
     * Center crop transform glide options.
     *
     * @return the glide options
     */
    public static GlideOptions centerCropTransform() {
        // The preset is created on first use and the same instance is returned afterwards.
        // autoClone makes any later change produce a copy, so one caller cannot alter the preset
        // that other callers get.
        if (centerCropOptions == null) {
            centerCropOptions = (new GlideOptions()).centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    /**
     * Unlike the cached presets, this builds a new instance on every call, because the
     * transformation varies per caller. It is marked as required through
     * transform(Transformation).
     */
    public static GlideOptions bitmapTransform(Transformation transformation) {
        return (new GlideOptions()).transform(transformation);
    }

    /**
     * Holds the shared center-inside preset, filled on first request in the same way as
     * centerCropOptions.
     */
    private static GlideOptions centerInsideTransform;

    /**
     * Center inside transform glide options.
     *
     * @return the glide options
     */
    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform == null) {
            centerInsideTransform = (new GlideOptions()).centerInside().autoClone();
        }
        return centerInsideTransform;
    }
    /**
     * Holds the shared circle-crop preset, filled on first request and then auto-cloned on change.
     */
    private static GlideOptions circleCropTransform;

    /**
     * Circle crop transform glide options.
     *
     * @return the glide options
     */
    public static GlideOptions circleCropTransform() {
        if (circleCropTransform == null) {
            circleCropTransform = (new GlideOptions()).circleCrop().autoClone();
        }
        return circleCropTransform;
    }

    /**
     * Returns a new instance each time; the given class is passed straight to the superclass
     * decode.
     */
    public static GlideOptions decodeTypeOf(Class<?> clazz) {
        return (new GlideOptions()).decode(clazz);
    }

    public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        return (new GlideOptions()).diskCacheStrategy(strategy);
    }

    public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
        return (new GlideOptions()).downsample(strategy);
    }

    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return (new GlideOptions()).encodeFormat(format);
    }

    public static GlideOptions encodeQualityOf(int quality) {
        return (new GlideOptions()).encodeQuality(quality);
    }

    public static GlideOptions errorOf(Drawable drawable) {
        return (new GlideOptions()).error(drawable);
    }

    public static GlideOptions errorOf(int drawableId) {
        return (new GlideOptions()).error(drawableId);
    }

    /**
     * Holds the shared fit-center preset, created lazily and auto-cloned like the other presets.
     */
    private static GlideOptions fitCenterTransform;

    /**
     * Fit center transform glide options.
     *
     * @return the glide options
     */
    public static GlideOptions fitCenterTransform() {
        if (fitCenterTransform == null) {
            fitCenterTransform = (new GlideOptions()).fitCenter().autoClone();
        }
        return fitCenterTransform;
    }

    public static GlideOptions formatOf(DecodeFormat format) {
        return (new GlideOptions()).format(format);
    }

    /**
     * The value is a video frame time in microseconds, stored through frame as
     * VideoDecoder.TARGET_FRAME.
     */
    public static GlideOptions frameOf(long value) {
        return (new GlideOptions()).frame(value);
    }

    /**
     * Holds the shared preset that turns off animation, filled on first request.
     */
    private static GlideOptions noAnimation;

    /**
     * No animation glide options.
     *
     * @return the glide options
     */
    public static GlideOptions noAnimation() {
        if (noAnimation == null) {
            noAnimation = (new GlideOptions()).dontAnimate().autoClone();
        }
        return noAnimation;
    }

    /**
     * Holds the shared preset that turns off transformations, filled on first request.
     */
    private static GlideOptions noTransformation;

    /**
     * No transformation glide options.
     *
     * @return the glide options
     */
    public static GlideOptions noTransformation() {
        if (noTransformation == null) {
            noTransformation = (new GlideOptions()).dontTransform().autoClone();
        }
        return noTransformation;
    }

    /**
     * Generic entry point for any library Option. The value type must match the Option's type
     * parameter when it reaches set.
     */
    public static <T> GlideOptions option(Option option, T value) {
        return (new GlideOptions()).set(option, value);
    }

    /**
     * A single size becomes a square: overrideOf(200) calls override(200, 200), which requests a
     * 200 by 200 target.
     */
    public static GlideOptions overrideOf(int overrideSize) {
        return (new GlideOptions()).override(overrideSize);
    }

    public static GlideOptions overrideOf(int width, int height) {
        return (new GlideOptions()).override(width, height);
    }

    public static GlideOptions placeholderOf(int drawableId) {
        return (new GlideOptions()).placeholder(drawableId);
    }

    public static GlideOptions placeholderOf(Drawable drawable) {
        return (new GlideOptions()).placeholder(drawable);
    }

    public static GlideOptions priorityOf(Priority priority) {
        return (new GlideOptions()).priority(priority);
    }

    public static GlideOptions signatureOf(Key key) {
        return (new GlideOptions()).signature(key);
    }

    public static GlideOptions sizeMultiplierOf(float multiplier) {
        return (new GlideOptions()).sizeMultiplier(multiplier);
    }

    public static GlideOptions skipMemoryCacheOf(boolean skip) {
        return (new GlideOptions()).skipMemoryCache(skip);
    }

    public static GlideOptions timeoutOf(int timeout) {
        return (new GlideOptions()).timeout(timeout);
    }

    /**
     * Merges the given options into this instance, and the result is cast back so chaining
     * continues on GlideOptions.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions options) {
        return (GlideOptions) super.apply(options);
    }

    /**
     * Used by every cached preset. After this call, modifications act on a clone instead of the
     * shared instance.
     */
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public GlideOptions centerInside() {
        // Uses the CENTER_INSIDE downsample strategy together with a CenterInside transformation.
        // The last argument true marks the transformation as required, in the same way as
        // transform(Transformation).
        return (GlideOptions) scaleOnlyTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside(), true);
    }

    @Override
    public GlideOptions circleCrop() {
        // Pairs a required CircleCrop with the CENTER_INSIDE downsample strategy. The optional
        // variant below pairs it with CENTER_OUTSIDE instead.
        return (GlideOptions) transform(DownsampleStrategy.CENTER_INSIDE, new CircleCrop());
    }

    @Override
    public GlideOptions decode(Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public GlideOptions disallowHardwareConfig() {
        // Writes the flag straight into the Downsampler option, so bitmaps decoded under these
        // options are not allowed to use the hardware config.
        return set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions dontAnimate() {
        // Turns animation off by setting the GIF option DISABLE_ANIMATION to true. No other option
        // is changed.
        return set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
    }

    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        Option option = BitmapEncoder.COMPRESSION_FORMAT;
        // The format is checked for null before it is stored. A null format therefore fails at
        // this call rather than later during encoding.
        CursorUtil.checkNotNull("Argument must not be null", format);
        return set(option, format);
    }

    @Override
    public GlideOptions encodeQuality(int quality) {
        return set(BitmapEncoder.COMPRESSION_QUALITY, quality);
    }

    @Override
    public GlideOptions fitCenter() {
        return (GlideOptions) scaleOnlyTransform(DownsampleStrategy.FIT_CENTER, new FitCenter(), true);
    }

    @Override
    public GlideOptions format(DecodeFormat format) {
        CursorUtil.checkNotNull(format);
        // Stores the same format under both the Downsampler and the GIF decode options, so bitmap
        // decoding and GIF decoding follow one setting.
        return set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format);
    }

    @Override
    public GlideOptions frame(long frameTimeMicros) {
        // The frame time is stored as VideoDecoder.TARGET_FRAME and is read when a video source is
        // decoded.
        return set(VideoDecoder.TARGET_FRAME, frameTimeMicros);
    }

    @Override
    public GlideOptions lock() {
        // Locking freezes this instance. After that, a change is only possible on a clone or
        // through autoClone.
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions onlyRetrieveFromCache(boolean onlyFromCache) {
        return (GlideOptions) super.onlyRetrieveFromCache(onlyFromCache);
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalCircleCrop() {
        // Pairs an optional CircleCrop with the CENTER_OUTSIDE downsample strategy, which differs
        // from the strategy that circleCrop() uses.
        return (GlideOptions) optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CircleCrop());
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions optionalTransform(Transformation transformation) {
        // Passing false marks the transformation as optional, the opposite of the true passed by
        // transform(Transformation).
        return (GlideOptions) transform(transformation, false);
    }

    @Override
    public <Y> GlideOptions optionalTransform(Class<Y> type, Transformation<Y> transformation) {
        return (GlideOptions) transform(type, transformation, false);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideOptions set(Option<Y> option, Y value) {
        // Most setters in this class end up here. The cast is valid because the superclass set
        // returns this instance or, under autoClone, a clone of it.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public GlideOptions timeout(int timeout) {
        // The timeout is written as HttpGlideUrlLoader.TIMEOUT, so it only affects loads that go
        // through that HTTP loader.
        return set(HttpGlideUrlLoader.TIMEOUT, timeout);
    }

    @Override
    public <Y> GlideOptions transform(Class<Y> type, Transformation<Y> transformation) {
        return (GlideOptions) transform(type, transformation, true);
    }

    @Deprecated
    @SafeVarargs
    @Override
    public final GlideOptions transforms(Transformation... transformations) {
        // Wraps the whole array in a MultiTransformation, even when it holds a single entry, and
        // marks the result as required.
        return (GlideOptions) transform(new MultiTransformation(transformations), true);
    }

    @Override
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions error(Drawable errorDrawable) {
        return (GlideOptions) super.error(errorDrawable);
    }

    @Override
    public GlideOptions fallback(Drawable fallbackDrawable) {
        return (GlideOptions) super.fallback(fallbackDrawable);
    }

    @Override
    public GlideOptions error(int errorId) {
        return (GlideOptions) super.error(errorId);
    }

    @Override
    public GlideOptions fallback(int fallbackId) {
        return (GlideOptions) super.fallback(fallbackId);
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions override(int size) {
        // Both dimensions receive the same value. For example, override(64) gives a 64 by 64
        // target.
        return override(size, size);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    /**
     * Applies several transformations as one; a single transformation is applied directly
     * and an empty array leaves the options unchanged.
     */
    @SafeVarargs
    @Override
    public final GlideOptions transform(Transformation... transformations) {
        // Example: two transformations become one required MultiTransformation, and one
        // transformation goes to transform(Transformation). An empty array still passes through
        // selfOrThrowIfLocked, so a locked instance rejects it as it would any other change.
        return (GlideOptions) (transformations.length > 1 ? transform(new MultiTransformation(transformations), true)
                : transformations.length == 1 ? transform(transformations[0])
                : selfOrThrowIfLocked());
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideOptions transform(Transformation transformation) {
        // Passing true marks the transformation as required. The varargs overload and the
        // bitmapTransform factory both send single transformations here.
        return (GlideOptions) transform(transformation, true);
    }
}
