/*
 * Supplies the geometry for composite avatars of one to five members. Each table row is picked by
 * count minus one: angleTable gives each avatar's notch rotation and scaleTable a size and spacing
 * factor. layoutPositions dispatches on count to a shape-specific routine that returns the
 * top-left corner of one avatar inside a unitSize square. Callers must therefore pass the same
 * count to all three lookups.
 */
package com.quarivo.f2c.im.avatar;

public class AvatarLayout {
	public static final String TAG = AvatarLayout.class.getSimpleName();
	//phase  angle
	private static final float[][] angleTable = {
			{360}, //一人
			{45, 360}, //两人
			{120, 0, -120},
			{90, 180, -90, 0},
			{144, 72, 0, -72, -144},
	};
	
	/**
	 * Equals the number of table rows, so it is also the largest count the other lookups accept.
	 */
	public static int getMaxCount() {
		return angleTable.length;
	}
	
	/**
	 * Returns the shared table row rather than a copy, and null for a count that is zero, negative
	 * or above five.
	 */
	public static float[] getAngles(int count) {
		float[] rc = null;
		if (count > 0 && count <= angleTable.length) {
			rc = angleTable[count-1];
		}
		return rc;
	}
	
	/**
	 * The first value is avatar diameter over unitSize; the second scales the offset between
	 * neighbouring avatars relative to that diameter.
	 */
	private static final float[][] scaleTable = {
			{0.90f, 0.90f}, //一人 scale,pad
			{0.50f, 0.65f}, //两人
		    {0.45f, 0.80f}, //三人
		    {0.45f, 0.91f}, //四人
		    {0.38f, 0.80f}, // 五人
		};
	
	public static float[] getScales(int count) {
		float[] rc = null;
		if (count > 0 && count <= scaleTable.length) {
			rc = scaleTable[count-1];
		}
		return rc;
	}
	
	/**
	 * Counts outside 1 to 5 fall through and yield (0, 0), as does an index beyond the count
	 * inside each routine.
	 */
	public static float[] layoutPositions(int count, int index, float unitSize, float[] scales) {
		float[] positions = {0, 0};
		switch(count) {
		case 1 : positions = layoutSingle(index, unitSize, scales); break; 
		case 2 : positions = layoutPair(index, unitSize, scales); break;
		case 3 : positions = layoutTriangle(index, unitSize, scales); break; 
		case 4 : positions = layoutSquare(index, unitSize, scales);break;
		case 5 : positions = layoutPentagon(index, unitSize, scales);break;
		}
		return positions;
	}

	private static float[] layoutSingle(int index, float unitSize,
			float[] scales) {
		float unit = scales[0] * unitSize;
		// Centres the single avatar: unitSize 100 gives unit 90 and a corner at (5, 5).
		float pad = (unitSize - unit)/2;
		return new float[]{pad, pad};
	}

	private static float[] layoutPair(int index, float unitSize, float[] scales) {
		float[] positions = {0, 0};
		float unit = scales[0] * unitSize;
		float np = scales[1] * unit;
		// Places the pair on a diagonal with a centred bounding box. unitSize 100 gives unit 50,
		// np 32.5 and pad 8.75, so the corners are (8.75, 8.75) and (41.25, 41.25).
		float pad = (unitSize - unit - np)/2;
		switch(index) {
		case 0 : positions = new float[]{0 + pad, 0 + pad}; break;
		case 1 : positions = new float[]{np + pad, np + pad}; break;
		}
		return positions;
	}

	private static float[] layoutTriangle(int index, float unitSize,
			float[] scales) {
		float[] positions = {0, 0};
		float unit = scales[0] * unitSize;
		float ring = scales[1] * unit;
		
		float side = ring * 1;
		// 1.73205 approximates sqrt(3)
		float dx = side - side/1.73205f;
		float dx2 = ring * 2 - dx;
		
		// Example with unitSize 100: unit 45, ring 36, dx about 15.2, dx2 about 56.8, and x ends
		// at -8.5 with y at 9.5. This gives (27.5, 9.5) on top and (6.7, 45.5) and (48.3, 45.5)
		// below, the bottom pair symmetric about the top one.
		float x = (unitSize - unit)/2;
		float y = (unitSize - unit - side)/2 ;
		x -= ring;
		switch (index) {
		case 0 :  positions = new float[]{ring + x, y};break;
		case 1 :  positions = new float[]{x + dx, y + side};break;
		case 2 :  positions = new float[]{x + dx2, y + side};break;
		}
		return positions;
	}

	private static float[] layoutSquare(int index, float unitSize,
			float[] scales) {
		float[] positions = {0, 0};
		float unit = scales[0] * unitSize;
		float ring = scales[1] * unit;
		// Corners go clockwise from top-left; unitSize 100 gives ring 40.95 and pad about 7.0.
		float pad = (unitSize - unit - ring)/2;
		switch (index) {
		case 0 :  positions = new float[]{0 + pad, 0 + pad};break;
		case 1 :  positions = new float[]{ring + pad, 0 + pad};break;
		case 2 :  positions = new float[]{ring + pad, ring + pad};break;
		case 3 :  positions = new float[]{0+ pad, ring + pad};break;
		}
		return positions;
	}

	private static float[] layoutPentagon(int index, float unitSize,
			float[] scales) {
		float[] positions = {0, 0};
		float unit = scales[0] * unitSize;
		// ring is negative, so index 0 sits above the centre line. Indices then run
		// counter-clockwise: top, left, lower left, lower right, right.
		float ring = -scales[1] * unit;
		double angle = Math.PI / 180;
		float dx = (float) (ring * Math.cos(19 * angle));
		float dy = (float) (ring * Math.sin(18 * angle));
		
		float dx2 = (float) (ring * Math.cos(54 * angle));
		float dy2 = (float) (-ring * Math.sin(54 * angle));
		
		float dx3 = (float) (-ring * Math.cos(54 * angle));
		float dy3 = (float) (-ring * Math.sin(54 * angle));
		
		float dx4 = (float) (-ring * Math.cos(19 * angle));
		float dy4 = (float) (ring * Math.sin(18 * angle));
		
		// Centres the shape vertically. unitSize 100 gives unit 38, ring -30.4, dy2 about 24.6 and
		// y about 33.9, so the top avatar starts at y 3.5 and the lowest ones end at 96.5.
		float y = (unitSize - unit - dy2 - ring)/2;
		float x = (unitSize - unit)/2;
		switch (index) {
		case 0 :  positions = new float[]{0 + x, ring + y};break;
		case 1 :  positions = new float[]{dx + x, dy + y};break;
		case 2 :  positions = new float[]{dx2 + x, dy2 + y};break;
		case 3 :  positions = new float[]{dx3 + x, dy3 + y};break;
		case 4 :  positions = new float[]{dx4 + x, dy4 + y};break;
		}
		return positions;
	}
}
