// Stand-in for a Google SDK's internal flag setting as AppHelper reads it (a named setting; no server here).
package provider;

public final class Setting {
}
