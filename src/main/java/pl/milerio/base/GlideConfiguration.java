package pl.milerio.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	
	/**
	 * Glide applies these options once while building its instance; the cache size is 20,971,520
	 * bytes.
	 */
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// Apply options to the builder here: a 20 MB disk cache.
		builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, 1024 * 1024 * 20));
	}
	
	@Override
	public void registerComponents(Context context, Glide glide, com.bumptech.glide.Registry registry) {
		// register ModelLoaders here.
	}
}
