/*
 * Holds a named token string that Gson reads from JSON. As a Parcelable it writes the name then
 * the token, and reads them back in that order. name is private and is what toString returns, so
 * display code sees the name and never the token.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Token (@Expose
             @SerializedName("name")
             private val name: String? = "",
             @Expose
             @SerializedName("token")
             val token: String? = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(token)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Token) {
            return false
        }
        if (name != obj.name) {
            return false
        }
        if (token != obj.token) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. For example, a null name with the token "a" gives 0 * 31 + 97 = 97.
        return (name?.hashCode() ?: 0) * 31 + (token?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // A null name prints as an empty string.
        return name ?: ""
    }

    class TokenCreator : Parcelable.Creator<Token> {
        override fun newArray(size: Int): Array<Token?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): Token {
            return Token(source.readString(), source.readString())
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Token> = TokenCreator()
    }
}
