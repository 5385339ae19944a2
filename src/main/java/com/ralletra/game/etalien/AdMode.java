package com.ralletra.game.etalien;

/**
 * Whether ads may show: NONE while a game is played, NORMAL once it has ended.
 */
enum AdMode
{
    /**
     * GameIntro sets NONE on create, and GameView's handler sets NORMAL when the game ends.
     */
    NONE, NORMAL
}
