/*
 * Models one ball's motion and look: per-axis speeds are applied each frame under a bit mask that
 * turns x, y and z motion on or off, a vertical acceleration acts on y only, and a counter cycles
 * skins to show rolling. update moves the ball, and Basketry reads and rewrites its speed and
 * position on contact and counts hits through collide. takeSnap keeps the previous frame's
 * position and speed, which Basketry compares with the current y to see the ball pass the rim.
 * saveSnap and restoreSnap copy state to and from a BallSnap.
 */
package com.melverio.basketball.model;

import android.graphics.Canvas;

import com.melverio.basketball.GameContext;
import com.melverio.basketball.replay.BallSnap;
import com.melverio.game.model.Drawable3d;
import com.melverio.game.model.IntCounter;
import com.melverio.game.model3d.Texture;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.perspective.Vector3d;

public class BasketBall extends Drawable3d implements IObject3d {


	private boolean _inbasketryArea;

	private float _speedx;
	private float _speedy;
	private float _speedz;

	public final int _ballIndex;
	protected Texture[] _textures;

	public float _tempNorm;

	/**
	 * textures needs at least one entry, and drawing picks _textures[_tindex.getValue()] each
	 * frame. The state set here replaces the field's initial STAT_WAITING, because field
	 * initializers run before the constructor body.
	 */
	public BasketBall(Texture[] textures, float acc, int index) {
		super(textures[0]);
		_tindex = new IntCounter(0, textures.length - 1, 0.f);
		_acc = acc;
		_textures = textures;
		_ballIndex = index;
		this._z = 0;
		this.unitspeed = 4;

		this._ballstat = STAT_FALLING;
	}

	protected int _ballstat = STAT_WAITING; // 0,flying;1,falling;2,fall after
											// fly;3,waiting

	public static final int STAT_FLYING = 0;
	public static final int STAT_FALLING = 1;
	public static final int STAT_FALL_FLYING = 2;
	public static final int STAT_WAITING = 3;

	protected double unitspeed = 0;
	protected boolean stop = false;

	protected float lastspeedx = 0;
	protected float lastspeedy = 0;
	protected float lastspeedz = 0;
	protected float lastx = 0;
	protected float lasty = 0;
	protected float lastz = 0;

	private int collide = 0;

	public void collide() {
		collide++;
	}

	//default roll
	private IntCounter _tindex;
	//y acc;
	private float _acc;
	/**
	 * Holds MASK_X, MASK_Y and MASK_Z bits, and an axis moves only while its bit is set. stopAll
	 * clears every bit but keeps the stored speeds, while stopX, stopY and stopZ also zero that
	 * axis's speed.
	 */
	private int _speedMask;
	
	public static final int MASK_NONE = 0x00;
	public static final int MASK_X = 0x01;
	public static final int MASK_Y = 0x02;
	public static final int MASK_Z = 0x04;
	public static final int MASK_ALL = 0x07;

	public boolean isFalling() {
		return _ballstat == STAT_FALLING;
	}

	public int getStat() {
		return _ballstat;
	}

	public boolean isInBasketryArea() {
		return _inbasketryArea;
	}

	public boolean isMoving() {
		return _speedMask > 0;
	}

	public boolean isWaiting() {
		return _ballstat == STAT_WAITING;
	}

	/**
	 * Sets the velocity, enables all three axes, clears the hit count, stop flag and rim-area
	 * flag, and leaves the ball in STAT_FLYING.
	 */
	public void prepareShooting(float speedx, float speedy, float speedz) {
		setSpeed(speedx, speedy, speedz);
		startAll();
		collide = 0;
		_ballstat = STAT_WAITING;
		stop = false;
		_inbasketryArea = false;
		_ballstat = STAT_FLYING;
	}

