/*
 * Reads values from the branding config through QYConfigUtils and checks them against the app's
 * resources. It also encrypts a text with RSAEncryptUtils and decrypts it with the PKCS#8 private
 * key in the test resource /base/rsa_private_key.pem. That shows both sides use RSA with PKCS#1
 * padding and matching keys.
 */
package com.altano.base.encrypt;

import android.util.Base64;

import com.altano.base.utils.QYConfigUtils;
import com.altano.base.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The branding config file as the welcome screen reads it, and the RSA text the server decrypts
 * with the key pair of that config.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandingConfigTest {

    @Test
    public void welcomeImageIsADrawableOfTheApp() {
        String image = QYConfigUtils.getImage("welcome");
        assertTrue(image.startsWith("res://"));
        assertNotEquals(0, ResUtil.getDrawableId(RuntimeEnvironment.getApplication(), image.replace("res://", "")));
        // The "sign" component is stored as text and must parse as true.
        assertTrue(Boolean.parseBoolean(QYConfigUtils.getComponent("sign")));
    }

    @Test
    public void encryptedTextDecryptsWithTheServersKey() throws Exception {
        String sent = RSAEncryptUtils.getEncryptRSAString(null, "p@ss word");

        PrivateKey key;
        try (InputStream in = getClass().getResourceAsStream("/base/rsa_private_key.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            // Any text before the PEM header is skipped.
            pem = pem.substring(pem.indexOf("-----BEGIN"));
            // The header and footer lines and all whitespace are removed, leaving the base64 of
            // the DER key.
            byte[] der = Base64.decode(pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        // The padding must match the one used for encrypting, or doFinal fails or returns wrong
        // bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        assertEquals("p@ss word", new String(cipher.doFinal(Base64.decode(sent, Base64.DEFAULT)), StandardCharsets.UTF_8));
        // An empty text yields an empty string, not a cipher text.
        assertEquals("", RSAEncryptUtils.getEncryptRSAString(null, ""));
    }
}
