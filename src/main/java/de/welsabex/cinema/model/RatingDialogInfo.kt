package de.welsabex.cinema.model

/**
 * For configuring when and how we show app rating dialog to user
 *
 * @property launchThreshold After how many opens should we display the dialog
 */
data class RatingDialogInfo(
    val launchThreshold: Long,
    val paragraph1: String,
    val paragraph2: String,
    val paragraph3: String,
    val paragraph4: String,
    val yesButton: String,
    val noButton: String,
    val faceUrl: String,
    val bannerUrl: String
)
