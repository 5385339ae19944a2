// Stand-in for the ad library's banner size: the project cannot have the ad service, so this
// only carries the banner's size in pixels.
package com.google.ads;

public final class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
