package com.ralletra.game.etalien;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralletra.game.etalien.sprite.LevelConfig;

/**
 * The surface the game is drawn on. When the surface is ready it starts a GameThread on a world of
 * the view's size; it hands touches to the world, pauses it when the surface goes, and opens
 * GameOver when the thread reports the end.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
    private GameThread thread;

    /**
     * Bound to the main looper, so the game thread's messages run on the UI thread, where
     * activities may be started.
     */
    private final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle data = msg.getData();
            // STATE -1 comes on every frame of the game-over animation; only the last message,
            // with the kill count, ends the game.
            if (data.getInt("STATE") != -1)
            {
                SLDemoApplication.setAdMode(AdMode.NORMAL);
                // The view must be built with an Activity context; GameIntro passes itself.
                Activity screen = (Activity)getContext();
                Intent intent = new Intent(screen, GameOver.class);
                intent.putExtra("KILLNUM", data.getInt("KILLNUM"));
                screen.startActivity(intent);
                // Finishing the game screen keeps Back in GameOver from returning to an ended
                // game.
                screen.finish();
            }
        }
    };

    public GameView(Context context)
    {
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // A surface made again after the screen was left keeps the running thread.
        if (thread == null)
        {
            thread = new GameThread(this, holder, getContext(), handler);
            // startGame runs before start(), so the world and GameWorld.config exist before the
            // first tick. The size is known only once the surface exists.
            thread.startGame(new LevelConfig(getWidth(), getHeight()));
            thread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Puts the world in state 2. A later surfaceCreated keeps this thread instead of starting
        // a new one.
        thread.getGameWorld().pause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Requires surfaceCreated to have run, since thread is set only there.
        thread.getGameWorld().onTouch(event);
        // Returning true takes the whole gesture, so its later events come here too.
        return true;
    }
}
