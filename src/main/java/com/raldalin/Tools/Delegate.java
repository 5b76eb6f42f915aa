/*
 * Declares a callback that takes any number of string results.
 */
package com.raldalin.Tools;

public interface Delegate {
    void callback(String... Result);
}
