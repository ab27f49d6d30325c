/*
 * Empty class with no fields or methods.
 */
package com.elrivo.postal5.controllers;

public class Findtwo {

}
