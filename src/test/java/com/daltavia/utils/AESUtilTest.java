/*
 * Checks that AESUtil with the MEMBER key turns an integer uid into an id of 32 lowercase hex
 * characters, and that the id decrypts back to the same uid as an int and as a string.
 * Neighbouring uids must give different ids.
 */
package com.daltavia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AESUtilTest {

    @Test
    public void uidRoundTripsThroughItsWireId() {
        String id = AESUtil.encrypt(1234567, AESUtil.KeyIv.MEMBER);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(1234567, AESUtil.decryptInt(id, AESUtil.KeyIv.MEMBER));
        assertEquals("1234567", AESUtil.decrypt(id, AESUtil.KeyIv.MEMBER));
        assertNotEquals(id, AESUtil.encrypt(1234568, AESUtil.KeyIv.MEMBER));
    }

    @Test
    public void idNotMadeWithTheKeyGivesNoUid() {
        // Input that is not hex gives null from decrypt, and null input gives 0 from decryptInt
        // instead of throwing.
        assertNull(AESUtil.decrypt("zz", AESUtil.KeyIv.MEMBER));
        assertEquals(0, AESUtil.decryptInt(null, AESUtil.KeyIv.MEMBER));
    }
}
