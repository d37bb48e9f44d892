/*
 * Projects 3D points onto the plane at depth 0 as seen from the view point, whose coordinate at
 * index 2 is the eye's distance from that plane. A point at depth 0 maps to itself, and the rMap
 * methods undo the mapping. The Vector3d and Point3d fields are scratch storage reused by
 * mapSphere, so concurrent calls on one instance would overwrite each other.
 */
package com.melverio.game.perspective;

import android.graphics.Canvas;
import android.graphics.Rect;

public class Perspective3d {

	protected Point3d view = null;

	public Perspective3d(Point3d viewPoint) {
		this.view = viewPoint;

		vector = new Vector3d();
		vector1 = new Vector3d();
		vector2 = new Vector3d();
		projection = new Point3d();
	}

	public void onViewChange(Point3d viewPoint) {
	}

	protected Vector3d vector = null;

	protected Vector3d vector1 = null;

	protected Vector3d vector2 = null;

	protected Point3d projection = null;

	public float normSquared(float x, float y, float z) {
		float distx = (float) (view.x - x);
		float disty = (float) (view.y - y);
		float distz = (float) (view.z - z);
		return distx * distx + disty * disty + distz * distz;
	}

	/**
	 * With view.get(2) = 10 and z = 5 this gives 10 / 5 = 2; the divisor is zero when z equals
	 * view.get(2).
	 */
	public float mapScale(float z) {

		float result = 1;
		if (z != 0) {
			double fx = view.get(2);
			result = (float) (fx / (fx - z));
		}
		return result;
	}

	
		

	/**
	 * The second argument is the depth. With view.get(2) = 10, view.get(0) = 0, x = 4 and depth 5,
	 * re is -1 and the result is 4 + (-1)(0 - 4) = 8, which is x scaled by mapScale(5) about the
	 * eye.
	 */
	public double mapX(double x, double y) {
		double result = x;
		if (y != 0) {
			double re = -y / (view.get(2) - y);
			double fx = view.get(0);
			result = x + re * (fx - x);
		}
		return result;
	}

	
	public double mapY(double y, double z) {
		double result = y;
		if (z != 0) {
			double re = (-z / (view.get(2) - z));
			double fx = view.get(1);
			result = y + re * (fx - y);
		}
		return result;
	}

	public void mapXOYRect(Rect rect, float z) {
		if (z != 0) {
			double re = (-z / (view.get(2) - z));
			double fx = view.get(0);
			double fy = view.get(1);
			rect.set((int) (rect.left + re * (fx - rect.left)),
					(int) (rect.top + re * (fy - rect.top)),
					(int) (rect.right + re * (fx - rect.right)),
					(int) (rect.bottom + re * (fy - rect.bottom)));
		}
	}

	/**
	 * Top and bottom are projected at depths z + radius and z - radius, the sides at depth z, and
	 * the two y values are ordered before the rect is set.
	 */
	public boolean mapXOZCircul(double x, double y, double z, double radius,
			Rect rect) {
		double ty = mapY(y, z + radius);
		double by = mapY(y, z - radius);
		double lx = mapX(x - radius, z);
		double rx = mapX(x + radius, z);
		if (ty < by) {
			rect.set((int) lx, (int) ty, (int) rx, (int) by);
		} else {
			rect.set((int) lx, (int) by, (int) rx, (int) ty);
		}
		return true;
	}

	/**
	 * Inverse of mapX: with the same numbers, x = 8 at depth 5 gives 0 + (5 / 10)(8 - 0) = 4.
	 */
	public double rMapX(double x, double y) {
		double re = x;
		if (y != 0) {
			double fx = view.get(2);
			re = view.get(0) + ((fx - y) / fx) * (x - view.get(0));
		}
		return re;
	}

	public double rMapY(double y, double z) {
		double result = y;
		if (z != 0) {
			double fx = view.get(2);
			result = view.get(1) + ((fx - z) / fx) * (y - view.get(1));
		}
		return result;
	}

	
	/**
	 * Projects the center plus and minus a radius-length offset for the vertical extent, and plus
	 * and minus that offset crossed with the line of sight for the horizontal extent.
	 */
	public void mapSphere(Point3d center, double radius, Rect rect) {
		double cy = center.get(1);
		double deep = cy - view.get(1);
		projection.set(view);
		projection.set(1, cy);
		vector.sub(center, projection);
		double shiftp = 1 - deep / vector.normSquared();
		vector.scale(shiftp);
		projection.add(vector);
		vector.set(0, 1, 0);
		projection.add(vector);
		vector.sub(projection, center);
		double factor = radius / vector.norm();
		vector.scale(factor);
		
		projection.add(center, vector);
		int by = (int) Math.round(mapY(projection.get(1), projection.get(2)));
		projection.sub(center, vector);
		int ty = (int) Math.round(mapY(projection.get(1), projection.get(2)));
		
		vector1.sub(view, center);
		vector2.cross(vector1, vector);
		vector2.scale(1 / vector1.norm());
		projection.add(center, vector2);
		int lx = (int) Math.round(mapX(projection.get(0), projection.get(2)));
		projection.sub(center, vector2);
		int rx = (int) Math.round(mapX(projection.get(0), projection.get(2)));
		rect.set(rx, ty, lx, by);
	}

	
	/**
	 * Scales about the eye's x and y, the same point the map methods scale about.
	 */
	public void prepare(Canvas canvas, float scale){
		canvas.scale(scale, scale, (float) view.x, (float) view.y);
	}
	

}
