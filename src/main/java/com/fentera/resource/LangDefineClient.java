/*
 * Declares an empty public interface with no constants or methods.
 */
package com.fentera.resource;

public interface LangDefineClient {
}
