/*
 * Makes and checks SHA1WithRSA signatures carried as Base64 text. Signing encodes the content in
 * the given charset, signs the bytes and Base64-encodes the result; verifying Base64-decodes the
 * signature and checks it against the UTF-8 bytes of the content. The overloads without a key
 * fetch the private or public key from RSAUtil on each call.
 */
package com.calnotor.pos.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名与验签工具
 */
public class RSASignature {

    private static final Logger LOGGER = LoggerFactory.getLogger(RSASignature.class);

    /**
     * Creates a new Signature for each call, because a Signature instance keeps state between
     * initSign, update and sign.
     */
    private static byte[] sign(byte[] data, PrivateKey privateKey,String signMethod) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance(signMethod);
        signature.initSign(privateKey);
        signature.update(data);
        return signature.sign();
    }

    public static String sign(String content, PrivateKey privateKey, String charset) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, UnsupportedEncodingException {
            LOGGER.info("签名算法[{}],签名字符集[{}]", "SHA1WithRSA", charset);
            LOGGER.info("待签名请求数据[{}]", content);
            // The verify overload that takes a String always encodes with UTF-8, so a signature
            // made with another charset matches only when that charset yields the same bytes for
            // the content.
            byte[] signData = sign(content.getBytes(charset), privateKey, "SHA1WithRSA");
            // Uses the standard Base64 alphabet with padding and no line breaks.
            String signStr = new String(Base64.getEncoder().encode(signData));
            LOGGER.info("生成签名[{}]", signStr);
            return signStr;
    }

    public static String sign (String data) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, UnsupportedEncodingException {
        PrivateKey privateKey = RSAUtil.getPrivateKey();
        String charset = "utf-8";
        return sign(data, privateKey, charset);

    }

    public static boolean verify(String content, String sign, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        LOGGER.info("待验签响应数据[{}]", content);
        LOGGER.info("待验签签名[{}]", sign);
        // The basic decoder throws IllegalArgumentException on URL-safe characters or line breaks
        // in the signature.
        byte[] decodeSign = Base64.getDecoder().decode(sign.getBytes());
        // Content is encoded as UTF-8, matching sign(String).
        return verify(content.getBytes(StandardCharsets.UTF_8), decodeSign, publicKey, "SHA1WithRSA");
    }

    public static boolean verify(byte[] content, byte[] sign, PublicKey publicKey, String signMethod) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance(signMethod);
        signature.initVerify(publicKey);
        signature.update(content);
        // A mismatch returns false; a malformed signature can instead throw SignatureException.
        return signature.verify(sign);
    }

    public static boolean verify(String content, String sign) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        PublicKey verifyKey = RSAUtil.getPublicKey();
        return verify(content, sign, verifyKey);
    }
}
