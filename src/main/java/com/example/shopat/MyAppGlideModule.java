package com.example.shopat;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的注解模块，由它生成 GlideApp
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
