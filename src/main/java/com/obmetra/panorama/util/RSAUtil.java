/*
 * Encrypts and decrypts short strings with RSA, using one PKCS#1 v1.5 padded block, and can
 * generate key pairs. Keys travel as Base64 text: public keys in X.509 encoding and private keys
 * in PKCS#8 encoding. That is the form generateRsaKey produces and the form encrypt and decrypt
 * parse. encrypt without a key argument uses the embedded publicKey, and its Base64 ciphertext is
 * what decrypt takes back.
 */
package com.obmetra.panorama.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 描述 RSA 工具类
 */
public class RSAUtil {

    /**
     * Base64 text of an X.509-encoded RSA public key, parsed by encrypt(String, String).
     */
    public static final String publicKey="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2jz2rqQXyO0jloAWDpom7xsVhDfHCiGtyDofrqwSGnfXqH80sY8FUJ8LhzDkWhXkZdmjuZ9PuYEs3TaJV0JA8yQ6pHh8o6bAP2RmnwBZySGXBSx6MJ/o36wvKdkW9AQ7At3q7cXRe1tVVyOftZnIS+tvYrBSP+1QkpZKVSsLdpVHXpSqiLp2vdrJBjYq8U+ifZDflxJF9hO1QSy1sNq8L96xwa7CB9mngr2wuQF96BFSjPOuoSJlRJ/CbLjbmRUUTCwIkOOfhmfqU6lox0f/t+2vBwfvaKM+EG9shimix1ivVexH9YSk6sChdb+roPf8DQfPUebG7BSzPdQLlW/yVQIDAQAB";

    private final static String KEY_ALGORITHM = "RSA";
    private final static String SIGNATURE_ALGORITHM = "MD5withRSA";
    /**
     * 定义密钥大小
     */
    private final static int DEFAULT_RSA_KEY_SIZE = 2048;

    // 生成密钥对
    public static Map<String,String> generateRsaKey(int rsaKeySize) {
        // Starts empty; a GeneralSecurityException leaves it empty, so a failure shows as a map
        // without the two keys.
        Map<String, String> rsaKeyPairMap = new HashMap<>(2);
        KeyPairGenerator keyPairGen;
        try {
            keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            // rsaKeySize is the modulus length in bits, and each RSA block is rsaKeySize/8 bytes,
            // e.g. 2048 gives 256.
            keyPairGen.initialize(rsaKeySize, new SecureRandom());
            KeyPair keyPair = keyPairGen.generateKeyPair();
            // Base64.DEFAULT wraps its output with line breaks, so the stored keys are multi-line
            // strings.
            rsaKeyPairMap.put("publicKey", new String(Base64.encode(keyPair.getPublic().getEncoded(), Base64.DEFAULT)));
            rsaKeyPairMap.put("privateKey", new String(Base64.encode(keyPair.getPrivate().getEncoded(), Base64.DEFAULT)));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return rsaKeyPairMap;
    }

    /**
     * response is Base64 ciphertext and privateKey is a Base64 PKCS#8 key. On any caught failure
     * the method returns an empty string, which looks the same as an empty plaintext. Malformed
     * Base64 raises IllegalArgumentException, which is not caught.
     */
    public static String decrypt(String response, String privateKey) {
        String result = "";
        try {
            byte[] inByte = Base64.decode(response.getBytes("UTF-8"), Base64.DEFAULT);
            byte[] privateKeyByte = Base64.decode(privateKey, Base64.DEFAULT);
            KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privateKeyByte);
            RSAPrivateKey mRsaPrivKey = (RSAPrivateKey) factory.generatePrivate(spec);

            Cipher mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            mCipher.init(Cipher.DECRYPT_MODE, mRsaPrivKey);
            byte[] finalResult = mCipher.doFinal(inByte);
            // Uses the platform default charset, which is UTF-8 on Android and so matches the
            // bytes encrypt produced.
            result = new String(finalResult);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encrypt(String content) throws Exception {
        return encrypt(content, publicKey);
    }

    /**
     * Checked failures propagate to the caller here, unlike decrypt. PKCS#1 v1.5 padding takes 11
     * bytes, so the UTF-8 content may be at most the key's byte length minus 11, e.g. 245 bytes
     * for a 2048-bit key; longer input makes doFinal throw.
     */
    public static String encrypt( String content,String  pubKey) throws Exception {
        byte[] inByte = Base64.decode(pubKey, Base64.DEFAULT);

        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(inByte);

        RSAPublicKey mRsaPublicKey = (RSAPublicKey) factory.generatePublic(spec);

        Cipher mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        mCipher.init(Cipher.ENCRYPT_MODE, mRsaPublicKey);
        byte[] finalResult = mCipher.doFinal(content.getBytes("UTF-8"));
        // A 256-byte block becomes 344 Base64 characters, plus the line breaks DEFAULT adds.
        return Base64.encodeToString(finalResult, Base64.DEFAULT);
    }
}
