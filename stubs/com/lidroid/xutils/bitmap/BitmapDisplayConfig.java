/* Stand-in for xUtils' BitmapDisplayConfig: default display settings (no options are used by the callers). Replacement written for this project's callers. */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
