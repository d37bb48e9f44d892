package com.melverio.game.model3d;

/**
 * Loading parameters that a texture may carry.
 */
public class TextureParameters {
}
