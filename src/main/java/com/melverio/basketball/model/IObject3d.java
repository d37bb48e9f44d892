package com.melverio.basketball.model;

/**
 * Marks the objects that live in the 3d space of the court.
 */
public interface IObject3d {
}
