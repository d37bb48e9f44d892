/*
 * Runs a render loop on its own thread that draws about 40 frames a second onto a SurfaceHolder's
 * canvas through a Render, and forwards surface callbacks to that Render. surfaceCreated supplies
 * the holder the loop draws on; until then the loop only sleeps. start and stop manage the thread
 * through the interrupt and isRunning flags, and run clears isRunning when it exits.
 */
package com.melverio.game;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.melverio.basketball.GameStatus;

public class ViewHandler extends GameStatus implements Runnable, SurfaceHolder.Callback {

    /**
     * Integer division gives 25 ms per frame.
     */
    public static final long FRAME_INTERVAL = 1000 / 40;

    public interface Render {
        void onDrawFrame(Canvas canvas);
        
        void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height);

        void surfaceCreated(SurfaceHolder holder);

        void surfaceDestroyed(SurfaceHolder holder);
    }

    protected volatile SurfaceHolder _holder;

    protected volatile boolean interrupt = false;
    protected volatile boolean isRunning = false;

    protected Render _render;

    public ViewHandler(Render render) {
        _render = render;
    }

    private Thread viewthread = null;
    private long _lastextcute = 0;

    public boolean isRunning() {
        // A thread that has been asked to stop counts as not running, even before it exits.
        return isRunning && !interrupt;
    }

    public void restart() {
        stop();
        start();
    }

    @Override
    public void run() {
        // The loop ends when stop sets interrupt or the thread is interrupted.
        while (!Thread.interrupted() && !interrupt) {
        	
        	if (_holder != null) {
                Canvas c = null;
                try {
                    c = _holder.lockCanvas(null);
                    // Drawing under the holder's lock keeps out any other code that locks the
                    // holder while a frame is drawn.
                    synchronized (_holder) {
                        if (c != null) {
                            _render.onDrawFrame(c);
                        }
                    }
                } catch (Exception e) {
                      e.printStackTrace();
                } finally {
                    // The canvas is posted back in finally, so a failed draw still unlocks the
                    // surface.
                    if (c != null) {
                        try {
                            _holder.unlockCanvasAndPost(c);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        	
            // keep a fixed frame interval of FRAME_INTERVAL milliseconds
            try {
                // Sleeps for what remains of the interval since the last frame: if 10 ms have
                // passed, it sleeps 15. If the frame took longer than 25 ms, or on the first pass
                // with _lastextcute at 0, the result is negative and it does not sleep.
                long ms = FRAME_INTERVAL - System.currentTimeMillis() + _lastextcute;
                if(ms > 0){
                    Thread.sleep(ms);
                }
                _lastextcute = System.currentTimeMillis();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt from stop ends the loop here.
                break;
            }

        }
        isRunning = false;
    }

    /**
     * A new thread starts only when none is running or a stop was requested. The flags are set
     * under the lock, before the thread starts.
     */
    public void start() {
        synchronized (this) {
            if (!isRunning || interrupt) {
                viewthread = new Thread(this);
                interrupt = false;
                isRunning = true;
                viewthread.start();
            }
        }
    }

    /**
     * Asks the loop to end and waits up to 50 ms. If it is still running, interrupts it to break a
     * sleep and waits up to 50 ms more. viewthread is dropped either way.
     */
    public void stop() {
        if (viewthread != null && isRunning) {
            interrupt = true;
            try {
                viewthread.join(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isRunning) {
                viewthread.interrupt();
                try {
                    viewthread.join(50);
                } catch (InterruptedException e) {
                    Log.e("com.melverio.game", "ViewHandler not stop successfully.");
                }

            }
        }

        viewthread = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        _render.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        _holder = holder;
        _render.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        _render.surfaceDestroyed(holder);
    }

    public class InnerRunnable implements Runnable {

        public volatile boolean keeprunning = true;

        @Override
        public void run() {
        }

    }
}
