package org.utils.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PictureUtils {
	public static native byte[] nativegetByteArray(String path);
	public static native void ScalePictureCallback();
	
	public static void saveBitmap(Bitmap bitmap,String key) {
	}
	
	public static void ScalePictureCallbackJava(Handler handler){
		handler.post(new Runnable() {
			@Override
			public void run() {
				ScalePictureCallback();
			}
		});
	}
	
	/**
	 * Decodes the first len bytes of data on a new thread and scales both sides by scalerNum, e.g.
	 * 200x100 at 0.5 gives 100x50. Writes to <writable>/img/<path><extension>, replacing any old
	 * file. After a decode the game is called back on the main looper, whether the write worked or not.
	 */
	public static void bitmapScaleByPathOnThread(final String path,final String extension,final byte[] data,final int len , final float scalerNum){
		final Handler handler = new Handler(Cocos2dxHelper.getActivity().getMainLooper());
		Log.i("PictureUtils", "bitmapScaleByPathOnThread: " + path + extension );
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This thread gets its own looper. Each branch quits it before Looper.loop(), so the
				// loop returns and the thread ends.
				Looper.prepare();
				Log.i("PictureUtils", "bitmapScaleByPathOnThread:" + "start");
				Log.v("PictureUtils", "data"+data+"len"+Integer.toString(len));
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, len);
				
				if(bitmap == null)
				{
					Log.e("PictureUtils", "bitmap"+": null picture" + " :" +path);
					// A failed decode reports right away on this worker thread, not through the
					// handler.
					ScalePictureCallback();
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
				else
				{
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					
				        Matrix matrix = new Matrix();
				        matrix.postScale(scalerNum, scalerNum);
				        Bitmap resizedBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				        
				     
				        Log.v("PictureUtils",  "saveBitmap: " + Cocos2dxHelper.getCocos2dxWritablePath() + "/img/" + path+extension);
				        File f = new File(Cocos2dxHelper.getCocos2dxWritablePath() + "/img/" + path+extension);
				        
				        if (f.exists()) {
				        	f.delete();
				        	Log.v("PictureUtils",  "delete pic" + path);
				        }
						FileOutputStream fOut = null;
						try {
							fOut = new FileOutputStream(f);
							// 100代表不压缩，80代表压缩20%
							if(extension.indexOf(".png") != -1)
								{
								
									// PNG is lossless, so the 90 quality value only affects JPEG.
									if(resizedBmp.compress(Bitmap.CompressFormat.PNG, 90, fOut))
									{
										fOut.flush();
										fOut.close();
									}
									
								}
							else
								{
									if(resizedBmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut))
									{
										fOut.flush();
										fOut.close();
									}
									
								}
							
							// Both bitmaps are unusable after recycle, so nothing may touch them
							// past this point.
							bitmap.recycle();
							resizedBmp.recycle();
				
							
							
							} 
						catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
						finally{
							// The stream is closed and the game called back whether the write worked or not.
							closeQuietly(fOut);
							ScalePictureCallbackJava(handler);
							Looper.myLooper().quitSafely();
							Looper.loop();
						}
				}
			}
		}).start();
	}
	/**
	 * Synchronous variant that reads <path>_bigImg<extension> and writes the scaled result to
	 * <path><extension>. Every callback runs on the calling thread, once per call.
	 */
	public static void bitmapScaleByPath(String path,String extension , float scalerNum){
		
		Log.i("PictureUtils", "bitmapScaleByPath: " + path + extension );
		FileInputStream inputStream = null;
		
		
		try {
			inputStream = new FileInputStream(Cocos2dxHelper.getCocos2dxWritablePath()+"/img/"+path+"_bigImg"+extension);
			
		} 
		catch (IOException e) {
			e.printStackTrace();
			
		}
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		closeQuietly(inputStream);
		
		if(bitmap == null)
			{
				Log.e("PictureUtils", "bitmap"+": null picture" + " :" +path);
				ScalePictureCallback();
			}
		else
		{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			
		        Matrix matrix = new Matrix();
		        matrix.postScale(scalerNum, scalerNum);
		        Bitmap resizedBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		        
		     
		        Log.i("PictureUtils",  "saveBitmap: " + Cocos2dxHelper.getCocos2dxWritablePath() + "/img/" + path);
		        File f = new File(Cocos2dxHelper.getCocos2dxWritablePath() + "/img/" + path+extension);
		        
		        if (f.exists()) {
		        	Log.i("PictureUtils", "delete file: " + Cocos2dxHelper.getCocos2dxWritablePath() + "/" + path);
		        	f.delete();
		        }
				FileOutputStream fOut = null;
				try {
					fOut = new FileOutputStream(f);
					// 100代表不压缩，80代表压缩20%
					if(extension.indexOf(".png") != -1)
						{
						
							if(resizedBmp.compress(Bitmap.CompressFormat.PNG, 90, fOut))
							{
								fOut.flush();
								fOut.close();
							}
							
						}
					else
						{
							if(resizedBmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut))
								{
									fOut.flush();
									fOut.close();
								}
							
						}
					
						
					
						bitmap.recycle();
						resizedBmp.recycle();
					} 
				catch (FileNotFoundException e) {
					e.printStackTrace();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
				finally{
					closeQuietly(fOut);
					ScalePictureCallback();
				}
		}
		
		
	}

	private static void closeQuietly(Closeable stream){
		if(stream != null)
		{
			try {
				stream.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
