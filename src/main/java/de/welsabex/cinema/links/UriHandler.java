/*
 * A single-method contract, implemented by the actor, cinema and movie link handlers, for acting
 * on a Uri.
 */
package de.welsabex.cinema.links;

import android.net.Uri;

public interface UriHandler {
    void handle(Uri uri);
}
