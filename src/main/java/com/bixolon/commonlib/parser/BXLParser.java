/*
 * Java side of a native data parser. The constructors create the native parser, and
 * RegisterCallback stores a listener and then registers for native callbacks. The public methods
 * ending in CB pass each event unchanged to that listener. While no listener is registered, those
 * forwarding methods return without doing anything. Every other operation is native and comes in
 * two forms, one with a port id and one without.
 */
package com.bixolon.commonlib.parser;

public class BXLParser
{
	public interface CallBackFunc{
		void onPrinterAsbCB (int PortId, byte[] data, int offset);
		void onPrinterDataCB(int PortId, byte[] buf, int len);
		void onSmartCardDataCB(int PortId, byte[] data, int len);
		void onPrinterPowerStatusCB(int PortId, byte[] data, int len);
		void onReceiveBgateAlarmCB(int PortId, int AlarmType, int AlarmData1, int AlarmData2);
		void onReceiveBgatePnPCB(int PortId, int len, byte[] data);
	};
	
	/**
	 * Stays 0 unless the two-argument constructor sets it. RegisterCallback passes it to the
	 * native side even when it is 0.
	 */
	public int deviceId = 0;
	
	/**
	 * Null until RegisterCallback runs; each forwarding method checks it before calling.
	 */
	private CallBackFunc CallBack = null;
	
	public BXLParser (int Type)
	{
		CreateParser(Type);
	}
	
	public BXLParser (int Type, int Id)
	{
		// Assigned before CreateParser, so the same id reaches both parser creation and the later
		// callback registration.
		deviceId = Id;
		CreateParser(Type, deviceId);
	}
	
	/**
	 * Stores the listener first and then registers natively with deviceId. Calling this again
	 * replaces the listener.
	 */
	public void RegisterCallback(CallBackFunc callback)
	{
		CallBack = callback;
		RegisterNativeCallback(deviceId);
	}
	
	public void PrinterAsbCB (int PortId, byte[] data, int offset)
	{
		if(CallBack == null) return;
		CallBack.onPrinterAsbCB(PortId, data, offset);
	}
	
	public void PrinterDataCB(int PortId, byte[] buf, int len) {
		if(CallBack == null) return;
		CallBack.onPrinterDataCB(PortId, buf, len);
	}
	
	public void SmartCardDataCB(int PortId, byte[] data, int len) {
		if(CallBack == null) return;
		CallBack.onSmartCardDataCB(PortId, data, len);
	}
	
	public void PrinterPowerStatusCB(int PortId, byte[] data, int len) {
		if(CallBack == null) return;
		CallBack.onPrinterPowerStatusCB(PortId, data, len);
	}
	
	public void ReceiveBgateAlarmCB(int PortId, int AlarmType, int AlarmData1, int AlarmData2)
	{
		if(CallBack == null) return;
		CallBack.onReceiveBgateAlarmCB(PortId, AlarmType, AlarmData1, AlarmData2);
	}
	
	public void ReceiveBgatePnPCB(int PortId, int len, byte[] data)
	{
		if(CallBack == null) return;
		CallBack.onReceiveBgatePnPCB(PortId, len, data);
	}
	
	public native void SetAsbMode(boolean Enable, int PortId);
	public native boolean GetAsbMode(int PortId);
	
	public native void SetAsbMode(boolean Enable);
	public native boolean GetAsbMode();
	
	public native void SetSmartCardEnable(int Enable, int PortId);
	public native int GetSmartCardEnable(int PortId);
	
	public native void SetSmartCardEnable(int Enable);
	public native int GetSmartCardEnable();
	
	
	public native void DataParser(byte[] data, int len);
	public native void DataParser(byte[] data, int len, int PortId);
	
	public native void CreateParser (int Type, int PortId);
	public native void CreateParser(int Type);
	
	public native void RegisterNativeCallback();
	public native void RegisterNativeCallback(int PortId);
	
	public native void DeleteParser (int PortId);
	public native void DeleteParser();	
}
