package com.calnotor.pos.util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * RSA密钥加载. getPrivateKey(String)/getPublicKey(String) parse a Base64 key (PEM header lines and
 * whitespace allowed) and keep it for the no-argument getters that RSASignature uses.
 * A blank key loads nothing and gives null; a malformed one throws IllegalArgumentException.
 */
public class RSAUtil {

    private static volatile PrivateKey privateKey;
    private static volatile PublicKey publicKey;

    /** Last private key loaded, or null. */
    public static PrivateKey getPrivateKey() {
        return privateKey;
    }

    /** Last public key loaded, or null. */
    public static PublicKey getPublicKey() {
        return publicKey;
    }

    /** Loads a PKCS#8 private key. */
    public static PrivateKey getPrivateKey(String key) {
        byte[] der = decode(key);
        if (der == null) {
            return null;
        }
        try {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            return privateKey;
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("RSA私钥格式错误", e);
        }
    }

    /** Loads an X.509 public key. */
    public static PublicKey getPublicKey(String key) {
        byte[] der = decode(key);
        if (der == null) {
            return null;
        }
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            return publicKey;
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("RSA公钥格式错误", e);
        }
    }

    private static byte[] decode(String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        String base64 = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return Base64.getDecoder().decode(base64);
    }
}
