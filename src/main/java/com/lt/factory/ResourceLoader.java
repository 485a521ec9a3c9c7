/*
 * Resolves a resource id by type and name and returns 0 if none matches;
 * ShareSDKFactory.getInstance must have run first.
 */
package com.lt.factory;

public class ResourceLoader {
    public static int getIdByName(String type, String name) {
        return ShareSDKFactory.context.getResources().getIdentifier(name, type,
                ShareSDKFactory.context.getPackageName());
    }
}
