/*
 * Reads logging settings once, when the class is first initialized, from BxlLog.ini at the root of
 * external storage and passes them to native code. Every method is a native entry point. Each key
 * missing from the file keeps the default assigned before loading. Whether LOG_FILE_NAME has a
 * non-empty value alone decides which InitDebugLog overload runs, so without it the path, sizes,
 * dump settings and delete day are read but never passed on. If the file cannot be opened or read,
 * neither init call nor SetBinaryLogEnable runs, and the failure is logged through LogE.
 */
package com.bixolon.commonlib.log;

import android.os.Environment;

import com.bixolon.commonlib.common.BXLHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class LogService
{
	static
	{
		try
		{
			String FilePath = Environment.getExternalStorageDirectory() + "/BxlLog.ini";
			Properties ini = new Properties();
			
			boolean DebugLogEnable = false;
			boolean FileLogEnable = false;
			boolean BinaryLogEnable = false;
			
			int LogLevel = 0;
			int DumpTx = 0;
			int DumpRx = 0;
			int LogFileSize = 0;
			int DeleteDay = 0;
			
			String LogPath = "/sdcard/bixolon";
			String LogFileName = "";
			
			String temp = "";
		
			// A missing file throws FileNotFoundException, which is an IOException, so control
			// jumps straight to the catch. The stream is closed once load returns or fails.
			try (FileInputStream fis = new FileInputStream(FilePath))
			{
				ini.load(fis);
			}
			temp = ini.getProperty("DEBUG_LOG_ENABLE");
			
			// Only the exact strings TRUE and true turn a flag on; True, 1 or yes leave it false.
			if( temp != null && (temp.equals("TRUE") || temp.equals("true")) )
			{
				DebugLogEnable = true;
			}
			
			temp = ini.getProperty("FILE_LOG_ENABLE");
			if( temp != null && (temp.equals("TRUE") || temp.equals("true")) )
			{
				FileLogEnable = true;
			}
			
			temp = ini.getProperty("LOG_LEVEL");
			// Numeric keys go through BXLHelper.ToInt only when present, so an absent key leaves
			// 0.
			if( temp != null )
				LogLevel = BXLHelper.ToInt(temp);
			
			temp = ini.getProperty("DUMP_TX");
			if( temp != null )
				DumpTx = BXLHelper.ToInt(temp);
				
			temp = ini.getProperty("DUMP_RX");
			if( temp != null )
				DumpRx = BXLHelper.ToInt(temp);
			
			temp = ini.getProperty("LOG_FILE_SIZE");
			if( temp != null )
				LogFileSize = BXLHelper.ToInt(temp);
			
			temp = ini.getProperty("DELETE_DAY");
			if( temp != null )
				DeleteDay = BXLHelper.ToInt(temp);
			
			temp = ini.getProperty("LOG_PATH");
			// An empty value counts as absent and keeps the default path.
			if( temp != null && !temp.isEmpty() )
				LogPath = temp;
			
			temp = ini.getProperty("LOG_FILE_NAME");
			if( temp != null && !temp.isEmpty() )
				LogFileName = temp;
			
			if( LogFileName.isEmpty() )
			{
				//File Path를 지정하지 않음, 기본 설정을 사용
				InitDebugLog(DebugLogEnable, FileLogEnable, LogLevel);
			}
			else
			{
				// DumpTx and DumpRx fill the two dump-size parameters of the nine-argument
				// overload.
				InitDebugLog(DebugLogEnable, FileLogEnable, LogLevel, DumpTx, DumpRx, LogFileSize, DeleteDay, LogPath, LogFileName);
			}
		
			SetBinaryLogEnable(BinaryLogEnable);
		}
		catch (IOException e)
		{
			LogService.LogE(1, "LogService", "INI load fail : " + e);
		}
	}
	
	public static native void InitDebugLog(boolean DebugLogEnable, boolean FileLogEnable, int LogLevel, String LogFileName);
	public static native void InitDebugLog(boolean DebugLogEnable, boolean FileLogEnable, int LogLevel, int DumpTx, int DumpRx, String Path, String FileName);
	public static native void InitDebugLog(boolean DebugLogEnable, boolean FileLogEnable, int LogLevel, int DumpTxFileSize, int DumpRxFileSize, int LogFileSize, int DeleteDay, String Path, String FileName);
	public static native void InitDebugLog(boolean DebugLogEnable, boolean FileLogEnable, int LogLevel);
	
	public static native void SetBinaryLogEnable(boolean Enable);
	
	public static native void LogI(int Level, String Tag, String Msg);
	public static native void LogE(int Level, String Tag, String Msg);
	public static native void LogW(int Level, String Tag, String Msg);
	public static native void LogD(int Level, String Tag, String Msg);
	public static native void LogV(int Level, String Tag, String Msg);
	
	public static native void DumpTx(String Tag, byte[] Data, int DumpSize);
	public static native void DumpRx(String Tag, byte[] Data, int DumpSize);
}
