/*
 * Starts a loopback TLS server that uses a certificate generated for "localhost". It checks which
 * TlsSocketConfig builds complete a handshake with that server. JUnit makes a new instance for
 * each test, so each test gets its own server, which close() shuts down.
 */
package ssl

import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

class TlsSocketConfigTest {

    private val serverCertificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
    /**
     * Port 0 picks a free port and the backlog is 1; the server listens only on the loopback
     * address.
     */
    private val server = HandshakeCertificates.Builder().heldCertificate(serverCertificate).build()
        .sslContext().serverSocketFactory.createServerSocket(0, 1, InetAddress.getLoopbackAddress()) as SSLServerSocket

    @After
    fun close() = server.close()

    /**
     * A thread accepts one connection, handshakes and writes the byte 1. The client must handshake
     * and read that byte back. A client failure is returned in the Result, and the server thread
     * is waited for at most five seconds.
     */
    private fun handshake(config: TlsSocketConfig): Result<Unit> {
        val accepting = thread {
            runCatching { (server.accept() as SSLSocket).use { it.startHandshake(); it.outputStream.write(1) } }
        }
        val result = runCatching {
            (config.createSocketFactory().createSocket("localhost", server.localPort) as SSLSocket).use {
                it.startHandshake()
                assertEquals(1, it.inputStream.read())
            }
        }
        accepting.join(5000)
        return result
    }

    @Test
    fun trustsTheAddedCertificate() {
        val config = TlsSocketConfig.Builder().addTrustedCertificate(serverCertificate.certificate).build()
        handshake(config).getOrThrow()
    }

    @Test
    fun refusesAServerItDoesNotTrustUnlessItsHostIsListed() {
        // A builder given nothing fails the handshake with an SSLException, because the server's
        // certificate was never added as trusted.
        assertEquals(true, handshake(TlsSocketConfig.Builder().build()).exceptionOrNull() is javax.net.ssl.SSLException)
        // With "localhost" in insecureHosts, the same untrusted server is accepted.
        val insecure = TlsSocketConfig.Builder().apply { insecureHosts += "localhost" }.build()
        handshake(insecure).getOrThrow()
    }
}
