/*
 * Game loop run on its own thread. startGame builds the GameWorld for a level and starts the first
 * music track. run() then repeatedly updates the world in states 1, 2 and 5, draws it to the
 * surface canvas, and posts results through the Handler. The loop ends only when the world reports
 * game over. Afterwards music stops and one message with the final state and kill count is sent;
 * an exception inside a frame is logged and the next frame begins.
 */
package com.ralletra.game.etalien;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ralletra.game.etalien.sprite.AudioManager;
import com.ralletra.game.etalien.sprite.GameWorld;
import com.ralletra.game.etalien.sprite.LevelConfig;

final class GameThread extends Thread
{
    private GameView     gameView;

    /**
     * Starts as true, and only run() clears it, at exit. Since resumeRunning() just sets it back,
     * there is no outside way shown here to stop the loop early.
     */
    private boolean      running = true;

    private long         frameStartTime;

    /**
     * Null until startGame runs, so startGame must be called before start(); until then each pass
     * throws inside the inner try, logs and repeats.
     */
    private GameWorld    gameWorld;
    private SurfaceHolder surfaceHolder;
    private Context context;
    private Handler handler;

    public GameThread(GameView gameView, SurfaceHolder surfaceHolder,Context context,Handler handler)
    {
        this.gameView = gameView;
        this.surfaceHolder = surfaceHolder;
        this.context = context;
        this.handler = handler;
    }

    public GameWorld getGameWorld()
    {
        return gameWorld;
    }

    public void startGame(LevelConfig config)
    {
        gameWorld = new GameWorld(config, context);
        SLDemoApplication.audioManager.playMusic(AudioManager.MUSIC_TRACKS[0]);
    }

    public void resumeRunning()
    {
        running = true;
    }

    @Override
    public final void run()
    {
        while (running)
        {
            Canvas canvas = null;
            try
            {
                frameStartTime = System.currentTimeMillis();
                try
                {
                    // Leaving here, with gameWorld known to be non-null, is what lets the code
                    // after the loop read its state and kill count.
                    if (gameWorld.isGameOver())
                    {
                        break;
                    }
                    // Other states skip update but are still drawn below, so the frame stays on
                    // screen without advancing.
                    if (gameWorld.state == 1 || gameWorld.state == 2 || gameWorld.state == 5)
                        gameWorld.update();

                    canvas = surfaceHolder.lockCanvas(null);

                    synchronized (surfaceHolder)
                    {
                        gameWorld.draw(canvas);
                    }
                    // While the state stays 5, a STATE -1 message goes to the handler on every
                    // frame, after that frame's update and draw.
                    if (gameWorld.state == 5)
                    {
                        Message msg = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("STATE", -1);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
                catch (Exception e)
                {
                    Log.d("", "Error at 'run' method", e);
                }

                finally
                {
                    // The canvas stays null when lockCanvas failed or an earlier step threw, and
                    // only a canvas that was actually locked is posted.
                    if (canvas != null)
                    {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            catch (Exception e)
            {
                Log.d("", "Error at 'run' method", e);
            }

        }
        // The handler receives the last state and the playfield's kill count in one bundle, on the
        // handler's own thread.
        SLDemoApplication.audioManager.stopMusic();
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("STATE", gameWorld.state);
        bundle.putInt("KILLNUM", gameWorld.playfield.getKills());
        msg.setData(bundle);
        handler.sendMessage(msg);
        this.running = false;
        
        Log.v("", "Exit The Thread");
    }
}
