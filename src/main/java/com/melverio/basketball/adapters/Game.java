/*
 * Runs one level of the shooting game. A touch picks up a ball in _ballLayer, drag samples go into
 * a short point history, and on release the gesture's average speed becomes a 3D shot velocity.
 * updateModel advances the balls and the score title and counts down from the level time.
 * normalShoot and swishShoot add 2 or 3 points. reset(level) loads a level's target, time and
 * balls, and onStart recounts the timer. Ball-layer coordinates sit _titleHeight below the top of
 * the screen, for both drawing and touch.
 */
package com.melverio.basketball.adapters;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.melverio.basketball.GameActivity;
import com.melverio.basketball.GameContext;
import com.melverio.basketball.PointHistory;
import com.melverio.basketball.level.GameLevel;
import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.replay.BallSnap;
import com.melverio.basketball.replay.GameReplay;
import com.melverio.basketball.view.BallLayer;
import com.melverio.basketball.view.ScoreTitle;
import com.melverio.game.GameSettings;
import com.melverio.game.IGameAdapter;
import com.melverio.game.SoundAdapter;
import com.melverio.game.model.AbstractDrawable;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model.Timer;
import com.melverio.game.model3d.Texture;

import java.util.Stack;

/**
 * Play screen with a countdown. When it reaches zero, the state goes to ENDING and waits for all
 * balls to stop. It then goes to ENDED and sends GAME_NEXTLEVEL if the target score was reached,
 * else GAME_OVER, exactly once.
 */
public class Game extends IGameAdapter {

    private BallLayer _ballLayer;

    private ScoreTitle _scoretitle;

    /**
     * Last countdown second shown, so the tick sound plays only when the second changes.
     */
    private int previousSec;

    protected AbstractDrawable _frontboard;
    protected Timer _timer;

    /**
     * Level length in milliseconds, compared against _timer.getTimePass().
     */
    private long _gameTime;
    private int _score;
    private int _targetScore;

    private float _titleHeight;

    /**
     * Cap on the pool of recycled PointHistory records; records beyond it are dropped.
     */
    private static final int MAX_CACHE = 64;
    /**
     * Drag samples of the current gesture, oldest first. Both stacks are changed only inside
     * blocks synchronized on this instance.
     */
    private final Stack<PointHistory> pointHistoryList = new Stack<PointHistory>();
    private final Stack<PointHistory> pointPool = new Stack<PointHistory>();

    protected double shootSin = Math.tan(0.2617993877991494);

    public static final int STATUS_GAMING = 0;
    public static final int STATUS_ENDING = 1;
    public static final int STATUS_ENDED = 2;

    private int _status = STATUS_GAMING;

    public Game(GameContext context) {
        super(context, 0);

        _drawSmall = GameSettings.smallScreen;
        // The ball layer gets the screen height minus this title strip.
        _titleHeight = GameSettings.smallScreen ? 96 : 136;

        _ballLayer = new BallLayer(context, this, GameSettings.screenWidth,
                GameSettings.screenHeight - _titleHeight);

        _scoretitle = new ScoreTitle(context._gltextures);

        /***************frontboard********/

        Texture texture = context._gltextures.getGLTexture(45);
        _frontboard = new DrawAble(texture);
        // Placed so the board's bottom edge sits on the bottom of the screen.
        _frontboard.setPosition(0, GameSettings.screenHeight- texture.getHeight());

        /***********************/

        _timer = context.createTimer();
    }

    /**
     * Clamps the sideways speed to ±0.8 and multiplies by 5, giving -4 to 4; a speedX of 1.2
     * becomes 4.
     */
    private float getBallX(BasketBall ball, float speedX) {
        float ratio = 5f;

        if (speedX > 0.8f) {
            speedX = 0.8f;
        } else if (speedX < -0.8f) {
            speedX = -0.8f;
        }

        return speedX * ratio;
    }

    /**
     * The Y component grows with the square root of the vertical swipe speed: speedY 0.25 gives
     * -33 - 12.8*0.5 = -39.4.
     */
    private float getBallY(float speedY) {
        return Math.min(50,-33f - 12.8f * (float) Math.sqrt(Math.abs(speedY)));
    }

    /**
     * Depth grows the same way: speedY 0.25 gives 12.2 + 6.4*0.5 = 15.4.
     */
    private float getBallZ(float speedY) {
        return 12.2f + 6.4f * (float) Math.sqrt(Math.abs(speedY));
    }

    private void onActionMove(float x, float y, long time) {

        BasketBall ball = _ballLayer.findPickUp(x, y);
        // A move is recorded only while findPickUp returns a ball, so drags without one add
        // nothing to the history.
        if (null != ball) {
            _ballLayer.moveBallPicked(ball, x, y);
            onMove(x, y, time);
        }
    }

