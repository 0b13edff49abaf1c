/*
 * Checks logging in through a CaSessionPool on the test server that the base class starts. A good
 * login reads the user, its group and its effective rights, and a refresh of that user replaces
 * the one the pool hands out. A wrong password and a client license token each make the
 * constructor throw before any pool exists. Pools come from the base class's pool helper, which
 * closes them after the class.
 */
package com.telrator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrator.client.data.admin.user.CaDomainMemberReference;
import com.telrator.client.data.admin.user.CaUser;
import com.telrator.client.data.admin.user.CaUserRight;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 1: open a pool on a login and read the user. */
class PoolLoginTest extends StandInTestBase {

    @Test
    void poolOnLoginReadsUserRightsAndRefreshes() throws Exception {
        // No timeout and no session cap; the last argument true is the helper's obtainUser, so the
        // pool reads the user that getUser returns.
        CaSessionPool pool = pool(null, null, true);

        CaUser user = pool.getUser();
        assertEquals(USER, user.getName());
        assertEquals(DOMAIN, user.getDomainName());
        assertEquals(List.of("all"), user.getGroupNames().stream().map(CaDomainMemberReference::getName).toList());
        // The server was started with only ACCESS_TOOLS and READ_ALL_RESOURCES, and the check
        // passes only when every given right is held, so adding MODIFY_ALL_CONFIG makes it false.
        assertTrue(pool.hasEffectiveRights(CaUserRight.READ_ALL_RESOURCES, CaUserRight.ACCESS_TOOLS));
        assertFalse(pool.hasEffectiveRights(CaUserRight.MODIFY_ALL_CONFIG));
        assertFalse(pool.hasEffectiveRights(CaUserRight.READ_ALL_RESOURCES, CaUserRight.MODIFY_ALL_CONFIG));

        // refreshUser returns a new user object, and getUser then returns that same object instead
        // of the first.
        CaUser refreshed = pool.refreshUser();
        assertNotSame(user, refreshed);
        assertSame(refreshed, pool.getUser());
        assertEquals(USER, refreshed.getName());
    }

    @Test
    void wrongPasswordFailsTheConstructor() {
        // The same arguments as the pool helper except the password; the test expects the failure
        // message to carry the status 401.
        Exception e = assertThrows(Exception.class, () -> new CaSessionPool("test", "127.0.0.1", server.getPort(),
                USER, DOMAIN, "wrong", null, null, true, false, "test-client"));
        assertTrue(String.valueOf(e.getMessage()).contains("401"), e.toString());
    }

    @Test
    void clientLicenceTokenIsRefused() {
        // The longer constructor ends with a license token, which the server refuses as a fault
        // whose message matches the fault's error entry.
        Exception e = assertThrows(Exception.class, () -> new CaSessionPool("test", "127.0.0.1", server.getPort(),
                USER, DOMAIN, PASSWORD, null, null, true, false, "test-client", false, null, null, null, "licence-1"));
        CaFaultException fault = assertInstanceOf(CaFaultException.class, e);
        assertTrue(fault.getMessage().contains("accepts no client license token"), fault.getMessage());
        assertEquals(fault.getMessage(), fault.getFault().getErrorEntry().getMessage());
    }
}
