/*
 * An AppGlideModule subclass that overrides nothing and keeps every default.
 */
package de.welsabex.cinema.di;

public final class GlideOptions extends com.bumptech.glide.module.AppGlideModule {
}
