/*
 * Capture settings holding a single time value, read from the JSON key "time", with a default of
 * 3.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class DelaySettings extends BaseSettings {

    @SerializedName("time")
    private int time = 3;

    public final int getTime() {
        return this.time;
    }

}
