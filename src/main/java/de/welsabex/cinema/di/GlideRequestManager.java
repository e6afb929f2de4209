package de.welsabex.cinema.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;

/**
 * Narrows the parent's request methods to return TranscodedRequest, so callers get the typed
 * request without casting.
 */
public class GlideRequestManager extends com.bumptech.glide.k {

    @Override
    public com.bumptech.glide.j a(Class resourceClass) {
        return asFor(resourceClass);
    }

    @Override
    public com.bumptech.glide.j a(String string) {
        return loadFromString(string);
    }

    @Override
    public com.bumptech.glide.j f() {
        return asBitmapRequest();
    }

    @Override
    public com.bumptech.glide.j g() {
        return asDrawableRequest();
    }

    public GlideRequestManager(e_2 glide, com.bumptech.glide.c.h lifecycle,
                               com.bumptech.glide.c.m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void a(com.bumptech.glide.f.e options) {
        if (options instanceof GlideRequest) {
            super.a(options);
        } else {
            // If someone called request.apply, we need to force the result to be a GlideRequest, so
            // create a new GlideRequest and pass through whatever options the user passed in.
            super.a(new GlideRequest()
                    .b(options));
        }
    }

    public <ResourceType> TranscodedRequest<ResourceType> asFor(Class<ResourceType> resourceClass) {
        return new TranscodedRequest<>(super.a, this, resourceClass, super.b);
    }

    public TranscodedRequest<Bitmap> asBitmapRequest() {
        // This unchecked cast holds only if the parent returns a TranscodedRequest; otherwise it
        // throws ClassCastException here.
        return (TranscodedRequest<Bitmap>) super.f();
    }

    public TranscodedRequest<Drawable> asDrawableRequest() {
        return (TranscodedRequest<Drawable>) super.g();
    }

    public TranscodedRequest<Drawable> loadFromString(String string) {
        return (TranscodedRequest<Drawable>) super.a(string);
    }
}
