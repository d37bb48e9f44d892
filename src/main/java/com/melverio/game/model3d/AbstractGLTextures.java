/*
 * Keeps an array of Texture descriptors and loads their bitmaps from the app's assets on demand. A
 * subclass supplies the descriptors through initPreloading, which must run before loadTextures,
 * assureLoaded, getGLTexture or release, since each of them reads the textures array. A load is
 * skipped while a texture still holds an unrecycled bitmap, and release recycles every bitmap so
 * the next load decodes it again. Asset lookup tries imagePath first and then the PUBIMGS folder.
 */
package com.melverio.game.model3d;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractGLTextures {

	public static final int GROUP_DEFAULT = 0;
	public static final String PUBIMGS = "imgs/";
	
	public static final String HIDDEN = "hidden/";
	public static final String IMAGE_800 = "imgs_800_480/";
	
	
	
	protected Resources resource = null;
	protected int[] gltextures = null;
	
	protected Texture[] textures = null;
	protected String imagePath = "imgs/";

	
	public AbstractGLTextures(Resources resource, String path, int numOfTexture) {
		this.resource = resource;
		this.imagePath = path;
		gltextures = new int[numOfTexture];
	}

	protected abstract void initLoadingPreffer(Texture[] textures); 
	
	/**
	 * Keeps the given array itself and writes each element's position into its textureIndex, so
	 * getGLTexture(i) returns the texture whose textureIndex is i.
	 */
	protected void initPreloading(Texture[] textures){
		int length = textures.length;
		this.textures = textures;
		for (int i = 0; i < length; i++) {
			textures[i].textureIndex = i;
		}
	}
	
	
	/**
	 * Only textures flagged _loadonstart are loaded here; a read failure is printed and leaves the
	 * bitmap as it was.
	 */
	protected void assureLoaded(int index){
		Texture texture = textures[index];
		if(texture._loadonstart){
			if(texture._bitmap == null || texture._bitmap.isRecycled()){
				try {
					texture._bitmap = perseBitmap(resource.getAssets(), texture);	
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	public Texture getGLTexture(int index){
		return textures[index];
	}
	
	/**
	 * assureLoaded catches IOException itself, so the loads shown here do not raise one.
	 */
	public void loadTextures() throws IOException {

		int length = textures.length;
		for (int i = 0; i < length; i++) {
			assureLoaded(i);
		}

	}
	
	/**
	 * Unlike assureLoaded, this loads the bitmap whatever _loadonstart says.
	 */
	public void loadedTexutre(Texture texture){
		if(texture._bitmap == null || texture._bitmap.isRecycled()){
			try {
				texture._bitmap = perseBitmap(resource.getAssets(), texture);	
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// Opens the image from imagePath, falling back to the public image folder.
	protected Bitmap perseBitmap(AssetManager am, Texture texture) throws IOException{
		InputStream is = null;
		try {
			is = am.open(imagePath + texture.name);
			if (is == null) {
				is = am.open(PUBIMGS + texture.name);
			}
		} catch (Exception e) {
			is = am.open(PUBIMGS + texture.name);
		}

		BufferedInputStream bufferedIs = new BufferedInputStream(is,
				8 * 1024);

		// decodeStream returns null for data it cannot decode, and callers store that null as the
		// texture's bitmap.
		Bitmap bitmap = BitmapFactory.decodeStream(bufferedIs);

		bufferedIs.close();

		return bitmap;
	}
	
	public abstract void prepareLoading();
	

	public void release() {
		int length = textures.length;
		for (int i = 0; i < length; i++) {
			Texture texture = textures[i];
			if(texture._bitmap != null){
				texture._bitmap.recycle();
			}
			
			texture._bitmap = null;
		}
	}
	
	public void releaseTexture(Texture texture) {
		try{
			if(texture._bitmap != null){
				texture._bitmap.recycle();
			}
			texture._bitmap = null;
		}catch(Exception e){
			
		}
		
	}
	
}
