/*
 * Keeps a growable byte array whose first bufferLen bytes are the queued data, with maxSize
 * tracking the capacity. Appends grow the array by exactly the shortfall, and prepends rebuild it
 * with the new bytes in front. Pops take bytes from the front and rebuild the array around what
 * remains. Arrays being dropped or emptied are zero-filled first. getBuffer exposes the backing
 * array itself.
 */
package com.bixolon.commonlib.queue;

import com.bixolon.commonlib.common.BXLHelper;

import java.util.Arrays;

public class BXLQueue {
	private byte[] buffer = null;
	private int bufferLen;
	private int maxSize;
	
	public BXLQueue()
	{
		this.init(64);
	}
	public BXLQueue(int buffSize)
	{
		this.init(buffSize);
	}
	
	public void init(int buffSize)
	{
		if(buffer != null)
			remove();
		buffer = new byte[buffSize];
		this.bufferLen = 0;
		this.maxSize = buffSize;
	}
	
	public void Increase(int Size)
	{
		byte[] temp = new byte[(this.bufferLen + Size)];
		Arrays.fill(temp, (byte)0);
		System.arraycopy(buffer, 0, temp, 0, bufferLen);
		remove();
		buffer = temp;
	}
	
	public void remove()
	{
		if(this.buffer != null)
		{
			Arrays.fill(buffer, (byte)0);
			this.buffer = null;
		}
	}
	
	public int size(){
		return this.bufferLen;
	}
	public byte[] copy()
	{
		byte[] returnData = BXLHelper.Copy(buffer, this.bufferLen);
		return returnData;
	}
	
	public int pushBack(BXLQueue data)
	{
		return this.pushBack(data.copy());
	}
	
	public int pushBack(byte data)
	{
		byte []buffer = new byte[1];
		buffer[0] = data;
		return this.pushBack(buffer);
	}
	
	public int pushBack(byte[] data)
	{
		int dataSize = data.length;
		
		if(dataSize != 0){
			// Example: a 64-byte array holding 60 bytes gets 10 more, which needs 70. Increase
			// allocates exactly 70 bytes and copies the old 60, the new 10 go at offset 60, and
			// maxSize becomes 70.
			if(this.maxSize < (this.bufferLen + dataSize))
			{
				this.Increase(dataSize);
				System.arraycopy(data, 0, this.buffer, this.bufferLen, dataSize);
				this.bufferLen += dataSize;
				this.maxSize = this.bufferLen;
			}else{
				System.arraycopy(data, 0, this.buffer, this.bufferLen, dataSize);
				this.bufferLen += dataSize;
			}	
		}
		
		// Returns the count added, 0 for an empty array, while pushFront returns the new total
		// length.
		return dataSize;
	}
	
	public int pushFront(byte[] data)
	{
		int dataSize = data.length;
		int ret = 0;
		if(dataSize != 0){
			// temp holds the new data followed by the old contents. For example, [a b c] with [x
			// y] pushed in front becomes [x y a b c], and 5 is returned.
			byte[] temp = new byte[(this.bufferLen + dataSize)];
			Arrays.fill(temp, (byte)0);
			System.arraycopy(data, 0, temp, 0, dataSize);
			System.arraycopy(this.buffer, 0, temp, dataSize, this.bufferLen);
			
			// The array is replaced with an exactly sized one only when capacity is short;
			// otherwise it is zeroed and refilled in place.
			if(this.maxSize < (this.bufferLen + dataSize))
			{
				this.remove();
				this.buffer = new byte[(this.bufferLen + dataSize)];
			}
			
			Arrays.fill(this.buffer, (byte)0);
			System.arraycopy(temp, 0, this.buffer, 0, (this.bufferLen + dataSize));
			this.bufferLen += dataSize;
			
			if(this.maxSize < (this.bufferLen + dataSize))
			{
				this.maxSize = this.bufferLen;
			}
			
			Arrays.fill(temp, (byte)0);
			ret = this.bufferLen;
		}
		return ret;
	}
	
	public void clearQueue()
	{
		if(this.buffer != null)
		{
			Arrays.fill(this.buffer, (byte)0);
			this.bufferLen = 0;
		}
	}
	
	/**
	 * Reads from the front without removing anything. Size 0 means everything, and null comes back
	 * when the queue is empty or holds fewer than Size bytes.
	 */
	public byte[] getData(int Size)
	{
		byte[] ret = null;
		
		int dataLen = this.bufferLen;
		
		if(dataLen != 0)
		{
			if( Size == 0 )
				Size = dataLen;
			
			if( this.bufferLen >= Size )
				ret = BXLHelper.Copy(buffer, Size);
		}
		
		return ret;
	}
	
	public byte[] popData(int length)
	{	
		//make an empty ref local instance
		byte[] returnData = null;
		
		if (this.bufferLen == 0) {
			returnData = null;
		} 
		else {
			// Asking for more than is queued returns all of it and empties the queue but keeps the
			// array.
			if (this.bufferLen < length) {
				returnData = BXLHelper.Copy(this.buffer, this.bufferLen);
				this.clearQueue();
			} else {
				byte[] temp = BXLHelper.Copy(this.buffer, this.bufferLen);
				returnData = BXLHelper.Copy(temp, length);
				// Example: with 10 bytes queued, popping 4 returns the first 4 and leaves
				// bufferLen at 6. The array is rebuilt from the remainder, and maxSize follows its
				// new length.
				this.bufferLen -= length;

				Arrays.fill(this.buffer, (byte) 0);
				this.buffer = BXLHelper.Copy(temp, temp.length, length, this.bufferLen);
				this.maxSize = this.buffer.length;
				Arrays.fill(temp, (byte) 0);
			}
		}

		return returnData;
	}
	  
	public byte[] getBuffer(){
		return this.buffer;
	}
	
	public byte[] popAll()
	{
		//make an empty ref local instance
		byte[] returnData = null;
		if(this.bufferLen == 0){
			returnData = null;
		}else{
			returnData = BXLHelper.Copy(this.buffer, this.bufferLen);
			// Resets to a new 64-byte array, so any capacity grown earlier is dropped.
			this.init(64);
		}
		
		return returnData;
	}
}
