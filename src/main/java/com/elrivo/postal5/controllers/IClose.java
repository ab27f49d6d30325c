/*
 * Callback contract whose single method receives a message string.
 */
package com.elrivo.postal5.controllers;

public interface IClose {
    void close(String msn);
}
