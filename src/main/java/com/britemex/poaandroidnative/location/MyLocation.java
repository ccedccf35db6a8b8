/*
 * Declares an empty class with no fields or methods.
 */
package com.britemex.poaandroidnative.location;

public class MyLocation
{
}
