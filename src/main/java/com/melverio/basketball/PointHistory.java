package com.melverio.basketball;

/**
 * One touch sample of a drag.
 */
public class PointHistory {
	public float x;
	public float y;
	public long timestamp;
}
