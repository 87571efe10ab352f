// Part of the stand-in for the operator's SDK server: its hosts serve https only. A client reaches
// them through this proxy (a JVM's https.proxyHost): each CONNECT gets TLS with a certificate for
// the host asked, issued by the stand-in's own authority, and the requests inside go on to the
// SdkServer's HttpServer. A plain http request is refused.
package com.pelmetor.stub.server;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class TlsProxy {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static final AtomicLong serial = new AtomicLong();
    private static final KeyPair authorityKeys = newKeys(), hostKeys = newKeys();
    /** Issues every host's certificate; one for the JVM, so that a client trusts it once. */
    public static final X509Certificate AUTHORITY = issue("SDK server stand-in", authorityKeys, true);
    private static final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();

    private final ServerSocket socket;
    private final int backend;

    /** Listens on the port given (0 = a free one), and hands requests on to backend's port. */
    TlsProxy(int port, int backend) throws IOException {
        this.backend = backend;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "sdk-server-tls");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket client = socket.accept();
                daemon(() -> tunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            String[] line = head(c.getInputStream()).split(" ");
            OutputStream out = c.getOutputStream();
            if (!"CONNECT".equals(line[0])) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            String host = line[1].substring(0, line[1].lastIndexOf(':'));
            SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(c, host, c.getPort(), true);
            tls.setUseClientMode(false);
            try (Socket inner = new Socket(InetAddress.getLoopbackAddress(), backend)) {
                daemon(() -> {
                    copy(tls, inner);
                    try {
                        inner.shutdownOutput();
                    } catch (IOException ignored) {
                    }
                });
                copy(inner, tls);
            }
        } catch (IOException | GeneralSecurityException ignored) {
            // the client went away
        }
    }

    /** Reads the request's head and answers its first line. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int b; (b = in.read()) != -1; ) {
            head.append((char) b);
            if (head.toString().endsWith("\r\n\r\n")) {
                break;
            }
        }
        return head.toString().split("\r\n")[0];
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // either side closed
        }
    }

    private static SSLContext context(String host) throws GeneralSecurityException {
        SSLContext known = contexts.get(host);
        if (known != null) {
            return known;
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try {
            store.load(null, null);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        store.setKeyEntry(host, hostKeys.getPrivate(), PASSWORD, new Certificate[]{issue(host, hostKeys, false), AUTHORITY});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        contexts.put(host, context);
        return context;
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
            gen.initialize(256);
            return gen.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The authority's own certificate, or one for a host that the authority signs. */
    private static X509Certificate issue(String name, KeyPair subject, boolean authority) {
        try {
            X500Name issuer = new X500Name("CN=SDK server stand-in");
            X509v3CertificateBuilder cert = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(serial.incrementAndGet()),
                    new Date(0), new Date(4102444800000L), new X500Name("CN=" + name), subject.getPublic());
            if (authority) {
                cert.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            } else {
                cert.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, name)));
            }
            return new JcaX509CertificateConverter().getCertificate(
                    cert.build(new JcaContentSignerBuilder("SHA256withECDSA").build(authorityKeys.getPrivate())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
