/*
 * Told when a piece of work ends, as with the place request in OperationalImpl.request.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IProcessData {
    void end();
}
