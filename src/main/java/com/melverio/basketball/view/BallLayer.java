/*
 * Runs the court scene of a basketball shooting game: four balls, a basketry with its slot, shape
 * and net, and six walls, all placed in a Space3d scaled to the layer and projected through
 * perspective3d. Each update steps the side walls and asks the bound GameLevel for a basketry
 * action. It then advances every ball, splitting the stride in two near the rim, runs wall
 * collisions and rebuilds _renderOrder by depth. Drawing paints the back and side walls, then the
 * slot, shadows and the depth-sorted balls, basketry shape and net. reset(GameLevel) must run
 * before update, because only bindLevel sets _gamelevel.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.melverio.basketball.GLTextures800;
import com.melverio.basketball.GameContext;
import com.melverio.basketball.adapters.Game;
import com.melverio.basketball.level.Action;
import com.melverio.basketball.level.GameLevel;
import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.model.Basketry;
import com.melverio.basketball.model.BasketryShape;
import com.melverio.basketball.model.Net;
import com.melverio.basketball.model.Slot;
import com.melverio.basketball.replay.BallSnap;
import com.melverio.basketball.replay.GameReplay;
import com.melverio.game.GameSettings;
import com.melverio.game.SoundAdapter;
import com.melverio.game.model.AbstractDrawable;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model.Layer;
import com.melverio.game.model.Space3d;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.Point3d;

import java.util.Random;

public class BallLayer extends Layer implements View.OnTouchListener {

	public static final int WALL_FRONT = 0;

	public static final int WALL_BACK = 1;

	public static final int WALL_LEFT = 2;

	public static final int WALL_RIGHT = 3;

	public static final int WALL_CEILING = 4;

	public static final int WALL_FLOOR = 5;

	/**
	 * Number of balls; ball indices 0 to 3 share _renderOrder with RENDER_BASKETRY (4) and
	 * RENDER_NET (5), so these values must stay apart.
	 */
	public static final int BALLS = 4;

	public Perspective3d perspective3d;

	protected Basketry _basketry;

	protected Slot _slot;

	protected Net _net;

	protected BasketryShape _basketryShape;

	protected Wall walls[];

	protected Floor floor = null;

	private float screenMinX = 0, screenMaxX = 0, screenMinY = 0, screenMaxY = 0, _waitingBallRadius;

	private static final int RENDER_BASKETRY = 4;

	private static final int RENDER_NET = 5;

	/**
	 * Six slots: the four ball indices plus the basketry shape and the net, back to front in
	 * drawing order.
	 */
	private int _renderOrder[] = new int[6];

	private GameLevel _gamelevel;

	private float _senceParam = 1.0f;

	private BasketBall[] _allBalls;

	private BasketBall _ballPickedUp;

	private float _waitingBallCenter;

	private float _minBounceBasketry;

	private Game _game;

	private Space3d _space;

	protected float _verticalGap;


	protected DrawAble _ballShadow;
	
	protected DrawAble _basketryShadow;

	/**
	 * The order of calls matters: initPerspective builds _space and perspective3d, which every
	 * later step uses, and createWalls sets floor, which createBasketBalls reads.
	 */
	public BallLayer(GameContext context, Game game, float width, float height) {
		super(context, width, height);

		_game = game;

		_allBalls = new BasketBall[BALLS];

		initPerspective();

		// How far the scaled space is taller than the layer; the basketry and the ceiling are
		// lifted by this amount.
		_verticalGap = _space.getHeight() - _height;

		// Depth of the row of waiting balls, 28.5, also used as the front wall plane.
		_waitingBallCenter = -28.5f + 57f;
		
		// Depth beyond which the basketry rebounds a flying ball: the full depth minus 57, twice
		// 89 and 12, so 247 units short of the back.
		_minBounceBasketry = _space.getDeepth() - 57f
				- 2 * 89f - 12;
		
		// Clamp box for touches: x runs from the projection of x = 57 at the waiting depth to its
		// mirror at the right edge, and y spans 225 pixels above the projected floor line.
		screenMinX = (float) perspective3d.mapX(57f, _waitingBallCenter);
		screenMaxX = _width - screenMinX;
		screenMaxY = (float) perspective3d.mapY(_height - 57f, _waitingBallCenter);
		screenMinY = screenMaxY - 225;

		createBasketry(context);
		createWalls(context);
		createBasketBalls();
		
		// The ball shadow and the basketry shadow come from textures 0 and 25, both centred on
		// their position.
		_ballShadow = createDrawable(0);
		_ballShadow.aline(-0.5f, -0.5f);
		
		_basketryShadow = createDrawable(25);
		_basketryShadow.aline(-0.5f, -0.5f);
		
	}

	private boolean ballPickUp(BasketBall ball, float sx, float sy) {

		float dx = ball.getX();
		float dy = ball.getY();

		dx = (sx - dx);
		// Cheap per-axis rejection before the square root; with radius 20, dx = dy = 15 passes
		// both axes but sqrt(450) ≈ 21.2 is not below 20, so the touch misses.
		if (Math.abs(dx) >= _waitingBallRadius) {
			return false;
		}

		dy = (sy - dy);
		if (Math.abs(dy) >= _waitingBallRadius) {
			return false;
		}

		float dist2 = dx * dx + dy * dy;

		if (FloatMath.sqrt(dist2) < _waitingBallRadius) {
			return true;
		}

		return false;
	}

	private void bindLevel(GameLevel level) {
		_gamelevel = level;
	}

	/**
	 * Return -1 if ball is less than ball1 ,return 1 if ball is more than ball1, return
	 * 0 if ball equal to ball1
	 */
	private int compairBall(BasketBall ball, BasketBall ball1) {
		// The ball with the larger z sorts first, then the one with the smaller y, then the
		// smaller x; identical coordinates give 0.
		if (ball.getZ() > ball1.getZ()) {
			return -1;
		}

		if (ball.getZ() < ball1.getZ()) {
			return 1;
		}

		if (ball.getY() < ball1.getY()) {
			return -1;
		}
		if (ball.getY() > ball1.getY()) {
			return 1;
		}

		if (ball.getX() < ball1.getX()) {
			return -1;
		}
		if (ball.getX() > ball1.getX()) {
			return 1;
		}
		return 0;

	}

	private void createBasketBalls() {
		// Balls sit at the centres of four equal columns: with a width of 480, goa is 120 and the
		// x positions are 60, 180, 300 and 420.
		float goa = _width * 0.25f;
		float startx = goa * 0.5f;
		Texture[] balltts = new Texture[GLTextures800.FRAMES_BASKETBALL.length];
		
		for (int i = 0; i < balltts.length; i++) {
			balltts[i] = _gltextures.getGLTexture(GLTextures800.FRAMES_BASKETBALL[i]);
		}
		
		Random r = new Random();
		for (int i = 0; i < BALLS; i++) {

			BasketBall ball = new BasketBall(balltts, 4.5f * _senceParam, i);

			ball.setPosition(startx, floor.getCoordinate(), _waitingBallCenter);
			ball.setStat(BasketBall.STAT_WAITING);
			ball.aline(-0.5f, -0.5f);
			ball.setStop(true);
			ball.takeSnap();
			// Each ball gets a random skin from the loaded basketball frames.
			int skinIndex = r.nextInt(balltts.length);
			ball.setSkinIndex(skinIndex);
			startx += goa;
			_allBalls[i] = ball;
		}

	}

	private void createBasketry(GameContext context) {
		float centerX = _space.getWidth() / 2;
		// The basketry sits at the horizontal centre, 30% down the space height and lifted by
		// _verticalGap, at depth minus 101.
		float centerY = _space.getHeight() * 0.3f - _verticalGap;

		// add Basketry
		_basketry = new Basketry(89, this);
		_basketry.setPosition(centerX, centerY, _space.getDeepth() - 89
				- 12);

		// add Basket slot
		Texture slottt = _gltextures.getGLTexture(36);

		float zoom = perspective3d.mapScale(_space.getDeepth());
		// The slot's size is the texture width divided by the projection scale at the back depth,
		// so the size passed to Slot is the texture width undone by that scale.
		_slot = new Slot(slottt, centerX, centerY, slottt.width / zoom);
		mapObject(_slot, centerX, centerY, _space.getDeepth());
		_slot.aline(-0.5f, -0.5f);

		// add net
		float basketRadius = slottt.getHeight() * 0.5f;

		Texture texture = _gltextures.getGLTexture(26);

		_basketryShape = new BasketryShape(texture, _basketry, _space.getDeepth());
		_basketryShape.setDepOffset(89f);
		// The basketry shape and the net share this vertical offset, so both hang from the same
		// rim line, half the slot height below the texture top.
		float offsety = -texture.getHeight() + basketRadius;
		float offsetx = -texture.getWidth() * 0.5f;
		_basketryShape.setOffset(offsetx, offsety);

		Texture[] clothes = new Texture[GLTextures800.FRAMES_BASKETRY.length];
		for (int i = 0; i < clothes.length; i++) {
			clothes[i] = _gltextures.getGLTexture(GLTextures800.FRAMES_BASKETRY[i]);
		}

		_net = new Net(clothes, _basketry, _space.getDeepth());
		// The net gets the opposite depth offset to the basketry shape; orderBasketry reads both
		// depths back to place them among the balls.
		_net.setDepOffset(-89f);
		offsetx = -clothes[0].getWidth() * 0.5f;
		_net.setOffset(offsetx, offsety);

	}

	private void createWalls(GameContext context) {

		walls = new Wall[6];

		float backFront;
		float backFrontSide;
		
		// Wall height scale comes from the layer height against a reference of 416 (times 2/3) on
		// small screens, or 700 otherwise; at a height of 700 the back wall scale is 1 and the
		// side walls, 6 pixels taller, are about 1.0086.
		if (GameSettings.smallScreen) {
			backFront = _height / 416f * (2 / 3f);
		    backFrontSide = (_height + 6) / 416f * (2 / 3f);

		} else {
			backFront = _height / 700f;
			backFrontSide = (_height + 6) / 700f;
		}

		// left wall
		LeftWall left = new LeftWall(_gltextures.getGLTexture(82),
				57f, 0.9f);
		left.setPosition(0f, 0f);
		left.setScale(1f, backFrontSide);
		left.setOffset(0f, -3f);
		walls[WALL_LEFT] = left;

		// right wall

		RightWall right = new RightWall(_gltextures.getGLTexture(83),
				_width - 57f, 0.9f);
		// On small screens the right wall's anchor is two thirds across the layer instead of its
		// right edge; the negative offset makes the anchor the wall's right side.
		if (GameSettings.smallScreen) {
			right.setScale(1f, backFrontSide);
			right.setPosition(_width * (2 / 3f), 0f);
			right.setOffset(-right.getWidth(), -3f);
		} else {
			right.setScale(1f, backFrontSide);
			right.setPosition(_width, 0f);
			right.setOffset(-right.getWidth(), -3f);
		}

		walls[WALL_RIGHT] = right;

		// ceiling
		walls[WALL_CEILING] = new Ceiling(-_verticalGap - 400 + 57f, 0.6f);

		// floor
		floor = new Floor(_height - 57f, 0.6f);
		walls[WALL_FLOOR] = floor;

		// back wall
		BackWall back = new BackWall(_gltextures.getGLTexture(81),
				_space.getDeepth() - 57f, 0.35f);
		back.setPosition(0f, 0f);
		back.setScale(1f, backFront);
		walls[WALL_BACK] = back;

		FrontWall front = new FrontWall(_waitingBallCenter, 0f);
		walls[WALL_FRONT] = front;

		// Pick-up radius: 57 units scaled to the waiting depth, plus 4 pixels of slack.
		_waitingBallRadius = 57f
				* perspective3d.mapScale(front.getCoordinate()) + 4;

	}

	private void detectWall(int wallname, GameContext context, BasketBall ball) {
		// A wall reacts only when its isCross test reports the ball past it.
		if (walls[wallname].isCross(ball)) {
			walls[wallname].onTouch(context, ball);
		}
	}

	private void drawBallShadow(BasketBall basketball, GameContext context, Canvas canvas) {
		float ballx = (float) perspective3d.mapX(basketball.getX(), basketball.getZ());
		// The shadow always lies on the floor line (_height), whatever the ball's height; its
		// centre is the midpoint of that line projected 57 units in front of and behind the ball.
		float bally1 = (float) perspective3d.mapY(_height, basketball.getZ() + 57f);
		float bally2 = (float) perspective3d.mapY(_height, basketball.getZ() - 57f);
		float bally = (bally1 + bally2) * 0.5f;
		float zscale = perspective3d.mapScale(basketball.getZ());
		// The vertical scale is half the projected depth span over 57, so the shadow's height
		// matches the ball's diameter seen in depth, while the width follows the depth scale.
		float yscale = (bally2 - bally1) * 0.5f / 57f;
		_ballShadow.setPosition(ballx, bally);
		_ballShadow.setScale(zscale, yscale);
		_ballShadow.drawing(context, perspective3d, canvas);
	}

	private void drawBasketBall(BasketBall basketball, Canvas canvas) {

		float zoom = perspective3d.mapScale(basketball.getZ());

		// save and restore keep the zoom set by prepare from leaking into later draws.
		canvas.save();

		perspective3d.prepare(canvas, zoom);

		basketball.drawing(gamecontext, canvas);

		canvas.restore();

	}

	private void drawRenderOrder(Canvas canvas) {

		int size = _renderOrder.length;
		for (int i = 0; i < size; i++) {
			// Values above 3 are not ball indices: 4 draws the basketry shape and anything else
			// (5) the net.
			if (_renderOrder[i] > 3) {
				if (_renderOrder[i] == RENDER_BASKETRY) {
					_basketryShape.drawing(gamecontext, perspective3d, canvas);
				} else {
					_net.drawing(gamecontext, perspective3d, canvas);
				}
			} else {
				drawBasketBall(_allBalls[_renderOrder[i]], canvas);
			}
		}
	}

	private void drawShadows(Basketry basketry, GameContext context, Canvas canvas) {
		mapObject(_basketryShadow, basketry.getX(), _height, basketry.getZ());
		_basketryShadow.drawing(context, perspective3d, canvas);
    	for (int i=0; i<BALLS; i++) {
    		drawBallShadow(_allBalls[i], gamecontext, canvas);
    	}
	}

	private float getBallNorm(BasketBall ball) {
		// A positive stored norm counts as cached for this frame; update calls clearNorm first, so
		// each frame computes it once, while a norm of 0 is computed again on every call.
		float ballNorm = ball.getNorm();

		if (ballNorm > 0) {
			return ballNorm;
		}
		
		ballNorm = perspective3d.normSquared(ball.getX(), ball.getY(), ball.getZ());
		ball.setNorm(ballNorm);
		return ballNorm;

	}

	private void initPerspective() {
		// Fixed space dimensions scaled to the layer; _senceParam is the scaled height over 797
		// and scales the ball size and the vertical shot input.
		_space = new Space3d(480, 700, 270, 503, 690);
		_space.scale(_width, _height);
		_senceParam = _space.getHeight() / 797.0f;
		Point3d viewPoint = new Point3d();
		_space.fillViewPoint(viewPoint);
		perspective3d = new Perspective3d(viewPoint);

	}

	private void mapObject(AbstractDrawable slot, float x, float y, float z) {
		slot.setPosition((float) perspective3d.mapX(x, z), (float) perspective3d.mapY(y, z));
	}

	private void orderBasketry() {

		// Runs after update has sorted the four balls by norm, largest first, in slots 0 to 3.
		float basketRenderOrder = perspective3d.normSquared(_basketry.getX(), _basketry.getY(),
				_basketryShape.getDepth());

		int frontBallindex = -1;
		float ballNorm = 0;
		for (int i = 0; i < BALLS; i++) {
			ballNorm = getBallNorm(this._allBalls[_renderOrder[i]]);
			// The basketry goes before the first ball whose norm does not exceed its own; the copy
			// shifts the remaining ball entries one slot to the right.
			if (basketRenderOrder >= ballNorm) {
				frontBallindex = i;
				// basketry goes just before the first ball it is not behind
				System.arraycopy(_renderOrder, i, _renderOrder, i + 1, BALLS - i);
				_renderOrder[i] = RENDER_BASKETRY;
				break;
			}
		}

		// No such ball: the basketry and the net are drawn after all balls.
		if (frontBallindex == -1) {
			_renderOrder[4] = RENDER_BASKETRY;
			_renderOrder[5] = RENDER_NET;
			return;
		}

		float netRenderOrder = perspective3d.normSquared(_basketry.getX(), _basketry.getY(),
				_net.getDepth());
		// ballNorm still holds the ball the basketry was placed before, now one slot later; if the
		// net's norm is not below it, the net goes straight after the basketry.
		if (netRenderOrder >= ballNorm) {

			System.arraycopy(_renderOrder, frontBallindex + 1, _renderOrder, frontBallindex + 2, BALLS
					- frontBallindex);
			_renderOrder[frontBallindex + 1] = RENDER_NET;

			return;
		}

		// Otherwise the search goes on among the later balls; with ball norms 9, 7, 5, 3, a
		// basketry norm of 6 and a net norm of 4, the order becomes b0, b1, basketry, b2, net, b3.
		for (int i = frontBallindex + 1; i < BALLS; i++) {
			ballNorm = getBallNorm(this._allBalls[_renderOrder[i + 1]]);
			if (netRenderOrder >= ballNorm) {

				System.arraycopy(_renderOrder, i + 1, _renderOrder, i + 2, BALLS - i);
				_renderOrder[i + 1] = RENDER_NET;

				return;
			}

		}

		// The net is not in front of any ball, so it is drawn last.
		_renderOrder[5] = RENDER_NET;

	}

	private boolean shouldDevideStride(BasketBall basketBall, float stride) {
		// A split is needed only for a ball at or above the rim height (y grows downward, as in
		// Ceiling.isCross), moving down, whose step reaches within 57 of the rim and is at least
		// 28.5 long.
		if (basketBall.getY() > _basketry.getY()) {
			return false;
		}

		float speedy = basketBall.getSpeedy();
		if (speedy < 0) {
			return false;
		}

		// Example: rim y 300, ball y 250, speedy 40, stride 1: the step of 40 is at least 28.5 and
		// 290 is past 243, so update moves the ball in two half strides.
		float ydetlaStride = speedy * stride;
		if (basketBall.getY() + ydetlaStride < (_basketry.getY() - 57f)) {
			return false;
		}

		if (ydetlaStride < 28.5f) {
			return false;
		}

		return true;
	}

	private void updateBasketBall(GameContext context, float stride, BasketBall basketball,
			boolean picked) {

		basketball.update(stride, picked);

		// A flying ball hands off to the basketry once past _minBounceBasketry, otherwise it falls
		// after flying when moving back toward the front. A falling ball stays with the net until
		// updateFalling reports done.
		switch (basketball.getStat()) {
		case BasketBall.STAT_FLYING:
			if (basketball.getZ() > _minBounceBasketry) {
				_basketry.doRebonse(basketball, 0.3f);
			} else if (basketball.getSpeedz() < 0) {
				basketball.setStat(BasketBall.STAT_FALL_FLYING);
			}
			break;
		case BasketBall.STAT_FALLING:

			if (_net.updateFalling(basketball, stride)) {
				basketball.setStat(BasketBall.STAT_FALL_FLYING);
			}
			
			break;
		case BasketBall.STAT_FALL_FLYING:

			if (basketball.getZ() > _minBounceBasketry) {
				_basketry.doRebonse(basketball, 0.3f);

			}
			break;
		default:
			break;
		}

		// A held ball or one that is not moving skips collisions; the front wall is tested last,
		// after the floor hold for a ball that has stopped vertically.
		if (!picked && basketball.isMoving()) {

			// detect wall
			detectWall(WALL_CEILING, context, basketball);
			detectWall(WALL_BACK, context, basketball);
			detectWall(WALL_LEFT, context, basketball);
			detectWall(WALL_RIGHT, context, basketball);
			detectWall(WALL_FLOOR, context, basketball);
			if (basketball.isStopY()) {
				floor.keeTouch(basketball, context);
			}
			detectWall(WALL_FRONT, context, basketball);
			
			if (basketball.isStop() && basketball.isStopY()) {
				// 球离开球筐进入等待状态
				basketball.setStat(BasketBall.STAT_WAITING);
			}

		}
	}

	private void updateBasktry(GameContext context) {

		long timePass = _game.getTimePass();
		// A null action leaves the slot and basketry unchanged this frame.
		Action action = _gamelevel.getAction(timePass);

		if (action != null) {
			_slot.update(_basketry, gamecontext, action, timePass);

		}
	}

	public void allBallsLastRun() {
		for (int i = 0; i < BALLS; i++) {
			_allBalls[i].setStop(true);
			_allBalls[i].startAll();
		}
	}

	public void drawOthers(Canvas canvas) {
		// The slot and the shadows are painted before the depth-sorted objects, so they always lie
		// behind them.
		_slot.drawing(gamecontext, perspective3d, canvas);
		
		drawShadows(_basketry, gamecontext, canvas);

		drawRenderOrder(canvas);
	}

	public void drawWalls(Canvas canvas) {
		walls[WALL_BACK].drawing(gamecontext, perspective3d, canvas);
		walls[WALL_RIGHT].drawing(gamecontext, perspective3d, canvas);
		walls[WALL_LEFT].drawing(gamecontext, perspective3d, canvas);
	}

	@Override
	public void drawing(Canvas canvas) {
		drawWalls(canvas);
		drawOthers(canvas);
	}

	public BasketBall findPickUp() {
		return _ballPickedUp;
	}

	public BasketBall findPickUp(float x, float y) {

		// Touch points are clamped into the pick box first, so a touch outside it tests as if it
		// were on the nearest edge.
		if (x < screenMinX) {
			x = screenMinX;
		}
		if (x > screenMaxX) {
			x = screenMaxX;
		}
		if (y < screenMinY) {
			y = screenMinY;
		}
		if (y > screenMaxY) {
			y = screenMaxY;
		}

		// A waiting ball already held is returned without a new hit test.
		if (_ballPickedUp != null && _ballPickedUp.isWaiting()) {
			// already has an ball in hand
			return _ballPickedUp;
		}

		int length = _allBalls.length;

		for (int i = 0; i < length; i++) {
			BasketBall ball = _allBalls[i];
			// Only stopped or waiting balls can be picked; the first hit in array order wins, and
			// a miss clears the held ball.
			if (ball.isStop() || ball.isWaiting()) {
				if (ballPickUp(ball, x, y)) {
					// find it
					ball.setStat(BasketBall.STAT_WAITING);
					_ballPickedUp = ball;
					return ball;
				}
			}

		}

		_ballPickedUp = null;
		return null;
	}

	public void insertBall(BasketBall basketball, int ballInOrder) {

		// Insertion sort into the first ballInOrder slots, larger norm first; norms of 9 and 5
		// with a new norm of 7 give 9, 7, 5.
		if (ballInOrder == 0) {
			_renderOrder[0] = basketball._ballIndex;
			return;
		}

		float ballNorm = getBallNorm(basketball);

		for (int i = 0; i < ballInOrder; i++) {

			BasketBall ball2 = _allBalls[_renderOrder[i]];
			float ballNorm2 = getBallNorm(ball2);

			if (ballNorm > ballNorm2) {
				// insert here
				System.arraycopy(_renderOrder, i, _renderOrder, i + 1, ballInOrder - i);
				_renderOrder[i] = basketball._ballIndex;
				return;
			}

			float detal = ballNorm - ballNorm2;

			if (detal != 0) {
				// ball2 is before
				continue;
			}

			// On equal norms, compairBall breaks the tie and the new ball goes first unless it
			// sorts after ball2.
			if (compairBall(basketball, ball2) <= 0) {
				// insert here
				System.arraycopy(_renderOrder, i, _renderOrder, i + 1, ballInOrder - i);
				_renderOrder[i] = basketball._ballIndex;
				return;
			}

		}

		// insert here
		_renderOrder[ballInOrder] = basketball._ballIndex;

	}

	public boolean isAllBallsStop() {
		int index = 0;
		for (int i = 0; i < BALLS; i++) {
			BasketBall ball = _allBalls[i];
			if (ball.isStop() && ball.isStopY()) {
				index++;
			}
		}

		return index == BALLS;
	}

	public void loadReplay(GameReplay replay) {
		// Restores one ball per snapshot in the replay, so the replay must hold no more than BALLS
		// snapshots.
		BallSnap[] balls = replay.balls;

		int size = balls.length;
		for (int i = 0; i < size; i++) {
			_allBalls[i].restoreSnap(balls[i]);
		}

		_basketry.setX(replay.basketryLeft);
		// synBorder follows setX, after the basketry has moved to its saved x.
		_basketry.synBorder();

	}

	public void moveBallPicked(BasketBall ball, float sx, float sy) {
		if (sx < screenMinX) {
			sx = screenMinX;
		}
		if (sx > screenMaxX) {
			sx = screenMaxX;
		}
		if (sy < screenMinY) {
			sy = screenMinY;
		}
		if (sy > screenMaxY) {
			sy = screenMaxY;
		}

		// Inverse projection at the waiting depth keeps the dragged ball on the front plane while
		// it follows the clamped finger.
		ball.setX((float) perspective3d.rMapX(sx, _waitingBallCenter));
		ball.setY((float) perspective3d.rMapY(sy, _waitingBallCenter));
		ball.setZ(_waitingBallCenter);

	}

	public void onShot(BasketBall ball) {
		// A collide value of 0 counts as a swish; any other value is a normal score.
		int type = ball.getCollide();
		if (type == 0) {
			_game.swishShoot();
		} else {
			_game.normalShoot();
		}

		// A scored ball keeps half its depth speed and starts falling, so the net takes over.
		ball.setSpeedz(ball.getSpeedz() * 0.5f);
		ball.setStat(BasketBall.STAT_FALLING);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

	
		return true;
	}

	public void releaseBall() {
		_ballPickedUp = null;
	}

	@Override
	public void reset() {

		float goa = _width * 0.25f;
		float startx = goa * 0.5f;

		BasketBall ball;
		for (int i = 0; i < BALLS; i++) {
			ball = _allBalls[i];
			ball.setPosition(startx, floor.getCoordinate(), _waitingBallCenter);
			ball.setStat(BasketBall.STAT_WAITING);
			ball.setSpeed(0, 0, 0);
			ball.stopAll();
			ball.takeSnap();
			startx += goa;
		}

		_slot.reset(_basketry);

		_ballPickedUp = null;

		walls[WALL_LEFT].reset();
		walls[WALL_RIGHT].reset();

		// Until the first update reorders it, the basketry and net are drawn first and the balls
		// follow in index order.
		_renderOrder[0] = RENDER_BASKETRY;
		_renderOrder[1] = RENDER_NET;

		_renderOrder[2] = 0;
		_renderOrder[3] = 1;
		_renderOrder[4] = 2;
		_renderOrder[5] = 3;
	}

	public void reset(GameLevel level) {
		reset();
		bindLevel(level);
	}

	public void saveReplay(GameReplay replay) {
		BallSnap[] balls = replay.balls;

		for (int i = 0; i < BALLS; i++) {
			_allBalls[i].saveSnap(balls[i]);
		}

		replay.basketryLeft = _basketry.getX();

	}

	public void shootPickedBall(BasketBall ball, float pickScreenx, float pickScreeny, float speedz) {

		// Only the vertical input is scaled by _senceParam before being handed to the ball.
		ball.prepareShooting(pickScreenx, pickScreeny * _senceParam, speedz);

		ball.takeSnap();
		ball.setRollingSpeed(1f);

		gamecontext.playEffect(SoundAdapter.START_SHOOTING);

	}

	public void testShooting() {
		float startx = 6.75f;
		float starty = -84;
		float startz = 18.5f;
		BasketBall ball = _allBalls[0];
		shootPickedBall(ball, startx, starty, startz);

	}

	@Override
	public void update(GameContext context) {

		updateWalls(context);

		updateBasktry(context);

		BasketBall pickedBall = _ballPickedUp;

		int length = _allBalls.length;

		// The net skin is reset once per frame, before any falling ball updates it through
		// updateFalling.
		_net.resetSkin();

		int orderCount = 0;
		BasketBall basketball;
		for (int j = 0; j < length; j++) {
			basketball = _allBalls[j];
			basketball.clearNorm();

			if (shouldDevideStride(basketball, context.getStride())) {

				// Two half steps, each followed by a snapshot, so a fast ball near the rim is
				// never moved its full stride at once.
				for (int i = 0; i < 2; i++) {
					if (basketball != pickedBall) {
						updateBasketBall(context, 0.5f * context.getStride(), basketball, false);
					} else {
						updateBasketBall(context, 0.5f * context.getStride(), basketball, true);
					}

					basketball.takeSnap();
				}

				// The held ball is kept out of the sort; orderCount then reaches 3, and the held
				// ball takes slot 3, behind the others in the drawing order.
				if (basketball != pickedBall) {
					insertBall(basketball, orderCount++);
				}
			} else {
				if (basketball != pickedBall) {
					updateBasketBall(context, context.getStride(), basketball, false);
					insertBall(basketball, orderCount++);
				} else {
					updateBasketBall(context, context.getStride(), basketball, true);
				}
				basketball.takeSnap();

			}

		}

		if (pickedBall != null) {
			_renderOrder[3] = pickedBall._ballIndex;
		}

		// Runs last, once all ball positions and norms for this frame are final.
		orderBasketry();
	}

	public void updateWalls(GameContext context) {
		walls[WALL_RIGHT].update(context);
		walls[WALL_LEFT].update(context);
	}

}
