// Stand-in for the image loader/cache com.image.loader.cache.ImageLoader that
// cn.zalravia.mobile.view.BesttoneImageView calls to free a picture's bitmap. The pictures are loaded
// through Universal Image Loader, so this drops a URL's bitmaps from that loader's memory cache and
// recycles them.
package com.image.loader.cache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImageLoader {

	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** Removes the bitmaps of the URL from the memory cache and recycles them */
	public void recycleBitmap(String url) {
		com.nostra13.universalimageloader.core.ImageLoader loader =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (url == null || !loader.isInited()) {
			return;
		}
		MemoryCache cache = loader.getMemoryCache();
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, cache);
		MemoryCacheUtils.removeFromCache(url, cache);
		for (Bitmap bitmap : bitmaps) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
