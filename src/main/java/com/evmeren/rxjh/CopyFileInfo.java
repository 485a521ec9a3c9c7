/*
 * Pairs a source string with a target string in public, mutable fields.
 */
package com.evmeren.rxjh;

class CopyFileInfo{
    public String source;
    public String target;

    public CopyFileInfo(String source,String target){
        this.source= source;
        this.target = target;
    }
}
