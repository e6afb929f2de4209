/*
 * A Glide RequestManager subclass that makes requests come back as TranscodedRequest and keeps
 * stored options as GlideRequest. The typed methods narrow what the superclass returns, so callers
 * get the app's request types without casting.
 */
package de.welsabex.cinema.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {

    public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                               com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof GlideRequest) {
            super.setRequestOptions(options);
        } else {
            // If someone called request.apply, we need to force the result to be a GlideRequest, so
            // create a new GlideRequest and pass through whatever options the user passed in.
            super.setRequestOptions(new GlideRequest()
                    .apply(options));
        }
    }

    public <ResourceType> TranscodedRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the TranscodedRequest directly from the manager's Glide instance and context. The
        // superclass's typed builders go through this method.
        return new TranscodedRequest<>(super.glide, this, resourceClass, super.context);
    }

    public TranscodedRequest<Bitmap> asBitmap() {
        // The cast holds because the superclass builds this request through the overridden as(),
        // which returns a TranscodedRequest.
        return (TranscodedRequest<Bitmap>) super.asBitmap();
    }

    public TranscodedRequest<Drawable> asDrawable() {
        return (TranscodedRequest<Drawable>) super.asDrawable();
    }

    public TranscodedRequest<Drawable> load(String string) {
        // Loads through asDrawable, so the result is a drawable request of the same
        // TranscodedRequest type.
        return (TranscodedRequest<Drawable>) super.load(string);
    }
}
