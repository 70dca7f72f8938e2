// Stand-in for WorkManager's WorkSpec (androidx.work.impl.model.WorkSpec) in the form the copied constraint
// controllers read it: an id and the constraints as plain fields.
package model;

import androidx.work.NetworkType;

public final class WorkSpec {
    public final String id;
    public final Constraints constraints;

    public WorkSpec(String id, Constraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }

    public static final class Constraints {
        public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        public boolean requiresCharging;
        public boolean requiresBatteryNotLow;
        public boolean requiresStorageNotLow;
    }
}
