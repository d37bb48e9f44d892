/*
 * Holds a level's time limit, target score and a queue of timed actions. Actions are taken from a
 * pool of used ones and chained so each starts from the previous target. getAction hands them out
 * one at a time as play time advances, and spent actions go back to the pool.
 */
package com.melverio.basketball.level;

import com.melverio.game.cache.ListBuffer;

import java.util.Iterator;

public class GameLevel{

	protected int _time = 0;
	protected int _targetscore = 0;
	
	public int _index = -1;
	protected Action crtAction = null;
	protected ListBuffer<Action> actions = new ListBuffer<Action>(20);
	protected ListBuffer<Action> usedActions = new ListBuffer<Action>(20);

	public Action createAction(float[] aConfig, float from){
		// A pooled Action is reused when the pool yields one, otherwise a new one is built; config
		// seconds become milliseconds, so {10, 4.8, 0} yields start 10000 and lasting 4800.
		Action action = usedActions.removeLast();
		if(action == null){
			action = new Action();
		}
		action.reset((long)(aConfig[0] * 1000), (long)(aConfig[1] * 1000), from, aConfig[2]);
		return action;
	}
	public Action currentAction(){
		return crtAction;
	}
	
	/**
	 * The current action is kept until it finishes. Finished heads and heads ending at or before
	 * offset return to the pool, and the first head ending after offset becomes current.
	 */
	public Action getAction(long offset){
		if(crtAction != null && !crtAction.isFinished()){
			return crtAction;
		}
		while(actions.size() > 0){
			Action head = actions.get(0);
			// With actions ending at 14800 and 19800, offset 15000 pools the first and makes the
			// second current; start times are not compared.
			if(head.isFinished() || offset >= head.getEnding()){
				actions.remove(0);
				usedActions.add(head);
				continue;
			}
			if(offset < head.getEnding()){
				crtAction = head;
				break; 
			}
		}
		return crtAction;
	}
	public int getIndex(){
		return _index;
	}
	public int getTime(){
		return _time;
	}
	public int getTargetScore(){
		return _targetscore;
	}

	public boolean keepRunning(){
		return false;
	}

	public void reloadActions(float[][] actions, int start, int end){
		crtAction = null;
		Iterator<Action> itr = this.actions.iterator();
		while(itr.hasNext()){
			Action action = itr.next();
			usedActions.add(action);
			itr.remove();
		}
		// The first action starts from 0.5 and each later one starts from the previous target.
		float from = 0.5f;
		int index = 0;
		for(int i = start; i < end; i++){
			Action action = createAction(actions[i], from);
			action.setIndex(index++);
			this.actions.add(action);
			from = actions[i][2];
		}
	}

	public void setIndex(int index) {
		_index = index;
	}
	
	public void setScoreTime(int score ,int stime){
		_targetscore = score;
		_time = stime;
	}
	

	/**
	 * Pools every queued action up to and including the one with the given index, which becomes
	 * current; if none matches, the queue is emptied and current stays null.
	 */
	public void gotoAction(int index, float from, int time) {
		crtAction = null;
		Iterator<Action> itr = actions.iterator();
		while(itr.hasNext()){
			Action anAction = itr.next();
			usedActions.add(anAction);
			itr.remove();
			if(anAction.getIndex() == index){
				crtAction = anAction;
				return;
			}
		}
	}
}
