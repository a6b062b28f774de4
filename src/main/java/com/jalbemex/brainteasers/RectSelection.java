/*
 * Holds up to four grid points for the rectangles game. reset empties the points. buildRect turns
 * exactly two picked corners into four ordered corners, and the min/max methods scan whichever
 * points are set.
 */
package com.jalbemex.brainteasers;

import android.graphics.Point;

final class RectSelection {
	Point[] points;

	final RectActivity activity;

	RectSelection(RectActivity a) {
		this.activity = a;
		reset();
	}

	final void reset() {
		points = new Point[4]; // def all array members to null
	}

	/**
	 * Counts the points that are set, wherever they are in the array.
	 */
	public final int pointCount() {
		int count = 0;
		for (int i = 0; i < points.length; i++) {
			if (points[i] != null) {
				count++;
			}
		}
		return count;
	}

	final boolean buildRect() {
		// A rectangle needs exactly two picked points.
		if (pointCount() != 2) {
			return false;
		}

		int minX = minX();
		int maxX = maxX();
		int minY = minY();
		int maxY = maxY();

		// Two points in the same row or column make no area, so they are rejected and the points
		// are left as they were.
		if (minX == maxX || minY == maxY) {
			return false;
		}
		/* rect points are placed in this order:
		 *  	 0      1
		 * 	3      2
		 */
		points[0] = new Point(minX, minY);
		points[1] = new Point(maxX, minY);
		points[2] = new Point(maxX, maxY);
		points[3] = new Point(minX, maxY);

		return true;
	}

	public final int minX() {
		// -1 marks "nothing seen yet", so the method returns -1 when no point is set. minY, maxX
		// and maxY follow the same pattern.
		int min = -1;

		for (int i = 0; i < points.length; i++) {
			if (points[i] != null) {
				if (min == -1) {
					min = points[i].x;
				} else {
					min = Math.min(min, points[i].x);
				}
			}
		}
		return min;
	}

	public final int minY() {
		int min = -1;

		for (int i = 0; i < points.length; i++) {
			if (points[i] != null) {
				if (min == -1) {
					min = points[i].y;
				} else {
					min = Math.min(min, points[i].y);
				}
			}
		}
		return min;
	}

	public final int maxX() {
		int max = -1;

		for (int i = 0; i < points.length; i++) {
			if (points[i] != null) {
				if (max == -1) {
					max = points[i].x;
				} else {
					max = Math.max(max, points[i].x);
				}
			}
		}
		return max;
	}

	public final int maxY() {
		int max = -1;

		for (int i = 0; i < points.length; i++) {
			if (points[i] != null) {
				if (max == -1) {
					max = points[i].y;
				} else {
					max = Math.max(max, points[i].y);
				}
			}
		}
		return max;
	}

}