    private void resetOnTouch() {
        synchronized (this) {
            // Returns every sample to the pool, keeping at most MAX_CACHE of them.
            while (pointHistoryList.size() > 0) {
                PointHistory removeHis = pointHistoryList.pop();
                if (pointPool.size() < MAX_CACHE) {
                    pointPool.add(removeHis);
                }
            }
        }

    }

    private boolean shootBall(float x, float y, MotionEvent event) {

        int action = event.getAction();
        int i, size;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A new press looks for a ball to pick up and clears the previous gesture's samples.
            _ballLayer.findPickUp(x, y);
            resetOnTouch();
            break;
        case MotionEvent.ACTION_MOVE:
            size = event.getHistorySize();
            // Each historical sample is offset from the current x,y by its own scaled distance.
            for (i = 0; i < size; i++) {
                onActionMove(x + (event.getHistoricalX(i) - event.getX()) * GameSettings.scaleReciprocal,
                        y + (event.getHistoricalY(i) - event.getY()) * GameSettings.scaleReciprocal,
                        event.getHistoricalEventTime(i));
            }
            // The current position goes in after the historical samples, so the history stays in
            // time order.
            onActionMove(x, y, event.getEventTime());
            break;
        case MotionEvent.ACTION_UP:
            // Shoots whichever ball is held, then releases it in every case.
            BasketBall ball = _ballLayer.findPickUp();
            if (null != ball) {
                shootPickedBall(ball);
            }
            _ballLayer.releaseBall();
            break;
        }
        return true;
    }

    private void shootPickedBall(BasketBall ball) {

        // With fewer than two samples there is no speed to measure, so the ball is shot with zero
        // velocity.
        if (pointHistoryList.size() < 2) {
            _ballLayer.shootPickedBall(ball, 0, 0, 0);

        } else {

            PointHistory first = pointHistoryList.get(0);
            PointHistory last = pointHistoryList.get(pointHistoryList.size() - 1);

            // Average speed from the first to the last sample, per millisecond of event time. The
            // +1 keeps the divisor above zero when both timestamps match. Example: 100 units over
            // 199 ms gives 0.5 before the density and screen factors.
            float speedX = (last.x - first.x) / (float) (last.timestamp - first.timestamp + 1) * GameSettings.densityParam*GameSettings.screenParam;
            float speedY = (last.y - first.y) / (float) (last.timestamp - first.timestamp + 1) * GameSettings.densityParam*GameSettings.screenParam;

            float ballX = getBallX(ball, speedX);
            // A nearly level swipe (|speedY| under 0.04) shoots flat, with no Y or Z component.
            if (Math.abs(speedY) < 0.04) {
                _ballLayer.shootPickedBall(ball, ballX * 1.5f, 0, 0);

            } else {

                float ballZ = getBallZ(speedY);
                float ballY = getBallY(speedY);

                // All three components are scaled by 1.5; speedY 0.25 ends up as Y -59.1 and Z
                // 23.1.
                _ballLayer.shootPickedBall(ball, ballX * 1.5f, ballY * 1.5f,
                        ballZ * 1.5f);
            }
        }

    }

    public int getScore() {
        return _score;
    }

    public long getTimePass() {
        return _timer.getTimePass();
    }
    
    public void initReplay(GameReplay replay){
       if(replay.balls == null){
           // Four slots are allocated only when the array is absent, so an existing array is kept.
           replay.balls =  new BallSnap[4];
       }
    }

    public void loadGame(GameReplay replay) {

    }
    
    public void loadReplay(GameReplay replay){
        _ballLayer.loadReplay(replay);
    }

    public void normalShoot() {

        _score += 2;

        _scoretitle.showTip2();
    }
    
    @Override
    public void onDrawFrame(Canvas canvas, GameContext context) {
        // Small screens draw the walls and the score title at smallScale and everything else at
        // scale, each in its own save/restore pair.
        if (!_drawSmall) {
            super.onDrawFrame(canvas, context);
        } else {

            /********** walls ***************/

            canvas.save();       
            
            canvas.scale(GameSettings.smallScale, GameSettings.smallScale); 
            canvas.translate(0,_titleHeight*0.666666667f);  

            _ballLayer.drawWalls(canvas);
            canvas.restore();

            /*********normal******************/

            canvas.save();
            canvas.scale(GameSettings.scale, GameSettings.scale);
           
            canvas.save();
            // Ball-layer content is shifted below the title strip, matching the y offset removed
            // in onTouch.
            canvas.translate(0, _titleHeight);
            _ballLayer.drawOthers(canvas);

            canvas.restore();
            
            _frontboard.drawing(context, null, canvas);

            canvas.restore();

            /*******scoreshow*******************/

            canvas.save();
            canvas.scale(GameSettings.smallScale, GameSettings.smallScale);

            _scoretitle.drawing(context, null, canvas);

            canvas.restore();
        }

    }

    @Override
    public void onDrawFrameCore(Canvas canvas, GameContext context) {

        canvas.save();
        canvas.translate(0, _titleHeight);
        _ballLayer.drawing(canvas);
        canvas.restore();

        _scoretitle.drawing(context, null, canvas);
        _frontboard.drawing(context, null, canvas);

    }

    public void onMove(float x, float y, long timeStamp) {
        synchronized (this) {
            PointHistory current = null;
            // Keeps at most eight samples. pop removes the newest, so once the stack is full each
            // new point replaces the latest one while the earliest samples stay.
            while (pointHistoryList.size() >= 8f) {
                PointHistory removeHis = pointHistoryList.pop();
                if (pointPool.size() < MAX_CACHE) {
                    pointPool.add(removeHis);
                }
            }
            // Reuses a pooled record when one is available instead of allocating on every move.
            if (pointPool.size() > 0) {
                current = pointPool.pop();
            } else {
                current = new PointHistory();
            }
            current.x = x;
            current.y = y;
            current.timestamp = timeStamp;
            pointHistoryList.add(current);
        }
    }

    @Override
    public void onStart() {
        _timer.recount();
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {
        if (_status == STATUS_GAMING) {
            // Converts to ball-layer coordinates by removing the title strip.
            return shootBall(x, y - _titleHeight, event);
        } else {
            // Outside play, any held ball is dropped and the touch is still reported as handled.
            _ballLayer.releaseBall();
            return true;
        }
    }

    public void release() {

    }

    @Override
    public void reset() {

    }

    /**
     * Leaves _score unchanged, so a new level keeps the running score unless restart is used. The
     * timer is not touched here.
     */
    public void reset(GameLevel level) {

        _ballLayer.reset(level);
        _scoretitle.reset(level);
        _status = STATUS_GAMING;
        _targetScore = level.getTargetScore();
        // Level time is given in seconds and stored in milliseconds.
        _gameTime = level.getTime() * 1000;
        
        int timepass = level.getTime();
        _scoretitle.showScoreAndTime(getScore(), timepass);
        // Starting previousSec at the full time keeps the first update from ticking.
        previousSec = timepass;
        
    }

    public void restart(GameLevel level) {
        _score = 0;

          reset(level);
    }

    public void saveReplay(GameReplay replay) {
        _ballLayer.saveReplay(replay);
    }

    public void swishShoot() {

        _context.playEffect(SoundAdapter.GOOD_SHOT);
        _score += 3;
        _scoretitle.showTip3();
    }

    public void testShooting(){
         _ballLayer.testShooting();
    }
    
    @Override
    public void updateModel(GameContext context) {



        switch (_status) {

        case STATUS_GAMING:

            _ballLayer.update(context);
            _scoretitle.update(context);

            // Seconds left, rounded up: 2800 ms remaining shows 3. The level ends once the value
            // reaches 0 or below.
            int sec = (int) Math.ceil((_gameTime - _timer.getTimePass()) / 1000.0f);
            
            _scoretitle.showScoreAndTime(getScore(), sec);
            
            // Ticks on 3, 2 and 1, once each, because previousSec must differ.
            if (sec < 4 && sec != previousSec && sec > 0){
                _context.playEffect(SoundAdapter.TIMECOUNT);
            }
            
            previousSec = sec;

            if (sec <= 0) {

                _context.playEffect(SoundAdapter.LEVEL_END);
                _status = STATUS_ENDING;

                // Called once, on the transition; the ENDING branch then waits for the balls.
                _ballLayer.allBallsLastRun();
            }

            break;
        case STATUS_ENDING:
            
            // Released every frame, so no ball can be held while waiting.
            _ballLayer.releaseBall();
            
            _ballLayer.update(context);
            _scoretitle.update(context);

            _scoretitle.showScoreAndTime(getScore(), 0);

            if (_ballLayer.isAllBallsStop()) {
                // Leaving ENDING here means the result message is sent only once. A score equal to
                // the target counts as reaching it.
                _status = STATUS_ENDED;
                if (_score < _targetScore) {
                    context.sendMessage(GameActivity.GAME_OVER);
                } else {
                    context.sendMessage(GameActivity.GAME_NEXTLEVEL);
                }
            }

            break;
        case STATUS_ENDED:
            break;
        }
    
    }

}
