package com.bixolon.commonlib.emul.barcode;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the printer maker's SDK class PosBarcode, which can't be had: only the members that
 * the fenvilia POSPrinter calls. It collects ESC/POS barcode commands in a buffer: GS k for
 * one-dimensional codes and GS ( k for PDF417, QR Code and DataMatrix. The builders return false,
 * and add nothing, when the data is empty or a size is outside the printer's range.
 */
public class PosBarcode {
	private static final byte ESC	= 0x1B;
	private static final byte GS	= 0x1D;

	// GS ( k symbol selectors
	private static final byte CN_PDF417		= 48;
	private static final byte CN_QRCODE		= 49;
	private static final byte CN_DATAMATRIX	= 54;

	private static final PosBarcode instance = new PosBarcode();

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	/**
	 * A shared object; callers clear it before use.
	 */
	public static PosBarcode getInstance() {
		return instance;
	}

	public void BufferClear() {
		buffer.reset();
	}

	/**
	 * Returns the buffered bytes and empties the buffer.
	 */
	public byte[] PopAll() {
		byte[] data = buffer.toByteArray();
		buffer.reset();
		return data;
	}

	/**
	 * ESC a n: 0 left, 1 centre, 2 right.
	 */
	public int AddBarAlignment( byte n ) {
		buffer.write( new byte[] { ESC, 'a', n }, 0, 3 );
		return 3;
	}

	/**
	 * GS H (HRI position), GS f (HRI font), GS w (module 2 to 6), GS h (height 1 to 255), then
	 * GS k m n d1...dn. The type numbers are the ones POSPrinter passes, in the UnifiedPOS order:
	 * 65 UPC-A, 66 UPC-E, 67 EAN-8, 68 EAN-13, 69 standard 2 of 5, 70 ITF, 71 Codabar, 72 Code 39,
	 * 73 Code 93, 75 Code 128. ESC/POS has no standard 2 of 5, so 69 fails.
	 */
	public boolean Add1DBarcode( int type, String data, int module, int height, int hriPos, int hriFont ) {
		int m;
		switch( type ) {
		case 65: m = 65; break;
		case 66: m = 66; break;
		case 67: m = 68; break;
		case 68: m = 67; break;
		case 70: m = 70; break;
		case 71: m = 71; break;
		case 72: m = 69; break;
		case 73: m = 72; break;
		case 75: m = 73; break;
		default: return false;
		}
		if( data == null )
			return false;
		// Code 128 needs a code set first; B covers printable ASCII.
		if( m == 73 && !data.startsWith( "{" ) )
			data = "{B" + data;
		byte[] d = data.getBytes();
		if( d.length < 1 || d.length > 255 || module < 2 || module > 6 || height < 1 || height > 255
				|| hriPos < 0 || hriPos > 3 || hriFont < 0 || hriFont > 1 )
			return false;

		byte[] head = { GS, 'H', (byte) hriPos, GS, 'f', (byte) hriFont, GS, 'w', (byte) module,
				GS, 'h', (byte) height, GS, 'k', (byte) m, (byte) d.length };
		buffer.write( head, 0, head.length );
		buffer.write( d, 0, d.length );
		return true;
	}

	/**
	 * PDF417: columns (0 auto, up to 30), rows (0 auto, or 3 to 90), module width and row height
	 * (2 to 8), error correction level as '0' to '8' (48 to 56).
	 */
	public boolean AddPDF417( String data, int columns, int rows, int moduleWidth, int rowHeight, int eccLevel ) {
		if( !isValidData( data ) || columns < 0 || columns > 30 || rows < 0 || rows == 1 || rows == 2
				|| rows > 90 || moduleWidth < 2 || moduleWidth > 8 || rowHeight < 2 || rowHeight > 8
				|| eccLevel < 48 || eccLevel > 56 )
			return false;
		addSymbolCommand( CN_PDF417, 'A', columns );
		addSymbolCommand( CN_PDF417, 'B', rows );
		addSymbolCommand( CN_PDF417, 'C', moduleWidth );
		addSymbolCommand( CN_PDF417, 'D', rowHeight );
		addSymbolCommand( CN_PDF417, 'E', 48, eccLevel );
		addSymbolStoreAndPrint( CN_PDF417, data );
		return true;
	}

	/**
	 * QR Code: model '1' or '2' (49, 50), module size 1 to 16, error correction 'L' 'M' 'Q' 'H'
	 * as 48 to 51.
	 */
	public boolean AddQRCode( String data, int model, int moduleSize, int eccLevel ) {
		if( !isValidData( data ) || model < 49 || model > 50 || moduleSize < 1 || moduleSize > 16
				|| eccLevel < 48 || eccLevel > 51 )
			return false;
		addSymbolCommand( CN_QRCODE, 'A', model, 0 );
		addSymbolCommand( CN_QRCODE, 'C', moduleSize );
		addSymbolCommand( CN_QRCODE, 'E', eccLevel );
		addSymbolStoreAndPrint( CN_QRCODE, data );
		return true;
	}

	/**
	 * DataMatrix (ECC 200, size chosen by the printer): module size 2 to 16.
	 */
	public boolean AddDataMatrixPOS( String data, int moduleSize ) {
		if( !isValidData( data ) || moduleSize < 2 || moduleSize > 16 )
			return false;
		addSymbolCommand( CN_DATAMATRIX, 'C', moduleSize );
		addSymbolStoreAndPrint( CN_DATAMATRIX, data );
		return true;
	}

	/**
	 * The store command's two length bytes count the data plus 3.
	 */
	private static boolean isValidData( String data ) {
		return data != null && !data.isEmpty() && data.getBytes().length <= 0xFFFF - 3;
	}

	/**
	 * GS ( k pL pH cn fn params.
	 */
	private void addSymbolCommand( byte cn, char fn, int... params ) {
		int length = 2 + params.length;
		buffer.write( new byte[] { GS, '(', 'k', (byte) length, 0, cn, (byte) fn }, 0, 7 );
		for( int p : params )
			buffer.write( p );
	}

	/**
	 * Stores data in the symbol area (fn 'P') and prints it (fn 'Q').
	 */
	private void addSymbolStoreAndPrint( byte cn, String data ) {
		byte[] d = data.getBytes();
		int length = d.length + 3;
		buffer.write( new byte[] { GS, '(', 'k', (byte) ( length & 0xFF ), (byte) ( length >> 8 ), cn, 'P', '0' }, 0, 8 );
		buffer.write( d, 0, d.length );
		addSymbolCommand( cn, 'Q', '0' );
	}
}
