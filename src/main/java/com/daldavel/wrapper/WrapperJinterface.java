package com.daldavel.wrapper;

/**
 * Screen geometry and engine settings shared by Java and the native engine. Real screen: the
 * display's pixels. Origin source: the game's own resolution. Screen: the game's area on the
 * display. The activity sets the sizes; the engine sets the texture store flag.
 */
public class WrapperJinterface {
	private static final WrapperJinterface wrapperJinterface = new WrapperJinterface();

	private static int realScreenWidth, realScreenHeight;
	private static int originSourceWidth, originSourceHeight;
	private static int screenWidth, screenHeight;
	private static volatile boolean texStoreEnable = true;

	public static WrapperJinterface getInstance() {
		return wrapperJinterface;
	}

	public static void SetRealScreenSize(int width, int height) {
		realScreenWidth = width;
		realScreenHeight = height;
	}

	public static void SetOriginSourceSize(int width, int height) {
		originSourceWidth = width;
		originSourceHeight = height;
	}

	public static void SetScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * Called by the engine: whether it keeps its textures over a pause.
	 */
	public static void SetTexStoreEnable(boolean enable) {
		texStoreEnable = enable;
	}

	public static boolean GetTexStoreEnable() {
		return texStoreEnable;
	}

	public static int GetRealScreenWidth() {
		return realScreenWidth;
	}

	public static int GetRealScreenHeight() {
		return realScreenHeight;
	}

	public static int GetOriginSourceWidth() {
		return originSourceWidth;
	}

	public static int GetOriginSourceHeight() {
		return originSourceHeight;
	}

	public static int GetScreenWidth() {
		return screenWidth;
	}

	public static int GetScreenHeight() {
		return screenHeight;
	}
}
