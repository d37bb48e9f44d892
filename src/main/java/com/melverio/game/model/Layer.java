/*
 * Abstract base for a screen layer of a given width and height, bound to a GameContext. Subclasses
 * supply update and reset and may override drawing, which does nothing here.
 */
package com.melverio.game.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.basketball.GLTextures800;
import com.melverio.basketball.GameContext;
import com.melverio.game.cache.ListBuffer;

public abstract class Layer{  
    
    protected Rect rect = null;

    protected  ListBuffer<DrawAble>[] allareas = null;
    
    protected GLTextures800 _gltextures = null;
    
    protected GameContext gamecontext;

    protected float _width = 0;
    protected float _height = 0;

    public Layer(GameContext gamecontext, float w, float h){
    	this.gamecontext = gamecontext;
        rect = new Rect();
        _gltextures = gamecontext._gltextures;

        _width = w;
        _height = h;
    }

    /**
     * create to drawable
     */
    public DrawAble createDrawable(int id){
    	// Wraps the texture that the context's texture set returns for id; that set was read once,
    	// when the layer was built.
    	return new DrawAble(_gltextures.getGLTexture(id));
    }


    public abstract void update(GameContext contect);
    
    public abstract void reset();
    
    public void drawing(Canvas canvas){}
}
