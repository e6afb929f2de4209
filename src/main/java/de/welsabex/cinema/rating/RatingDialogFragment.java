/*
 * Builds a rating prompt from a RatingDialogInfo. newInstance copies the texts and image URLs into
 * the fragment's arguments, and onCreateDialog reads them back into a vertical layout of banner,
 * face and non-empty paragraphs. The layout then goes into an AlertDialog whose positive button
 * opens the app's store page and whose negative button dismisses the dialog.
 */
package de.welsabex.cinema.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.welsabex.cinema.model.RatingDialogInfo;

/**
 * Asks the user to rate the app, with the banner, face, paragraphs and button texts that remote
 * config gives. Yes opens the app's store page, no just closes the dialog.
 */
public class RatingDialogFragment extends DialogFragment {

    /**
     * Serve as both argument keys and display order: onCreateDialog walks this array, so
     * paragraph1 is shown first.
     */
    private static final String[] PARAGRAPHS = {"paragraph1", "paragraph2", "paragraph3", "paragraph4"};

    public static RatingDialogFragment newInstance(RatingDialogInfo info) {
        Bundle arguments = new Bundle();
        arguments.putString(PARAGRAPHS[0], info.getParagraph1());
        arguments.putString(PARAGRAPHS[1], info.getParagraph2());
        arguments.putString(PARAGRAPHS[2], info.getParagraph3());
        arguments.putString(PARAGRAPHS[3], info.getParagraph4());
        arguments.putString("yes", info.getYesButton());
        arguments.putString("no", info.getNoButton());
        arguments.putString("face", info.getFaceUrl());
        arguments.putString("banner", info.getBannerUrl());
        RatingDialogFragment fragment = new RatingDialogFragment();
        // Stored as arguments, so the texts survive the fragment being recreated by the system.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle arguments = getArguments();
        // Converts 16 dp to pixels; with density 2.0 this gives 32 px, and padding / 2 between
        // paragraphs gives 16 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is 0, which leaves the dialog's own button area to follow directly.
        content.setPadding(padding, padding, padding, 0);
        // Banner is added before face, so it appears above it; either is skipped when its URL is
        // null or empty.
        addImage(content, arguments.getString("banner"));
        addImage(content, arguments.getString("face"));
        for (String paragraph : PARAGRAPHS) {
            String text = arguments.getString(paragraph);
            // A null or empty paragraph adds no view, so missing paragraphs leave no gap.
            if (!TextUtils.isEmpty(text)) {
                TextView textView = new TextView(context);
                textView.setText(text);
                textView.setPadding(0, padding / 2, 0, 0);
                content.addView(textView);
            }
        }

        // Both button labels come straight from the arguments, and clicking either one dismisses
        // the dialog.
        return new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(arguments.getString("yes"), (dialog, which) -> openStorePage(context))
                .setNegativeButton(arguments.getString("no"), (dialog, which) -> dialog.dismiss())
                .create();
    }

    private void addImage(LinearLayout content, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView imageView = new ImageView(content.getContext());
        imageView.setAdjustViewBounds(true);
        content.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(url).into(imageView);
    }

    private static void openStorePage(Context context) {
        // The new-task flag lets the store activity start from a context that may not be an
        // activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
