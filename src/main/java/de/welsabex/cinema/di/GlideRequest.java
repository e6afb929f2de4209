/*
 * Image-request options that wrap Glide's RequestOptions so that every chained setter returns
 * GlideRequest instead of the base type. Each method passes its arguments to the base method of
 * the same name and casts the result back, so callers can keep chaining the typed methods. Copying
 * goes through clone(), which delegates to copy(), which in turn uses the base clone.
 */
package de.welsabex.cinema.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class GlideRequest extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    public GlideRequest clone() {
        // The return type is narrowed so a copy needs no cast where it is called; the work is done
        // in copy().
        return copy();
    }

    public GlideRequest sizeMultiplier(float sizeMultiplier) {
        // The cast succeeds as long as the base method returns this instance or a copy of it,
        // because either one keeps the GlideRequest runtime type.
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideRequest skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest) super.skipMemoryCache(skipMemoryCache);
    }

    public GlideRequest diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }

    public GlideRequest priority(com.bumptech.glide.Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    public GlideRequest placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    public GlideRequest fallback(Drawable drawable) {
        return (GlideRequest) super.fallback(drawable);
    }

    public GlideRequest onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequest) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public GlideRequest override(int width, int height) {
        // Fixes the target size in pixels, given as width and height.
        return (GlideRequest) super.override(width, height);
    }

    public GlideRequest format(com.bumptech.glide.load.DecodeFormat encodeFormat) {
        return (GlideRequest) super.format(encodeFormat);
    }

    /**
     * The typed methods must call super, not this. Calling clone() without super from here would
     * re-enter the override above and recurse without end.
     */
    public GlideRequest copy() {
        // Object cloning keeps the runtime class, so the copy really is a GlideRequest and the
        // cast holds.
        return (GlideRequest) super.clone();
    }

    public <T> GlideRequest set(com.bumptech.glide.load.Option<T> option, T value) {
        // The type parameter makes the compiler require that value matches the Option's value
        // type.
        return (GlideRequest) super.set(option, value);
    }

    public GlideRequest decode(Class<?> transcodeType) {
        return (GlideRequest) super.decode(transcodeType);
    }

    public GlideRequest downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    public GlideRequest dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    public GlideRequest dontTransform() {
        return (GlideRequest) super.dontTransform();
    }

    public GlideRequest centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    public GlideRequest transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    public GlideRequest apply(com.bumptech.glide.request.RequestOptions options) {
        // Merges the given options into this one; the argument can be a plain RequestOptions,
        // while the result stays typed.
        return (GlideRequest) super.apply(options);
    }

    public GlideRequest fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    public GlideRequest circleCrop() {
        return (GlideRequest) super.circleCrop();
    }
}
