/*
 * Shows a modal message with the opt-out information text and a single OK button that only closes
 * it, styled through a light Material theme wrapped around the hosting activity.
 */
package de.welsabex.cinema

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.ContextThemeWrapper
import film.at.em.R

class OptOutDialogFragment : DialogFragment() {

    /**
     * Stateless singleton, so the button keeps no reference to the fragment and only dismisses the
     * dialog.
     */
    private object OptOutClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val materialThemedContext = ContextThemeWrapper(
            activity!!,
            android.R.style.Theme_Material_Light_NoActionBar
        )
        val dialog = AlertDialog.Builder(materialThemedContext)
            .setMessage(R.string.opt_out_info)
            .setPositiveButton(android.R.string.ok, OptOutClickListener)
            .create()

        dialog.window.setBackgroundDrawableResource(R.color.gdprOptOutDialog)
        return dialog
    }
}
