package com.altano.base.encrypt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.altano.base.utils.ConfigUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts text for the server with its RSA public key, taken from the config file
 * ("rsa_public_key": base64 X.509, PEM head and tail allowed).
 */
public class RSAEncryptUtils {

    /** Base64 of the RSA/ECB/PKCS1 cipher text, or "" when the text is empty or no key is configured. */
    public static String getEncryptRSAString(Context context, String text) {
        String key = ConfigUtil.getString("rsa_public_key");
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // PKCS1 padding limits the text to the key size in bytes minus 11, e.g. 245 UTF-8
            // bytes for a 2048-bit key. Longer text throws and yields "".
            return encrypt(text, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String text, String publicKeyBase64) throws Exception {
        // Strips "-----BEGIN ...-----" style lines and all whitespace, so only the base64 body is
        // decoded.
        String clean = publicKeyBase64.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(clean, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP keeps the result on one line, with no newlines inside the value sent.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
