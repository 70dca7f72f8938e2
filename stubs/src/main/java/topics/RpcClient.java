// Stand-in for Firebase messaging's internal RPC client to Google Play services (not served; needs
// Google Play services): the type the topic subscriber is built with.
package topics;

public final class RpcClient {
}
