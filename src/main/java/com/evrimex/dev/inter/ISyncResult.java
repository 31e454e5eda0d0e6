/*
 * Single callback that runs once a gating step, such as the age tip, is passed.
 */
package com.evrimex.dev.inter;

public interface ISyncResult {

    void pass();
}
