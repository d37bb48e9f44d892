/*
 * Describes one image asset: its file name, its width and height, and a grid of row by col tiles
 * that splits the image into equal cells.
 */
package com.melverio.game.model3d;

import android.graphics.Bitmap;

public class Texture {
	public String name;
	
	public int textureIndex = 0;
	
	public boolean _loadonstart;
	
	public float width = 0;
	
	public float height = 0;
	
	public int row = 1;
	
	public int col = 1;
	
	public Bitmap _bitmap;
	public TextureParameters _parameter;
	public boolean isLoaded;

	
	public Texture(String name, float width, float height){
		this.name = name;
		this.width = width;
		this.height = height;
		_loadonstart = true;
    }
	
	public Texture(String name, float width, float height, boolean loadstart){
		this.name = name;
		this.width = width;
		this.height = height;
		_loadonstart = loadstart;
    }
	
	/**
	 * x becomes row and y becomes col, so the grid is x rows by y columns.
	 */
	public Texture(String name, float width, float height, int x, int y){
		this(name,width,height);
        row = x;
        col = y;
    }
	
	public float getWidth(){
		return width;
	}
	
	public float getHeight(){
		return height;
	}
	
	/**
	 * Width of one tile: width 256 with col 4 gives 64.
	 */
	public float getSplitWidth(){
		return (width / col);
	}
	
	public float getSplitHeight(){
		return (height / row);
	}
	
	/**
	 * Replaces the given size with the bitmap's pixel size.
	 */
	public void init(Bitmap bitmap){
		_bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
	
	public void setTiles(int mrow, int mcol){
		row = mrow;
		col = mcol;
	}
	
}
