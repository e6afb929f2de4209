/*
 * A request builder that narrows the return types of Glide's RequestBuilder to TranscodedRequest,
 * so calls to apply and load chain without casts at the caller. TranscodeType is the class that
 * the loaded resource is converted to, and its Class object goes to the constructor.
 */
package de.welsabex.cinema.di;

import android.content.Context;

import com.bumptech.glide.Glide;

public class TranscodedRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public TranscodedRequest<TranscodeType> clone() {
        // Routes through copy(), which uses the base clone, so the copy keeps this subclass type.
        return copy();
    }

    /**
     * Package-private, so only code in this package can create one, passing the Glide instance,
     * its request manager, the target class and a Context.
     */
    TranscodedRequest(Glide glide, com.bumptech.glide.RequestManager requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public TranscodedRequest<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (TranscodedRequest<TranscodeType>) super.apply(requestOptions);
    }

    public TranscodedRequest<TranscodeType> load(Object model) {
        return (TranscodedRequest<TranscodeType>) super.load(model);
    }

    public TranscodedRequest<TranscodeType> load(String string) {
        return (TranscodedRequest<TranscodeType>) super.load(string);
    }

    public TranscodedRequest<TranscodeType> copy() {
        return (TranscodedRequest<TranscodeType>) super.clone();
    }
}
