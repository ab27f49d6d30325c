package com.bixolon.commonlib.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Most helpers are native, so their library must be loaded before the first call or the JVM throws
 * UnsatisfiedLinkError.
 */
public class BXLHelper {
	
	public static native int Ascii2Int(byte[] data, int length);	
	public static native int Hex2Int(byte[] data,int length);
	public static native byte[] Int2Hex(int value,int length);	
	public static native byte[] Int2Ascii(int value,int length);	
	public static native long Find(byte[] data,int offset,int limit,byte value);
	public static native long Find(String stData,int offset,String tag);
	public static native boolean Compare(byte[] dest,byte[] src,int length);
	public static native boolean Compare(byte[] dest,int offsetdest,int offsetsource,byte[] source,int length);
	public static native byte[] Copy(byte[] src,int length);	
	public static native byte[] Copy(byte[] src,int nSourceLength,int nStartOffset,int nCopyLength);	
	public static native boolean IsAllDigit(String str);
	public static native boolean IsAllAlphaNum(String str);
	public static native boolean IsAllAlpha(String str);	
	public static native boolean IsHexString(String str) ;
	public static native boolean IsHex(String str,boolean silent) ; 
	public static native int ToInt(String str); 
	public static native String Hex2HexStr(byte[] p,int length,boolean is_upper,boolean is_printable);
	public static native byte[] HexStr2Hex(String ds); 	
	public static native double GetVatValue(double total,double divide,double precision);	
	public static native double GetVatValue(double vattotal);
	public static native byte[] Bytes2Hex(final byte[] pBytes,int size,boolean capital);
	/**
	 * Reads a signed byte as unsigned 0..255, the same as x & 0xff; for example (byte)0xF0, which
	 * is -16, becomes 240.
	 */
	public static int byteToUint(byte x) {    
	     return ((int)x) < 0 ? ((int)x) + 256 : (int) x;  
	}
	

	/**
	 * Path and name are joined by plain concatenation, so strFilePath must end with a separator,
	 * for example "/cache/" + "a.png". Failures are only printed and never reach the caller.
	 */
	public static void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath, String filename) {

        File file = new File(strFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        File fileCacheItem = new File(strFilePath + filename);
        OutputStream out = null;

        try {
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);

            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released even when compress throws.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * image must hold width*height*4 bytes of ARGB_8888 pixels, for example 20000 bytes for
     * 100x50; copyPixelsFromBuffer throws if the buffer is shorter.
     */
    public static void SaveBitmapToFileCache(byte[] image, int imageWidth, int imageHeight, String strFilePath, String filename) {
        Bitmap bmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        ByteBuffer buffer = ByteBuffer.wrap(image);
        bmp.copyPixelsFromBuffer(buffer);

        SaveBitmapToFileCache(bmp, strFilePath, filename);
    }
}