	/**
	 * Restores what saveSnap writes, plus height and width; speeds, movement mask and skin index
	 * keep their current values.
	 */
	public void restoreSnap(BallSnap snap) {
		_ballstat = snap.flystat;
		stop = snap.stop;

		_x = snap.left;
		_y = snap.top;
		_z = snap.depth;

		lastx = snap.lastx;
		lasty = snap.lasty;
		lastz = snap.lastz;
		lastspeedx = snap.lastspeedx;
		lastspeedy = snap.lastspeedy;
		lastspeedz = snap.lastspeedz;

		collide = snap.collide;

		this.height = snap.height;
		this.width = snap.width;
	}

	public void saveSnap(BallSnap snap) {
		snap.flystat = _ballstat;
		snap.stop = stop;

		snap.left = _x;
		snap.top = _y;
		snap.depth = _z;

		snap.lastx = lastx;
		snap.lasty = lasty;
		snap.lastz = lastz;
		snap.lastspeedx = lastspeedx;
		snap.lastspeedy = lastspeedy;
		snap.lastspeedz = lastspeedz;

		snap.collide = collide;

	}

	/**
	 * x and z move at constant speed. y uses the average of the old and new speed, which is exact
	 * under constant acceleration: speedy 10, acc 2, dt 1 gives a new speed of 12 and a move of
	 * (10+12)/2 = 11.
	 */
	private void updateMoving(float dt) {
		if ((_speedMask & MASK_X) > 0) {
			_x += _speedx * dt;
		}
		if ((_speedMask & MASK_Z) > 0) {
			_z += _speedz * dt;
		}
		if ((_speedMask & MASK_Y) > 0) {
			float tempY = _speedy + _acc * dt;
			float deltaY = (_speedy + tempY) * dt * 0.5f;
			_speedy = tempY;
			_y += deltaY;
		}
	}

	private void updateRotate(float dt) {
		_tindex.update(dt);
	}

	/**
	 * Same integration as updateMoving but never moves along z.
	 */
	private void updateWaiting(float dt) {
		if ((_speedMask & MASK_X) > 0) {
			_x += _speedx * dt;
		}
		if ((_speedMask & MASK_Y) > 0) {
			float tempY = _speedy + _acc * dt;
			float deltaY = (_speedy + tempY) * dt * 0.5f;
			_speedy = tempY;
			_y += deltaY;
		}

	}

	/**
	 * update fall, rebonse, stop logic
	 * 
	 * @param dt
	 * @param touching
	 */
	public void update(float dt, boolean touching) {
		// With no axis enabled nothing rolls or moves. A waiting ball neither rolls nor moves in
		// depth, and it stays still while touching is true.
		if (_speedMask == MASK_NONE) {
			return;
		}
		if (_ballstat != STAT_WAITING) {
			updateRotate(dt);
			updateMoving(dt);
		} else if (!touching) {
			updateWaiting(dt);
		}
	}

	// for quiker calculation
	public void clearNorm() {
		// -1 marks the cached norm as not computed, since a real norm is never negative.
		_tempNorm = -1;
	}

	public int getCollide() {
		return collide;
	}

	public float getLastspeedx() {
		return lastspeedx;
	}

	public float getLastspeedy() {
		return lastspeedy;
	}

	public float getLastspeedz() {
		return lastspeedz;
	}

	public float getLastx() {
		return lastx;
	}

	public float getLasty() {
		return lasty;
	}

	public float getLastz() {
		return lastz;
	}

	public float getNorm() {
		return _tempNorm;
	}

	public void getSpeed(Vector3d out) {
		out.set(_speedx, _speedy, _speedz);
	}

	public float getSpeedx() {
		return _speedx;
	}

	public float getSpeedy() {
		return _speedy;
	}

	public float getSpeedz() {
		return _speedz;
	}

	public double getUnitspeed() {
		return unitspeed;
	}

	public boolean isStop() {
		return stop;
	}

	public boolean isStopX(){
		return (_speedMask & MASK_X) == 0;
	}
	
	public boolean isStopY(){
		return (_speedMask & MASK_Y) == 0;
	}
	
	public boolean isStopZ(){
		return (_speedMask & MASK_Z) == 0;
	}
	
