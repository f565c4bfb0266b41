/*
 * Empty final class with no members; final keeps it from being subclassed.
 */
package ar.com.dorravan.doc24commons.model;

public final class StateBackport {
}
