/*
 * Holds one timed move from a start value to a target, with a finished flag and an ordinal index
 * that stays -1 until set.
 */
package com.melverio.basketball.level;

public class Action {
	protected long startTime;
	protected long lasting;
	protected long ending;
	protected float moveFrom;
	protected float moveTo;
	protected float movrRange;
	private boolean finished;
	private int index = -1;
	public void finish() {
		finished = true;
	}
	public long getEnding() {
		return ending;
	}
	public float getFrom() {
		return moveFrom;
	}
	public int getIndex(){
		return index;
	}
	public long getLasting() {
		return lasting;
	}
	public float getRange() {
		return movrRange;
	}
	public long getStart() {
		return startTime;
	}
	public float getTo() {
		return moveTo;
	}
	public boolean isFinished(){
		return finished;
	}
	
	/**
	 * Derives ending and range: start 10000, lasting 4800, from 0.5 and to 0 give ending 14800 and
	 * range -0.5. Clearing the finished flag lets a pooled instance be reused.
	 */
	public void reset(long start, long lasting, float from, float to){
		this.startTime = start;
		this.lasting = lasting;
		this.ending = start + lasting;
		this.moveFrom = from;
		this.moveTo = to;
		this.movrRange = to - from;
		this.finished = false;
	}
	
	public void setIndex(int index){
		this.index = index;
	}
}
