package com.bixolon.commonlib.emul;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the printer maker's SDK class DisplayEmul, which can't be had: only the members that
 * the fenvilia POSPrinter calls. It collects customer-display command bytes in a buffer. Each Add
 * method returns the number of bytes it added, 0 when its arguments are out of range.
 * The callers show only the "ESC I" prefix of the image commands; the function letters after it
 * ('D' display, 'C' clear one, 'A' clear all, and 'S' store in BCDImage) are this stand-in's own.
 */
public class DisplayEmul {
	private static final byte ESC	= 0x1B;
	private static final byte FF	= 0x0C;
	private static final byte CR	= 0x0D;

	private static final DisplayEmul instance = new DisplayEmul();

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	/**
	 * A shared object; callers clear it before use.
	 */
	public static DisplayEmul getInstance() {
		return instance;
	}

	public void BufferClear() {
		buffer.reset();
	}

	public int BufferSize() {
		return buffer.size();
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
	 * ESC = n: route the following bytes to device n.
	 */
	public int AddESCEqual_SelectDevice( byte n ) {
		return add( new byte[] { ESC, '=', n } );
	}

	/**
	 * ESC @: initialize the display.
	 */
	public int AddESCAt_Initialize() {
		return add( new byte[] { ESC, '@' } );
	}

	/**
	 * FF: clear the screen.
	 */
	public int AddFF_ClearScreen() {
		return add( new byte[] { FF } );
	}

	/**
	 * Appends the first length bytes of data as they are.
	 */
	public int PushBack( byte[] data, int length ) {
		if( data == null || length < 0 || length > data.length )
			return 0;
		buffer.write( data, 0, length );
		return length;
	}

	/**
	 * ESC Q A d1...dn CR writes the upper line, ESC Q B d1...dn CR the lower one. Line 0 is the
	 * upper line and 1 the lower; only the first length characters of data are written.
	 */
	public int AddESCQ_WriteCharacters( int line, String data, int length ) {
		if( data == null || line < 0 || line > 1 || length < 0 || length > data.length() )
			return 0;
		byte[] text = data.substring( 0, length ).getBytes();
		int count = add( new byte[] { ESC, 'Q', (byte) ( line == 0 ? 'A' : 'B' ) } );
		buffer.write( text, 0, text.length );
		return count + text.length + add( new byte[] { CR } );
	}

	/**
	 * ESC I 'D' n a oL oH: show stored image n with alignment a at offset o.
	 */
	public int AddESCI_ImageDisplay( int image, int align, int offset ) {
		if( image < 0 || image > 255 || align < 0 || align > 255 || offset < 0 || offset > 0xFFFF )
			return 0;
		return add( new byte[] { ESC, 'I', 'D', (byte) image, (byte) align,
				(byte) ( offset & 0xFF ), (byte) ( offset >> 8 ) } );
	}

	/**
	 * ESC I 'A': delete every stored image.
	 */
	public int AddESCI_ImageClearAll() {
		return add( new byte[] { ESC, 'I', 'A' } );
	}

	/**
	 * ESC I 'C' n: delete stored image n.
	 */
	public int AddESCI_ImageClear( int image ) {
		if( image < 0 || image > 255 )
			return 0;
		return add( new byte[] { ESC, 'I', 'C', (byte) image } );
	}

	private int add( byte[] command ) {
		buffer.write( command, 0, command.length );
		return command.length;
	}
}
