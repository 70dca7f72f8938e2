// Stand-in for a Google SDK's internal flag registry as AppHelper reads it: the one setting it names.
package provider;

public final class Settings {
    public static final Setting setting = new Setting();

    private Settings() {}
}
