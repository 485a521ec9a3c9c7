/*
 * Share kinds txt, img and web, as held in ShareInfo's type.
 */
package com.lt.innerinterface;

public enum ShareType {
    txt, img, web
}
