/*
 * Abstract data-binding base for the fragment_photo layout. It holds the PhotoItem that a concrete
 * binding displays, and it offers static inflate helpers that go through DataBindingUtil, so
 * callers get back whichever FragmentPhotoBinding subclass is bound to that layout.
 */
package de.welsabex.cinema.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.moviedetail.PhotoItem;

import film.at.em.R;

public abstract class FragmentPhotoBinding extends ViewDataBinding {

    /**
     * The bound photo. Subclasses write it in setPhoto and read it when they push values into
     * views.
     */
    protected PhotoItem mPhoto;

    protected FragmentPhotoBinding(android.databinding.DataBindingComponent __bindingComponent, View __root, int __localFieldCount
        ) {
        super(__bindingComponent, __root, __localFieldCount);
    }
    public abstract void setPhoto(PhotoItem Photo);

    public static FragmentPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers that have no custom
        // DataBindingComponent can skip that argument.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast fails with ClassCastException if the binding made for fragment_photo is not a
        // FragmentPhotoBinding.
        return (FragmentPhotoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_photo, root, attachToRoot, bindingComponent);
    }
}
