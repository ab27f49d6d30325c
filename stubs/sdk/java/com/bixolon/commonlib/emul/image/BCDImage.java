package com.bixolon.commonlib.emul.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the printer maker's SDK class BCDImage, which can't be had: only the members that
 * the fenvilia POSPrinter calls. It turns a loaded picture into a one-bit raster and wraps it in a
 * customer-display "store image" command. The callers show only the "ESC I" prefix; the layout
 * after it, ESC I 'S' n xL xH yL yH next then rows of (x + 7) / 8 bytes with the leftmost dot in
 * the high bit, is this stand-in's own.
 */
public class BCDImage {
	private static final byte ESC	= 0x1B;

	private static final BCDImage instance = new BCDImage();

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private Bitmap image = null;

	/**
	 * A shared object; callers clear it before use.
	 */
	public static BCDImage getInstance() {
		return instance;
	}

	public void BufferClear() {
		buffer.reset();
	}

	public int BufferSize() {
		return buffer.size();
	}

	/**
	 * Returns a copy of the buffered bytes and leaves the buffer as it is.
	 */
	public byte[] Buffer() {
		return buffer.toByteArray();
	}

	public boolean Load( Bitmap bitmap ) {
		image = bitmap;
		return image != null;
	}

	/**
	 * Decodes the image file at path; false when it cannot be read.
	 */
	public boolean Load( String path ) {
		image = path == null ? null : BitmapFactory.decodeFile( path );
		return image != null;
	}

	/**
	 * Scales the loaded picture to width x height dots (its own size when either is 0 or less)
	 * and adds the store command for image number. A dot is black when its luminance (0 to 255),
	 * raised by maxBrightness, stays below grayThreshold; transparent dots are white. Returns the
	 * number of bytes added, 0 when nothing is loaded or a value is out of range.
	 */
	public int MakeESCI( int number, int width, int height, int next, int grayThreshold, int maxBrightness ) {
		if( image == null || number < 0 || number > 255 || next < 0 || next > 255 )
			return 0;
		Bitmap bitmap = image;
		if( width > 0 && height > 0 )
			bitmap = Bitmap.createScaledBitmap( image, width, height, false );
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if( w > 0xFFFF || h > 0xFFFF )
			return 0;

		int rowBytes = ( w + 7 ) / 8;
		byte[] raster = new byte[rowBytes * h];
		for( int y = 0; y < h; y++ ) {
			for( int x = 0; x < w; x++ ) {
				int pixel = bitmap.getPixel( x, y );
				if( Color.alpha( pixel ) == 0 )
					continue;
				int luminance = ( Color.red( pixel ) * 299 + Color.green( pixel ) * 587
						+ Color.blue( pixel ) * 114 ) / 1000;
				if( luminance + maxBrightness < grayThreshold )
					raster[y * rowBytes + x / 8] |= (byte) ( 0x80 >> ( x % 8 ) );
			}
		}

		byte[] head = { ESC, 'I', 'S', (byte) number, (byte) ( w & 0xFF ), (byte) ( w >> 8 ),
				(byte) ( h & 0xFF ), (byte) ( h >> 8 ), (byte) next };
		buffer.write( head, 0, head.length );
		buffer.write( raster, 0, raster.length );
		return head.length + raster.length;
	}
}
