/*
 * A Vector3d used as a position, adding only constructors.
 */
package com.melverio.game.perspective;

public class Point3d extends Vector3d {

	public Point3d(double x, double y, double z) {
		set(x, y, z);
	}

	public Point3d() {
	}

	public Point3d(Vector3d v) {
		this.set(v);
	}

}
