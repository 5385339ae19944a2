// Stand-in for the ad library's request: the project cannot have the ad service, so a request
// carries nothing.
package com.google.ads;

public class AdRequest
{
}
