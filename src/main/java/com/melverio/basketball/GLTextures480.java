package com.melverio.basketball;

import android.content.res.Resources;

/**
 * The texture set of small screens, read from its own assets folder.
 */
public class GLTextures480 extends GLTextures800 {

	public GLTextures480(Resources resource, String path, int numOfTexture) {
		super(resource, path, numOfTexture);
	}
}
