/*
 * Checks RSAUtil's round trip: text encrypted with a generated public key decrypts with the
 * matching private key, and the private key of another pair gives an empty string rather than an
 * exception.
 */
package com.obmetra.panorama.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void keyPairEncryptsAndDecryptsAndTheWrongKeyGivesEmpty() throws Exception {
        // Two separate 2048-bit pairs, so the second pair's private key must fail on text sealed
        // for the first.
        Map<String, String> keys = RSAUtil.generateRsaKey(2048);
        Map<String, String> other = RSAUtil.generateRsaKey(2048);
        String secret = "order=20240101-0001;user=13812345678";

        String sealed = RSAUtil.encrypt(secret, keys.get("publicKey"));
        assertNotEquals(secret, sealed);
        assertEquals(secret, RSAUtil.decrypt(sealed, keys.get("privateKey")));
        assertEquals("", RSAUtil.decrypt(sealed, other.get("privateKey")));
        // the built-in public key is a valid 2048-bit key: one 256-byte block
        assertEquals(256, android.util.Base64.decode(RSAUtil.encrypt(secret), android.util.Base64.DEFAULT).length);
    }
}
