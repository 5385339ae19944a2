package com.ralletra.game.etalien;

/**
 * Settings of the ad side: the player id, the more-games page and the market link. init() sets
 * them; nothing here goes to the network.
 */
final class AdConfig
{
    /** The more-games page; left empty, the menu falls back to the market link. */
    static String moreGamesUrl;
    static String marketUrl;

    /**
     * Must run before any getter is used. Until then both urls are null, and isAvailable would
     * throw on a null url.
     */
    static void init()
    {
        moreGamesUrl = "";
        marketUrl = "market://search?q=com.ralletra.game";
    }

    /** No remote id is handed out, so this is always empty. */
    static String getPlayerId()
    {
        return "";
    }

    static String getMoreGamesUrl()
    {
        return moreGamesUrl;
    }

    /** A url is usable when it is a web address. */
    static boolean isAvailable(String url)
    {
        // An empty url or a market: url matches neither prefix, so it counts as not usable.
        return url.startsWith("http://") || url.startsWith("https://");
    }

    static String getMarketUrl()
    {
        return marketUrl;
    }
}
