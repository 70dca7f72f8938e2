// Stand-in for Firebase messaging's internal app metadata (Firebase messaging is not served on Maven
// Central and needs Google Play services): the type the topic subscriber is built with.
package topics;

public final class AppMetadata {
}
