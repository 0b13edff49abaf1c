package com.telrator.client;

import com.telrator.client.data.admin.user.CaUser;
import com.telrator.client.data.admin.user.CaUserRight;

import java.util.Arrays;
import java.util.List;

public class CaUserUtil {

    /**
     * True when the user holds every right: each right's XML string must be among the user's
     * effective rights, which are separated by spaces or commas. False for a null user.
     */
    public static boolean hasEffectiveRights(CaUser user, CaUserRight... rights) {
        if (user == null)
            return false;
        String effectiveRights = user.getEffectiveRights();
        List<String> held = Arrays.asList(effectiveRights == null ? new String[0] : effectiveRights.trim().split("[\\s,]+"));
        for (CaUserRight right : rights) {
            if (!held.contains(right.getXmlString()))
                return false;
        }
        return true;
    }
}
