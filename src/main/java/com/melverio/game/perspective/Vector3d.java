package com.melverio.game.perspective;

/**
 * A mutable 3d vector. The two-operand forms store their result in this vector.
 */
public class Vector3d {

	public double x;
	public double y;
	public double z;

	public Vector3d() {
	}

	public Vector3d(double x, double y, double z) {
		set(x, y, z);
	}

	public void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Vector3d v) {
		set(v.x, v.y, v.z);
	}

	/**
	 * Sets one axis: 0 is x, 1 is y and 2 is z.
	 */
	public void set(int axis, double value) {
		switch (axis) {
		case 0:
			x = value;
			break;
		case 1:
			y = value;
			break;
		default:
			z = value;
			break;
		}
	}

	public double get(int axis) {
		switch (axis) {
		case 0:
			return x;
		case 1:
			return y;
		default:
			return z;
		}
	}

	public void add(Vector3d v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	public void add(Vector3d a, Vector3d b) {
		set(a.x + b.x, a.y + b.y, a.z + b.z);
	}

	public void sub(Vector3d a, Vector3d b) {
		set(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public void scale(double factor) {
		set(x * factor, y * factor, z * factor);
	}

	public double dot(Vector3d v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/**
	 * This becomes a × b.
	 */
	public void cross(Vector3d a, Vector3d b) {
		set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public double normSquared() {
		return dot(this);
	}

	public double norm() {
		return Math.sqrt(normSquared());
	}
}
