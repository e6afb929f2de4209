package co.lokalise.android.sdk;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for Lokalise's LokaliseResources (over-the-air translations; there is no Lokalise
 * project here): resources over the same assets as the context's, whose texts are the context's
 * own.
 */
public class LokaliseResources extends Resources {
    private final Resources base;

    @SuppressWarnings("deprecation")
    public LokaliseResources(Context context) {
        super(context.getResources().getAssets(), context.getResources().getDisplayMetrics(),
                context.getResources().getConfiguration());
        this.base = context.getResources();
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        // Texts always come from the context's own resources, while the Lokalise SDK's class
        // returns its downloaded translations where it has them.
        return base.getText(id);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return base.getString(id);
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return base.getString(id, formatArgs);
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        return base.getQuantityString(id, quantity, formatArgs);
    }

    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        return base.getQuantityString(id, quantity);
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        return base.getStringArray(id);
    }
}
