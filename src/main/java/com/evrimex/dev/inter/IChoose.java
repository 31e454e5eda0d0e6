/*
 * Receives a user's answer to a prompt: agree or refuse.
 */
package com.evrimex.dev.inter;

public interface IChoose {

    void agree();

    void refuse();
}
