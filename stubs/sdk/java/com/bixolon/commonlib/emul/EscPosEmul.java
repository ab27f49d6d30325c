package com.bixolon.commonlib.emul;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the printer maker's SDK class EscPosEmul, which can't be had: only the members that
 * BluetoothLEService and the fenvilia POSPrinter call. It collects ESC/POS command bytes in a
 * buffer. Each Add method returns the number of bytes it added, 0 when its arguments are out of
 * range.
 */
public class EscPosEmul {
	private static final byte ESC	= 0x1B;
	private static final byte GS	= 0x1D;
	private static final byte US	= 0x1F;

	private static final EscPosEmul instance = new EscPosEmul();

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public EscPosEmul() {
	}

	/**
	 * A shared object; callers clear it before use.
	 */
	public static EscPosEmul getInstance() {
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
	 * GS V m: cut the paper, m as given (0 full cut, 1 partial cut).
	 */
	public int AddBSV_Cutting( byte m ) {
		return add( new byte[] { GS, 'V', m } );
	}

	/**
	 * ESC p m t1 t2: pulse drawer pin m, on for t1 and off for t2 (units of 2 ms, 0 to 255).
	 */
	public int AddESCp_GeneratePulse( byte m, int on, int off ) {
		if( on < 0 || on > 255 || off < 0 || off > 255 )
			return 0;
		return add( new byte[] { ESC, 'p', m, (byte) on, (byte) off } );
	}

	/**
	 * US US k: ask the printer to drop the Bluetooth LE link.
	 */
	public int AddUSUSk_BluetoothLeDisconnection() {
		return add( new byte[] { US, US, 'k' } );
	}

	/**
	 * US US g 1: ask for the Bluetooth LE connection interval. The callers show only the US US g
	 * prefix; the selector 1 is this stand-in's own choice.
	 */
	public int AddUSUSg_GetConnectionInterval() {
		return add( new byte[] { US, US, 'g', 1 } );
	}

	/**
	 * US US g 2: ask for the Bluetooth LE MTU size. The selector 2 is this stand-in's own choice.
	 */
	public int AddUSUSg_GetMtuSize() {
		return add( new byte[] { US, US, 'g', 2 } );
	}

	private int add( byte[] command ) {
		buffer.write( command, 0, command.length );
		return command.length;
	}
}
