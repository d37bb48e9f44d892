package com.melverio.game.cache;

/**
 * A bounded buffer of elements.
 */
public interface IBuffer<E> {
}
