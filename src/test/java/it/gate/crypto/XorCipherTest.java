/*
 * Checks XorCipher. Encrypting then decrypting restores text, including non-ASCII text and text
 * under an empty key. A different 16-character key gives "****invalid****". A 7-character key
 * makes encrypt return null and makes decrypt return an empty string.
 */
package it.gate.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class XorCipherTest {

    private final XorCipher cipher = new XorCipher();

    @Test
    void roundTrip() {
        String text = "1765900000000:GET TOKEN FOR:RSSMRA80A01H501U àè";
        assertEquals(text, cipher.decrypt(cipher.encrypt(text, "Kp7wQz2mXc9v1234"), "Kp7wQz2mXc9v1234"));
        assertEquals("GET SW CODE", cipher.decrypt(cipher.encrypt("GET SW CODE", ""), ""));
    }

    @Test
    void wrongKeyIsInvalid() {
        assertEquals("****invalid****", cipher.decrypt(cipher.encrypt("1:GET AMOUNT", "Kp7wQz2mXc9v1234"), "Kp7wQz2mXc9v9999"));
    }

    @Test
    void keyTooShort() {
        assertNull(cipher.encrypt("GET AMOUNT", "1234567"));
        assertEquals("", cipher.decrypt(cipher.encrypt("GET AMOUNT", "12345678"), "1234567"));
    }
}
