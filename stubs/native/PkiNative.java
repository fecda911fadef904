// Stand-in for the native key library cpp-bridge-digital-key (PkiHandler's functions): the Java
// side that pkihandler.c forwards to. EC keys as PEM, certificate and ticket requests in the
// simple format of the server replacement (stubs/server/PkiService.java), and decoding its answers.
package nativekey;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemWriter;

/**
 * Called only from pkihandler.c, one static method per native of se.telmeno.pakblesvc.PkiHandler.
 * The create functions answer null when a key or certificate given cannot be used (the app checks
 * for null); the decode functions throw IllegalArgumentException on an answer they cannot read.
 */
public final class PkiNative {
    static final String REQUEST_FORMAT = "pki-stub-request/1";
    static final String ANSWER_FORMAT = "pki-stub-response/1";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PkiNative() {
    }

    /** NGenerateEcPrivatePemKey: a new P-256 key, PEM "EC PRIVATE KEY" (SEC 1, with curve and public key). */
    public static String generateEcPrivatePemKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"), RANDOM);
            KeyPair kp = g.generateKeyPair();
            SubjectPublicKeyInfo spki = SubjectPublicKeyInfo.getInstance(kp.getPublic().getEncoded());
            org.bouncycastle.asn1.sec.ECPrivateKey sec1 = new org.bouncycastle.asn1.sec.ECPrivateKey(256,
                    ((ECPrivateKey) kp.getPrivate()).getS(), new DERBitString(spki.getPublicKeyData().getBytes()),
                    SECObjectIdentifiers.secp256r1);
            StringWriter out = new StringWriter();
            try (PemWriter w = new PemWriter(out)) {
                w.writeObject(new PemObject("EC PRIVATE KEY", sec1.getEncoded()));
            }
            return out.toString();
        } catch (GeneralSecurityException | IOException e) {
            return fail("NGenerateEcPrivatePemKey", e);
        }
    }

    /** NCreateBlueCertPki(rsaPem, ecPem): enrolment request for the UCC (RSA) and USEC (EC) keys. */
    public static byte[] createBlueCertPki(String uccRsaPem, String usecEcPem) {
        try {
            Map<String, KeyPair> keys = new LinkedHashMap<>();
            keys.put("UCC", keyPair(uccRsaPem, "UCC"));
            keys.put("USEC", keyPair(usecEcPem, "USEC"));
            return request("blue-cert", keys, null, null);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            return fail("NCreateBlueCertPki", e);
        }
    }

    /**
     * NCreateBlueCertUpdateUccPki / NCreateBlueCertUpdateUsecPki(oldKeyPem, newKeyPem, oldCert):
     * renewal request for the new key, signed also by the old key of the certificate renewed.
     */
    public static byte[] createBlueCertUpdatePki(String role, String oldKeyPem, String newKeyPem, byte[] oldCert) {
        try {
            if (oldCert == null) throw new IllegalArgumentException("no certificate to renew");
            Map<String, KeyPair> keys = new LinkedHashMap<>();
            keys.put(role, keyPair(newKeyPem, "new " + role));
            return request("blue-cert-update-" + role.toLowerCase(java.util.Locale.ROOT), keys,
                    keyPair(oldKeyPem, "old " + role), oldCert);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            return fail("NCreateBlueCertUpdate" + (role.equals("UCC") ? "Ucc" : "Usec") + "Pki", e);
        }
    }

    /**
     * NCreateTicketPki(ticketKeyPem, usecKeyPem, usecCert): ticket request for the new ticket key,
     * signed also by the USEC key, with the USEC certificate (which may be null: the server then
     * refuses the request).
     */
    public static byte[] createTicketPki(String ticketKeyPem, String usecKeyPem, byte[] usecCert) {
        try {
            Map<String, KeyPair> keys = new LinkedHashMap<>();
            keys.put("TICKET", keyPair(ticketKeyPem, "ticket"));
            return request("ticket", keys, keyPair(usecKeyPem, "USEC"), usecCert);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            return fail("NCreateTicketPki", e);
        }
    }

    /**
     * NDecodeBlueCertPki(answer, isProd): {UCC certificate DER, USEC certificate DER}, either null
     * when the answer does not carry it (a renewal carries one). Each certificate must be signed
     * by the first certificate of the answer's chain. The stand-in has one trust setting, so isProd
     * changes nothing.
     */
    public static Object[] decodeBlueCertPki(byte[] answer, boolean isProd) {
        JsonObject a = answer(answer, "blue-cert");
        JsonObject certs = a.getAsJsonObject("certs");
        return new Object[]{certificate(a, certs, "UCC"), certificate(a, certs, "USEC")};
    }

    /** NDecodeTicketPki(answer): the ticket certificate DER, checked against the answer's chain. */
    public static byte[] decodeTicketPki(byte[] answer) {
        JsonObject a = answer(answer, "ticket");
        byte[] ticket = certificate(a, a.getAsJsonObject("certs"), "TICKET");
        if (ticket == null) throw new IllegalArgumentException("The ticket answer carries no ticket");
        return ticket;
    }

    // ---- request ----

    private static byte[] request(String kind, Map<String, KeyPair> keys, KeyPair certHolder, byte[] cert)
            throws GeneralSecurityException {
        byte[] nonce = new byte[16];
        RANDOM.nextBytes(nonce);
        JsonObject payload = new JsonObject();
        payload.addProperty("kind", kind);
        payload.addProperty("created", System.currentTimeMillis());
        payload.addProperty("nonce", Base64.getEncoder().encodeToString(nonce));
        JsonObject k = new JsonObject();
        for (Map.Entry<String, KeyPair> e : keys.entrySet()) {
            JsonObject key = new JsonObject();
            // BouncyCastle names its EC keys "ECDSA"; the format says "EC".
            key.addProperty("alg", e.getValue().getPublic().getAlgorithm().equals("RSA") ? "RSA" : "EC");
            key.addProperty("spki", Base64.getEncoder().encodeToString(e.getValue().getPublic().getEncoded()));
            k.add(e.getKey(), key);
        }
        payload.add("keys", k);
        if (cert != null) payload.addProperty("cert", Base64.getEncoder().encodeToString(cert));
        byte[] payloadBytes = payload.toString().getBytes(StandardCharsets.UTF_8);

        JsonObject sigs = new JsonObject();
        for (Map.Entry<String, KeyPair> e : keys.entrySet()) {
            sigs.addProperty(e.getKey(), sign(e.getValue().getPrivate(), payloadBytes));
        }
        if (certHolder != null) sigs.addProperty("CERT", sign(certHolder.getPrivate(), payloadBytes));

        JsonObject envelope = new JsonObject();
        envelope.addProperty("format", REQUEST_FORMAT);
        envelope.addProperty("payload", Base64.getEncoder().encodeToString(payloadBytes));
        envelope.add("signatures", sigs);
        return envelope.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String sign(PrivateKey key, byte[] data) throws GeneralSecurityException {
        Signature s = Signature.getInstance(key.getAlgorithm().equals("RSA") ? "SHA256withRSA" : "SHA256withECDSA");
        s.initSign(key, RANDOM);
        s.update(data);
        return Base64.getEncoder().encodeToString(s.sign());
    }

    /**
     * Reads a private key PEM as KeyHelper.getKeyPairFromPem does (BouncyCastle PEMParser): "RSA
     * PRIVATE KEY", "EC PRIVATE KEY" or "PRIVATE KEY"; the public key is derived when the PEM lacks it.
     */
    static KeyPair keyPair(String pem, String what) throws IOException, GeneralSecurityException {
        if (pem == null || pem.isEmpty()) throw new IllegalArgumentException("no " + what + " key");
        Object o;
        try (PEMParser p = new PEMParser(new StringReader(pem))) {
            o = p.readObject();
        }
        JcaPEMKeyConverter conv = new JcaPEMKeyConverter();
        PrivateKeyInfo info;
        if (o instanceof PEMKeyPair) {
            PEMKeyPair kp = (PEMKeyPair) o;
            if (kp.getPublicKeyInfo() != null) return conv.getKeyPair(kp);
            info = kp.getPrivateKeyInfo();
        } else if (o instanceof PrivateKeyInfo) {
            info = (PrivateKeyInfo) o;
        } else {
            throw new IllegalArgumentException("the " + what + " key is not a private key PEM");
        }
        PrivateKey priv = conv.getPrivateKey(info);
        return new KeyPair(publicKey(priv, info, conv), priv);
    }

    private static PublicKey publicKey(PrivateKey priv, PrivateKeyInfo info, JcaPEMKeyConverter conv)
            throws IOException, GeneralSecurityException {
        if (priv instanceof RSAPrivateCrtKey) {
            RSAPrivateCrtKey k = (RSAPrivateCrtKey) priv;
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent()));
        }
        if (priv instanceof ECPrivateKey) {
            org.bouncycastle.asn1.sec.ECPrivateKey sec1 = org.bouncycastle.asn1.sec.ECPrivateKey.getInstance(info.parsePrivateKey());
            if (sec1.getPublicKey() != null) {
                return conv.getPublicKey(new SubjectPublicKeyInfo(info.getPrivateKeyAlgorithm(), sec1.getPublicKey().getBytes()));
            }
            ASN1ObjectIdentifier curve = ASN1ObjectIdentifier.getInstance(info.getPrivateKeyAlgorithm().getParameters());
            X9ECParameters x9 = ECNamedCurveTable.getByOID(curve);
            BigInteger d = ((ECPrivateKey) priv).getS();
            byte[] q = x9.getG().multiply(d).normalize().getEncoded(false);
            return conv.getPublicKey(new SubjectPublicKeyInfo(
                    new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, curve), q));
        }
        throw new IllegalArgumentException("keys of type " + priv.getAlgorithm() + " are not supported");
    }

    // ---- answer ----

    private static JsonObject answer(byte[] answer, String kindPrefix) {
        if (answer == null) throw new IllegalArgumentException("No answer to decode");
        JsonObject a;
        try {
            a = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("The answer is not a " + ANSWER_FORMAT + " answer", e);
        }
        if (!a.has("format") || !ANSWER_FORMAT.equals(a.get("format").getAsString())) {
            throw new IllegalArgumentException("The answer is not a " + ANSWER_FORMAT + " answer");
        }
        String kind = a.has("kind") ? a.get("kind").getAsString() : "";
        if (!kind.startsWith(kindPrefix) || !a.has("certs")) {
            throw new IllegalArgumentException("The answer is a '" + kind + "' answer, not " + kindPrefix);
        }
        return a;
    }

    private static byte[] certificate(JsonObject answer, JsonObject certs, String role) {
        JsonElement e = certs.get(role);
        if (e == null || e.isJsonNull()) return null;
        byte[] der = Base64.getDecoder().decode(e.getAsString());
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(der));
            JsonArray chain = answer.has("chain") ? answer.getAsJsonArray("chain") : new JsonArray();
            if (chain.size() == 0) throw new IllegalArgumentException("The answer names no issuer for " + role);
            X509Certificate issuer = (X509Certificate) cf.generateCertificate(
                    new ByteArrayInputStream(Base64.getDecoder().decode(chain.get(0).getAsString())));
            cert.verify(issuer.getPublicKey());
            return der;
        } catch (GeneralSecurityException ex) {
            throw new IllegalArgumentException("The " + role + " certificate of the answer does not check: " + ex, ex);
        }
    }

    private static <T> T fail(String function, Exception e) {
        System.err.println("cpp-bridge-digital-key stand-in: " + function + " failed: " + e);
        return null;
    }
}
