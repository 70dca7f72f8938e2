/*
 * Holds a project's rate list, problems, optional kml and enterprise tokens, which Gson fills
 * through the serialized names and which is passed between Android components as a Parcelable.
 * writeToParcel and BikeProjectCreator.createFromParcel must agree on one field order: rate,
 * problems, kml, enterprises. Each nullable field is preceded by an int flag and each list by an
 * int count. equals, hashCode and toString cover the same four fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BikeProject : Parcelable {

    /**
     * Unlike the other lists, this one is nullable. The parcel writes a 0 flag for null, or a 1
     * flag plus a count otherwise, so a null rate and an empty one come back from a round trip as
     * different values.
     */
    @Expose
    @SerializedName("rate")
    var rate: ArrayList<Rate>? = ArrayList()
        private set

    /** The project's passes (its rates), as the pass screen reads them. */
    val passes: ArrayList<Rate>? get() = rate

    @Expose
    @SerializedName("problems")
    var problems: List<Problem> = ArrayList()
        private set

    @Expose
    @SerializedName("kml")
    var kml: Kml? = null
        private set

    /**
     * Has no setter, so it is fixed once the primary constructor assigns it.
     */
    @Expose
    @SerializedName("enterprise")
    val enterprises: List<Token>

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // Each field's hash is folded in as 31 * running + next, with a null rate or kml counting
        // as 0. Projects that are equal by equals therefore hash alike.
        var __result = rate?.hashCode() ?: 0
        __result = 31 * __result + problems.hashCode()
        __result = 31 * __result + (kml?.hashCode() ?: 0)
        __result = 31 * __result + enterprises.hashCode()
        return __result
    }

    override fun toString(): String {
        return buildString {
            append("BikeProject(")
            append("rate=").append(rate).append(", ")
            append("problems=").append(problems).append(", ")
            append("kml=").append(kml).append(", ")
            append("enterprises=").append(enterprises)
            append(")")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BikeProject) return false
        if (rate != other.rate) return false
        if (!problems.equals(other.problems)) return false
        if (kml != other.kml) return false
        if (!enterprises.equals(other.enterprises)) return false
        return true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Layout example: with rate null, two problems, no kml and no enterprises, the parcel
        // holds 0, 2, the two problems' own data, 0, 0.
        if (rate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The cast only restates the non-null type checked just above, because a mutable class
            // property is not smart-cast.
            dest.writeInt((rate as ArrayList<Rate>).size)
            for (v in (rate as ArrayList<Rate>)) {
                v.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(problems.size)
        for (v in problems) {
            v.writeToParcel(dest, flags)
        }
        if (kml == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            kml!!.run { writeToParcel(dest, flags) }
        }
        dest.writeInt(enterprises.size)
        for (v in enterprises) {
            v.writeToParcel(dest, flags)
        }
    }

    constructor(
        rate: ArrayList<Rate>? = ArrayList(),
        problems: List<Problem> = ArrayList(),
        kml: Kml? = null,
        enterprises: List<Token> = ArrayList()
    ) {
        this.rate = rate
        this.problems = problems
        this.kml = kml
        this.enterprises = enterprises
    }

    /**
     * Uses the same defaults as the primary constructor, so rate starts as an empty list rather
     * than null.
     */
    constructor() : this(ArrayList(), ArrayList(), null, ArrayList())

    class BikeProjectCreator : Parcelable.Creator<BikeProject> {
        override fun createFromParcel(parcel: Parcel): BikeProject {
            val p = parcel
            // Kotlin evaluates named arguments in the order they are written here, which is what
            // makes the reads follow the write order. Reordering them would misread the parcel.
            val ret = BikeProject(
                rate = if (p.readInt() == 0) null else {
                    ArrayList<Rate>().also { list ->
                        var i = 0
                        val n = p.readInt()
                        while (i != n) {
                            list.add(Rate.CREATOR.createFromParcel(p))
                            i++
                        }
                    }
                },
                problems = ArrayList<Problem>().also { list ->
                    var i = 0
                    val n = p.readInt()
                    while (i != n) {
                        list.add(Problem.CREATOR.createFromParcel(p))
                        i++
                    }
                },
                kml = if (p.readInt() == 0) null else {
                    Kml.CREATOR.createFromParcel(p)
                },
                enterprises = ArrayList<Token>().also { list ->
                    var i = 0
                    val n = p.readInt()
                    while (i != n) {
                        list.add(Token.CREATOR.createFromParcel(p))
                        i++
                    }
                }
            )
            return ret
        }

        // Returns an array of p0 null slots for the framework to fill.
        override fun newArray(p0: Int): Array<BikeProject?> {
            val __ret = arrayOfNulls<BikeProject>(p0)
            return __ret
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeProject> = BikeProjectCreator()

    }
}