	/**
	 * Replaces the whole mask. startX, startY and startZ instead OR in one bit, and none of them
	 * restore a speed zeroed by a stop call.
	 */
	public void startAll(){
		_speedMask = MASK_ALL;
	}

	public void startX(){
		_speedMask |= MASK_X;
	}
	
	public void startY(){
		_speedMask |= MASK_Y;
	}
	
	public void startZ(){
		_speedMask |= MASK_Z;
	}

	public void stopAll(){
		_speedMask = MASK_NONE;
	}

	public void stopRolling() {
		_tindex.setSpeed(0);
	}

	public void stopX(){
		_speedMask &= (~MASK_X);
		_speedx = 0;
	}
	
	public void stopY(){
		_speedMask &= (~MASK_Y);
		_speedy = 0;
	}
	
	public void stopZ(){
		_speedMask &= (~MASK_Z);
		_speedz = 0;
	}
	

	public void setCollide(int collide) {
		this.collide = collide;
	}

	public void setInBasketryArea(boolean b) {
		_inbasketryArea = b;
	}

	public void setLastspeedx(float lastspeedx) {
		this.lastspeedx = lastspeedx;
	}

	public void setLastspeedy(float lastspeedy) {
		this.lastspeedy = lastspeedy;
	}

	public void setLastspeedz(float lastspeedz) {
		this.lastspeedz = lastspeedz;
	}

	public void setLastx(float lastx) {
		this.lastx = lastx;
	}

	public void setLasty(float lasty) {
		this.lasty = lasty;
	}

	public void setLastz(float lastz) {
		this.lastz = lastz;
	}

	public void setNorm(float norm) {
		_tempNorm = norm;
	}

	/**
	 * carefull, only set x, y, z, ignore texturebounds
	 */
	@Override
	public void setPosition(float x, float y, float z) {
		this._x = x;
		this._y = y;
		this._z = z;
	}

	public void setPosition(Point3d point) {
		this._x = (float) point.x;
		this._y = (float) point.y;
		this._z = (float) point.z;
	}

	public void setRollingSpeed(float speed) {
		_tindex.setSpeed(speed);
	}

	public void setSkinIndex(int i) {
		_tindex.setValue(i);
	}

	public void setSpeed(float speedx, float speedy, float speedz) {
		_speedx = speedx;
		_speedy = speedy;
		_speedz = speedz;
	}

	public void setSpeed(Vector3d speed) {
		_speedx = (float) speed.x;
		_speedy = (float) speed.y;
		_speedz = (float) speed.z;
	}

	public void setSpeedx(float speedx) {
		this._speedx = speedx;
	}

	public void setSpeedy(float speedy) {
		this._speedy = speedy;
	}

	public void setSpeedz(float speedz) {
		this._speedz = speedz;
	}

	public void setStat(int ballstat) {
		_ballstat = ballstat;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	/**
	 * Basketry.doRebonse compares getLasty with the current y to detect a downward pass through
	 * the rim plane, so this must run before the ball moves in a frame.
	 */
	public void takeSnap() {
		lastspeedx = _speedx;
		lastspeedy = _speedy;
		lastspeedz = _speedz;
		lastx = _x;
		lasty = _y;
		lastz = _z;
	}
	
	
	public void drawing(GameContext context, Canvas canvas) {
		_texture = _textures[_tindex.getValue()];
		canvas.save();

		// When scaled, the offset is applied after the scale so it is scaled as well. Unscaled, a
		// single translation gives the same result. save and restore keep these transforms from
		// affecting later draws.
		if (_scalex != 1.f || _scaley != 1.f) {
			canvas.translate(_x, _y);
			canvas.scale(_scalex, _scaley);
			canvas.translate(offsetx, offsety);

		} else {
			canvas.translate(_x + offsetx, _y + offsety);
		}

		canvas.drawBitmap(_texture._bitmap, 0, 0, context.getPaint());
		canvas.restore();
	}

}
