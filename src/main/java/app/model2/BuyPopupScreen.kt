/*
 * Holds the content of a buy popup, read by Gson from the @Expose fields under their JSON names
 * and passed between Android components as a Parcelable.
 */
package app.model2

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BuyPopupScreen(
  @SerializedName("buttonLabel") @Expose val buttonLabel: String?,
  @SerializedName("description") @Expose val description: String?,
  @SerializedName("footerText") @Expose val footerText: FooterText?,
  @SerializedName("showScreen") @Expose val showScreen: Boolean,
  @SerializedName("urlImage") @Expose val urlImage: String?,
  @SerializedName("title") @Expose val title: String?
) : Parcelable {

  /**
   * The no-arg constructor sets the text fields to empty strings, the footer and image URL to null
   * and showScreen to false, so a default instance does not show the popup.
   */
  constructor() : this("", "", null, false, null, "")
}
