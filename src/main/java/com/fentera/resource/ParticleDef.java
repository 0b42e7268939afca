/*
 * Declares an empty public class with no fields or methods.
 */
package com.fentera.resource;

public class ParticleDef {
}
