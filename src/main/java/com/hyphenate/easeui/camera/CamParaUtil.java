/*
 * Helpers for camera parameter lists: pick a size by width, and test whether a focus mode or
 * format is supported.
 */
package com.hyphenate.easeui.camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 *  主要功能:
 * 相机参数的获取类
 * 
 */
public class CamParaUtil {
	/**
	 * Sorts the caller's list in place by width, then returns the first size strictly wider than
	 * minWidth, or the widest if none is. Widths 320, 640, 1280 with minWidth 640 give 1280, since
	 * 640 is not greater. With minWidth 2000, index runs to 3, the list size, so get(2) gives
	 * 1280.
	 */
	public static Camera.Size getSize(List<Camera.Size> sizes, int minWidth, Camera.Size normalSize) {
		// A null or empty list falls back to normalSize.
		if (sizes == null || sizes.isEmpty())
			return normalSize;

		// 根据宽度从小到大排序
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size lhs, Camera.Size rhs) {
				if (lhs.width == rhs.width) {
					return 0;
				} else if (lhs.width > rhs.width) {
					return 1;
				} else {
					return -1;
				}
			}
		});

		int index = 0;
		for (Camera.Size size : sizes) {
			if (size.width > minWidth) {
				break;
			}else{
				index ++;
			}
		}
		return index == sizes.size() ? sizes.get(index -1) : sizes.get(index);
	}

	/**
	 * 检查是否支持该对焦模式
	 */
	public static boolean isSupportedFocusMode(List<String> supportedFocusModes, String focusMode) {
		for (int i = 0; i < supportedFocusModes.size(); i++) {
			if (focusMode.equals(supportedFocusModes.get(i))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 检查是否支持该格式
	 */
	public static boolean isSupportedFormats(List<Integer> supportedFormats, int format) {
		for (int i = 0; i < supportedFormats.size(); i++) {
			if (format == supportedFormats.get(i)) {
				return true;
			}
		}

		return false;
	}

}
