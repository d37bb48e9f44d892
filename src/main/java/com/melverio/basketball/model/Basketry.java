package com.melverio.basketball.model;

import android.util.FloatMath;

import com.melverio.basketball.view.BallLayer;
import com.melverio.game.model.Drawable3d;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.perspective.Vector3d;

/**
 * Rim modelled as a horizontal circle of radius _radiusD around its position. A ball touches it
 * when its center is within 57 of the nearest rim point.
 */
public class Basketry extends Drawable3d implements IObject3d {

	protected double _radiusD = 0;
	protected double zgap = 0;

	private Point3d _basketryCenter;
	private Point3d _ballCenter;
	private Vector3d _projection;
	
	private Point3d _ballProj;// for reuse, save for the y
	private Point3d _focus;
	
	// speed
	private Vector3d _ballSpeed;
	private Vector3d _gravitySpeed;
	private Vector3d _rebounceSpeed;
	private Vector3d _acc;
	
	// cross product
	private Vector3d _crossRadius;// from focus to ball
	private Vector3d _gravityNorm;
	
	private Vector3d _basketryUp;
	

	// set when the position changes
	private boolean _ditry;

	

	private BallLayer _balllayer;

	public Basketry(double director, BallLayer layer) {
		_radiusD = director;
		_balllayer = layer;
		
		_ballProj = new Point3d();
		_acc = new Vector3d();
		_basketryCenter = new Point3d();
		_ballCenter = new Point3d();
		_projection = new Vector3d();
		_ballSpeed = new Vector3d();
		_gravitySpeed = new Vector3d();
		_rebounceSpeed = new Vector3d();
		_focus = new Point3d();
		_crossRadius = new Vector3d();
		_gravityNorm = new Vector3d();
		
		_basketryUp = new Vector3d(0, -1, 0);
	}

	/***
	 * check ball is cross with basketry; set the focus and crossRadius
	 * 
	 * @param ball
	 * @return
	 */
	private boolean checkCross(BasketBall ball) {
		boolean touch = false;

		// check y coordinate first
		float ball_y = ball.getY();
		// A cheap box test on y and x rejects far balls before any vector math.
		float top = _y - 57;
		if (ball_y < top) {
			ball.setInBasketryArea(false);
			return false;
		}
		if (ball_y > _y + 57) {
			ball.setInBasketryArea(false);
			return false;
		}
		
		// check x coordinate second
		float ball_x = ball.getX();
		if (ball_x < (float) (_x - _radiusD - 57)) {
			ball.setInBasketryArea(false);
			return false;
		}
		
		if (ball_x > (float) (_x + _radiusD + 57)) {
			ball.setInBasketryArea(false);
			return false;
		}
		
		getCenter(_basketryCenter);
		ball.getCenter(_ballCenter);
		_ballProj.set(_ballCenter);
		// Moves the ball onto the rim plane so the projection is horizontal.
		_ballProj.set(1, _y);// set y to basketry center y
		_projection.sub(_ballProj, _basketryCenter);

		// get the projection, then get the focuses
		float projdir = getProjectNorm(_projection);// dir +
		if (projdir < _radiusD) {
			ball.setInBasketryArea(true);
			//check interior decor first
			if (projdir < _radiusD - 57) {
				return false;
			}
		}
		else {
			ball.setInBasketryArea(false);
		}

		// Stretches the projection to length _radiusD, so _focus is the nearest rim point. For
		// example, radius 100 and projdir 50 give a scale of 2.
		_projection.scale(_radiusD / projdir);
		_focus.add(_basketryCenter, _projection);

		// set the crossRadius, and the focus, reuse projection
		_crossRadius.sub(_ballCenter, _focus);

		float crossDist = (float) _crossRadius.norm();
		if (crossDist > 57) {
			return false;
		}
		
		// Too close to the rim point for a stable direction, so the ball is pushed up to the top
		// and its y speed is reversed.
		if (crossDist < 4.0f) {
			_crossRadius.set(0, -57, 0);
			ball.setY(top);
			ball.setSpeedy(-ball.getSpeedy());
		} else {
			// The normal gets length 57, which puts the ball exactly at contact distance in
			// doRebonse.
			_crossRadius.scale(57 / crossDist);
		}
		
		return true;
	}

	private float getProjectNorm(Vector3d proj) {
		return FloatMath.sqrt((float) (proj.x * proj.x + proj.z * proj.z));
	}

	/**
	 * Reflects speed across the plane with normal `normed`; crossdirector must be |normed|².
	 * `projection` is overwritten. For example, v=(0,10,0) and n=(0,-57,0) with divisor 3249 give
	 * (0,-10,0), then (0,-5.5,0) after elastic 0.55.
	 */
	public static void rebound(Vector3d speed, Vector3d normed, float crossdirector,
			Vector3d projection, Vector3d out, double elastic) {
		double dot = speed.dot(normed);
		double factor = dot / crossdirector;
		projection.set(normed);
		projection.scale(-2.0 * factor);
		out.add(speed, projection);
		out.scale(elastic);
	}

	/***
	 * compute sliding after cross
	 * 
	 * @param ball
	 * @param dt
	 */
	public void doRebonse(BasketBall ball, float dt) {
		if (checkCross(ball)) {
			ball.collide();

			// reuse _ballCenter for the new ball center
			_ballCenter.add(_focus, _crossRadius); 
			ball.getSpeed(_ballSpeed);
			
			// The ball is placed back at contact distance so it does not stay inside the rim.
			ball.setPosition(_ballCenter);
			// get rebound speed of ball, _acc is scratch space
			rebound(_ballSpeed, _crossRadius, 57 * 57, _acc, _rebounceSpeed, 0.55f);

			//gravity effect;
			
			_gravityNorm.cross(_projection, _basketryUp);
			// The cross product has length _radiusD, so this makes _gravityNorm a unit horizontal
			// tangent.
			_gravityNorm.scale(1 / _radiusD);
			if(ball.isInBasketryArea()){
				//inside of net, rool by gravity
				_gravitySpeed.cross(_gravityNorm, _crossRadius);
			}
			else{
				//outside, push by gravity
				_gravitySpeed.cross(_crossRadius, _gravityNorm);
			}
			_gravitySpeed.scale(4/57f);
			_rebounceSpeed.add(_gravitySpeed);
			
			ball.setSpeed(_rebounceSpeed);
		}
		
		float basketry_y = _y;
		if (ball.isInBasketryArea()) {
			// Up is -y, so this detects the ball passing down through the rim plane since the last
			// snapshot while inside the rim.
			if (ball.getY() > basketry_y && ball.getLasty() <= basketry_y) {
				_balllayer.onShot(ball);
			}
		}
	}

	public double getRadiusD() {
		return _radiusD;
	}

	@Override
	public void setPosition(float x, float y, float z) {
		super.setPosition(x, y, z);
		synBorder();
	}

	public void synBorder() {
		_ditry = true;
	}

}
