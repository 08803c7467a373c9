/* Stand-in for the engine's pixel picture: not the real engine. It keeps real RGBA8888 pixels. */
package com.rabbit.gbd.graphics;

public class CCPicture {
	public enum Format {
		RGBA8888, RGB888
	}

	public enum Blending {
		None, SourceOver
	}

	private static Blending blending = Blending.SourceOver;
	private final int width;
	private final int height;
	private int[] pixels;
	private float red, green, blue, alpha;

	public CCPicture(int width, int height, Format format) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
	}

	public static Blending getBlending() {
		return blending;
	}

	public static void setBlending(Blending b) {
		blending = b;
	}

	public void setColor(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	public void fill() {
		fillRectangle(0, 0, width, height);
	}

	public void fillRectangle(int x, int y, int w, int h) {
		for (int py = Math.max(0, y); py < Math.min(height, y + h); py++) {
			for (int px = Math.max(0, x); px < Math.min(width, x + w); px++) {
				pixels[py * width + px] = blend(pixels[py * width + px]);
			}
		}
	}

	/** RGBA8888: red in the high byte, alpha in the low byte; 0 outside the picture. */
	public int getPixel(int x, int y) {
		if (pixels == null || x < 0 || y < 0 || x >= width || y >= height) {
			return 0;
		}
		return pixels[y * width + x];
	}

	public void dispose() {
		pixels = null;
	}

	private int blend(int dst) {
		float a = alpha, r = red, g = green, b = blue;
		if (blending == Blending.SourceOver) {
			float da = (dst & 0xff) / 255f;
			float k = da * (1 - a);
			r = r * a + ((dst >>> 24) / 255f) * k;
			g = g * a + (((dst >> 16) & 0xff) / 255f) * k;
			b = b * a + (((dst >> 8) & 0xff) / 255f) * k;
			a = a + k;
		}
		return (Math.round(r * 255) << 24) | (Math.round(g * 255) << 16) | (Math.round(b * 255) << 8)
				| Math.round(a * 255);
	}
}
