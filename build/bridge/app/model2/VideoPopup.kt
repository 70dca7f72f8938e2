package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// Placeholder for the excluded app/model2/VideoPopup.kt (the user's registration-video popup flag).
class VideoPopup(@Expose @SerializedName("hasPopup") var hasPopup: Boolean? = false)
