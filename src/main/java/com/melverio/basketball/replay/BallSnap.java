/*
 * Holds one ball's flags, position, last position and last speed on three axes, and its size, as
 * plain fields that Java serialization writes with a replay.
 */
package com.melverio.basketball.replay;

import java.io.Serializable;

/**
 * The state of one ball in a replay.
 */
public class BallSnap implements Serializable {
	/**
	 * Fixed serial version: if it changed, snapshots written earlier would fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public int flystat;
	public boolean stop;
	public float left;
	public float top;
	public float depth;
	public float lastx;
	public float lasty;
	public float lastz;
	public float lastspeedx;
	public float lastspeedy;
	public float lastspeedz;
	public int collide;
	public float width;
	public float height;
}
