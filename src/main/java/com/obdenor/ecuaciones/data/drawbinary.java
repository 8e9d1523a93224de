/*
 * Declares an empty class with no fields or methods.
 */
package com.obdenor.ecuaciones.data;

public class drawbinary {

}
