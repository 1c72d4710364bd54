// Stand-in for Matisse's GlideEngine (not served): the picker's image loader; the system picker used here
// draws its own thumbnails, so it does nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
