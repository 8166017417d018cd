// Stand-in for Matisse PicassoEngine (not served): the system picker draws its own thumbnails, so it has nothing to load.
package com.zhihu.matisse.engine.impl;

public class PicassoEngine {
}
