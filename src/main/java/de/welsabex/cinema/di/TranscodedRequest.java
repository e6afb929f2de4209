package de.welsabex.cinema.di;

import android.content.Context;

import com.bumptech.glide.e_2;

/**
 * Generic counterpart of GlideRequest, using the same forward-to-typed-method and
 * cast-the-super-result pattern.
 */
public class TranscodedRequest<TranscodeType> extends com.bumptech.glide.j<TranscodeType> implements Cloneable {

    // Base-class entry points, forwarded to the typed variants below.
    @Override
    public com.bumptech.glide.j a(com.bumptech.glide.f.e requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public com.bumptech.glide.j a(Object model) {
        return load(model);
    }

    @Override
    public com.bumptech.glide.j a(String string) {
        // A String model must reach load(String), not load(Object), so both overloads have to
        // stay.
        return load(string);
    }

    @Override
    public com.bumptech.glide.j b() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    TranscodedRequest(e_2 glide, com.bumptech.glide.k requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        // Package-private, so only classes in this package can create these requests.
        super(glide, requestManager, transcodeClass, context);
    }

    public TranscodedRequest<TranscodeType> apply(com.bumptech.glide.f.e requestOptions) {
        // The cast is unchecked; at runtime only the raw class is verified, not TranscodeType.
        return (TranscodedRequest<TranscodeType>) super.a(requestOptions);
    }

    public TranscodedRequest<TranscodeType> load(Object model) {
        return (TranscodedRequest<TranscodeType>) super.a(model);
    }

    public TranscodedRequest<TranscodeType> load(String string) {
        return (TranscodedRequest<TranscodeType>) super.a(string);
    }

    public TranscodedRequest<TranscodeType> copy() {
        return (TranscodedRequest<TranscodeType>) super.b();
    }
}
