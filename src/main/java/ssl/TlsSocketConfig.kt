/*
 * Builds key and trust managers for TLS and turns them into an SSLSocketFactory. Builder collects
 * an optional client identity with its chain, trusted certificates and host names to exempt from
 * validation. build loads these into in-memory key stores, requires exactly one X509 key manager
 * and one X509 trust manager, and wraps the trust manager when hosts are listed. The suppression
 * lets the file call OkHttp's internal helpers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package ssl

import okhttp3.internal.toImmutableList
import okhttp3.internal.platform.Platform
import okhttp3.tls.HeldCertificate
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Arrays
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

internal class TlsSocketConfig(
        private val keyManager: X509KeyManager,
        private val trustManager: X509TrustManager) {

    fun createSocketFactory(): SSLSocketFactory {
        // Platform supplies the SSLContext for the runtime; each manager is passed in a
        // single-element array, and a fresh SecureRandom seeds the context.
        val sslContext = Platform.get().newSSLContext()
        sslContext.init(arrayOf(keyManager), arrayOf(trustManager), SecureRandom())
        return sslContext.socketFactory
    }

    class Builder {
        var identity: HeldCertificate? = null
        var chain: Array<X509Certificate>? = null
        private val trustedCertificates: MutableList<X509Certificate> = ArrayList()
        val insecureHosts: MutableList<String> = ArrayList()

        fun build(): TlsSocketConfig {
            // Copies insecureHosts, so later changes to the public list do not reach the trust
            // manager that is built.
            val insecureHostsSnapshot = insecureHosts.toImmutableList()
            val identity = identity
            val chain = chain.orEmpty()
            val password = okhttp3.tls.internal.TlsUtil.password

            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream creates an empty store in memory.
            keyStore.load(null, password)
            if (identity != null) {
                // Slot 0 holds the identity's certificate and the chain follows from slot 1, so a
                // chain of two intermediates gives an array of three.
                val certificates = arrayOfNulls<Certificate>(chain.size + 1)
                certificates[0] = identity.certificate
                chain.copyInto(certificates, 1)
                keyStore.setKeyEntry("private", identity.keyPair.private, password, certificates)
            }

            val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            keyManagerFactory.init(keyStore, password)
            val keyManagers = keyManagerFactory.keyManagers
            // The default factory must yield exactly one X509KeyManager; anything else throws
            // IllegalStateException.
            check(keyManagers.size == 1 && keyManagers[0] is X509KeyManager) { "Unexpected key managers:" + Arrays.toString(keyManagers) }
            val keyManager = keyManagers[0] as X509KeyManager

            val trustStore = KeyStore.getInstance(KeyStore.getDefaultType())
            trustStore.load(null, password)
            // Each trusted certificate gets the alias cert_ plus its index, so the first two
            // become cert_0 and cert_1; with none added, the trust store stays empty.
            for (i in trustedCertificates.indices) {
                val certificate = trustedCertificates[i]
                trustStore.setCertificateEntry("cert_$i", certificate)
            }

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(trustStore)
            val trustManagers = trustManagerFactory.trustManagers
            check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected trust managers: " + Arrays.toString(trustManagers) }
            var trustManager = trustManagers[0] as X509TrustManager

            // The list holds host names, not pins: for those hosts the wrapped trust manager skips
            // certificate validation. An empty list keeps plain chain validation.
            if (insecureHostsSnapshot.isNotEmpty()) {
                // Android gets its own wrapper; elsewhere the manager is cast to
                // X509ExtendedTrustManager, which throws ClassCastException if the default manager
                // is not one.
                trustManager = if (Platform.isAndroid) {
                    okhttp3.tls.internal.InsecureAndroidTrustManager(trustManager, insecureHostsSnapshot)
                } else {
                    okhttp3.tls.internal.InsecureExtendedTrustManager(trustManager as X509ExtendedTrustManager, insecureHostsSnapshot)
                }
            }

            return TlsSocketConfig(keyManager, trustManager)
        }

        fun addTrustedCertificate(certificate: X509Certificate) = apply {
            trustedCertificates += certificate
        }
    }
}
