package de.welsabex.cinema.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Every typed option method here returns GlideRequest, so chained calls keep this type without
 * casts at the call site.
 */
public final class GlideRequest extends com.bumptech.glide.f.e implements Cloneable {

    // Base-class entry points, forwarded to the typed variants below.
    @Override
    public com.bumptech.glide.f.e a() {
        return copy();
    }

    @Override
    public com.bumptech.glide.f.e a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.f.e a(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.bumptech.glide.f.e a(Drawable drawable) {
        // a(Drawable) maps to placeholder and b(Drawable) to fallback; keep these two pairings
        // apart when editing.
        return placeholder(drawable);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.f.e options) {
        return apply(options);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.i priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.load.c.a.j strategy) {
        return downsample(strategy);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.load.h option, Object value) {
        return set(option, value);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.load.l transformation) {
        return transforms(transformation);
    }

    @Override
    public com.bumptech.glide.f.e a(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    @Override
    public com.bumptech.glide.f.e b(Drawable drawable) {
        return fallback(drawable);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.engine.i diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.g encodeFormat) {
        return encodeFormat(encodeFormat);
    }

    @Override
    public com.bumptech.glide.f.e b(Class transcodeType) {
        return transcodeType(transcodeType);
    }

    @Override
    public com.bumptech.glide.f.e b(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public com.bumptech.glide.f.e d() {
        return dontAnimate();
    }

    @Override
    public com.bumptech.glide.f.e e() {
        return dontTransform();
    }

    @Override
    public com.bumptech.glide.f.e f() {
        return centerCrop();
    }

    @Override
    public com.bumptech.glide.f.e g() {
        return fitCenter();
    }

    @Override
    public com.bumptech.glide.f.e h() {
        return circleCrop();
    }

    public GlideRequest sizeMultiplier(float sizeMultiplier) {
        // Each cast assumes the base call returns a GlideRequest; any other type fails here with
        // ClassCastException.
        return (GlideRequest) super.a(sizeMultiplier);
    }

    public GlideRequest skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest) super.a(skipMemoryCache);
    }

    public GlideRequest diskCacheStrategy(com.bumptech.glide.load.engine.i diskCacheStrategy) {
        return (GlideRequest) super.b(diskCacheStrategy);
    }

    public GlideRequest priority(com.bumptech.glide.i priority) {
        return (GlideRequest) super.a(priority);
    }

    public GlideRequest placeholder(Drawable drawable) {
        return (GlideRequest) super.a(drawable);
    }

    public GlideRequest fallback(Drawable drawable) {
        return (GlideRequest) super.b(drawable);
    }

    public GlideRequest onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequest) super.b(onlyRetrieveFromCache);
    }

    public GlideRequest override(int width, int height) {
        return (GlideRequest) super.a(width, height);
    }

    public GlideRequest encodeFormat(com.bumptech.glide.load.g encodeFormat) {
        return (GlideRequest) super.b(encodeFormat);
    }

    /**
     * The typed methods must call super, not this. Calling a() without super from here would
     * re-enter the override above and recurse without end.
     */
    public GlideRequest copy() {
        return (GlideRequest) super.a();
    }

    public <T> GlideRequest set(com.bumptech.glide.load.h<T> option, T value) {
        return (GlideRequest) super.a(option, value);
    }

    public GlideRequest transcodeType(Class<?> transcodeType) {
        return (GlideRequest) super.b(transcodeType);
    }

    public GlideRequest downsample(com.bumptech.glide.load.c.a.j strategy) {
        return (GlideRequest) super.a(strategy);
    }

    public GlideRequest dontAnimate() {
        return (GlideRequest) super.d();
    }

    public GlideRequest dontTransform() {
        return (GlideRequest) super.e();
    }

    public GlideRequest centerCrop() {
        return (GlideRequest) super.f();
    }

    public GlideRequest transforms(com.bumptech.glide.load.l<Bitmap> transformation) {
        return (GlideRequest) super.a(transformation);
    }

    public GlideRequest apply(com.bumptech.glide.f.e options) {
        return (GlideRequest) super.a(options);
    }

    public GlideRequest fitCenter() {
        return (GlideRequest) super.g();
    }

    public GlideRequest circleCrop() {
        return (GlideRequest) super.h();
    }
}
