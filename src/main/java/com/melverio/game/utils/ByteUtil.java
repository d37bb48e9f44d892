/*
 * Converts values to and from byte layouts. Buffer factories allocate direct buffers in native
 * byte order. The fillBuffer variants copy an array into a buffer repeatedly and then rewind it to
 * position 0. The int and short readers and writers use big-endian order over byte arrays and
 * streams, and the ...LittleEnding writers reverse it. toBytes picks the writer that matches the
 * platform's order, so its output matches a native-order float buffer.
 */
package com.melverio.game.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class ByteUtil{
	public static FloatBuffer asFloatBuffer(final ByteBuffer bytes) {
		// order() changes the caller's buffer too, and the returned view keeps the order set at
		// creation.
		bytes.order(ByteOrder.nativeOrder());
		return bytes.asFloatBuffer();
	}

	public static IntBuffer asIntBuffer(final ByteBuffer bytes) {
		bytes.order(ByteOrder.nativeOrder());
		return bytes.asIntBuffer();
	}

	public static ShortBuffer asShortBuffer(final ByteBuffer bytes) {
		bytes.order(ByteOrder.nativeOrder());
		return bytes.asShortBuffer();
	}
	
	public static ByteBuffer byteBuffer(final int size) {
		final ByteBuffer b = ByteBuffer.allocateDirect(size);
		b.order(ByteOrder.nativeOrder());
		return b;
	}
	
	/**
	 * Puts the whole array count times, so the buffer needs count * data.length free slots or put
	 * throws BufferOverflowException. Rewinding leaves the limit unchanged.
	 */
	public static void fillBuffer(FloatBuffer buffer, float[] data, int count){
		for(int i = 0;i<count;i++)
			buffer.put(data);
		((Buffer) buffer).position(0);		
	}
	
	public static void fillBuffer(FloatBuffer buffer, float[] data, int offset, int len, int count){
		for(int i = 0;i<count;i++)
			buffer.put(data, offset, len);
		((Buffer) buffer).position(0);		
	}
	
	public static void fillBuffer(ShortBuffer buffer, short[] data, int count){
		for(int i = 0;i<count;i++)
			buffer.put(data);
		((Buffer) buffer).position(0);		
	}

	/**
	 * Each copy adds offSet times the copy number: data {0,1,2}, count 2 and offSet 3 give
	 * 0,1,2,3,4,5. The offset is a short, so sums past 32767 wrap negative.
	 */
	public static void fillBuffer(ShortBuffer buffer, short[] data, int count, int offSet){
		final int len = data.length;
		short offset = 0;
		for(int i = 0;i<count;i++){
			for(int j = 0; j<len; j++){
				buffer.put((short)(offset + data[j]));
			}
			offset += offSet;
		}
		((Buffer) buffer).position(0);		
	}
	
	/**
	 * Copies only data[start, start+len) per round, with the same offset rule as the version
	 * above.
	 */
	public static void fillBuffer(ShortBuffer buffer, short[] data, int start, int len, int count, int offSet){
		final int end = start + len;
		short offset = 0;
		for(int i = 0;i<count;i++){
			for(int j = start; j < end; j++){
				buffer.put((short)(offset + data[j]));
			}
			offset += offSet;
		}
		((Buffer) buffer).position(0);		
	}
	
	public static FloatBuffer floatBuffer(final int entries) {
		// Float.SIZE / 8 is 4 bytes per entry, so 10 entries allocate 40 bytes.
		final ByteBuffer b = ByteBuffer.allocateDirect(Float.SIZE / 8 * entries);
		b.order(ByteOrder.nativeOrder());
		return b.asFloatBuffer();
	}

	public static long getLong(int[] byte_){
		// The first int is the high 32 bits, and the mask stops the second int's sign from
		// subtracting: {1, -1} gives 0x1FFFFFFFF. setLong is the inverse.
		return (((long)byte_[0]) << 32) + (0xFFFFFFFFL & byte_[1]);
	}
	
	public static IntBuffer intBuffer(final int entries) {
		final ByteBuffer b = ByteBuffer.allocateDirect(Integer.SIZE / 8 * entries);
		b.order(ByteOrder.nativeOrder());
		return b.asIntBuffer();
	}
	
	public static int readInt(final byte[] f) {
		// Masking with 0xFF treats each byte as unsigned, and the first byte is the most
		// significant.
		return ((f[0] & 0xFF) << 24) + ((f[1] & 0xFF) << 16) + ((f[2] & 0xFF) << 8) + (f[3] & 0xFF);
	}

	public static int readInt(InputStream is) throws IOException {
		int b0 = is.read(), b1 = is.read(), b2 = is.read(), b3 = is.read();
		// read returns -1 at the end of the stream, so the OR is negative if any one of the four
		// bytes is missing.
		if ((b0 | b1 | b2 | b3) < 0) {
			throw new EOFException();
		}
		return (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
	}

	public static short readShort(final byte[] f) {
		return (short) (((f[0] & 0xFF) << 8) + (f[1] & 0xFF));
	}

	public static short readShort(InputStream is) throws IOException {
		int b0 = is.read(), b1 = is.read();
		if ((b0 | b1) < 0) {
			throw new EOFException();
		}
		// The cast restores the sign; for example, bytes 0xFF and 0xFE give -2.
		return (short) ((b0 << 8) + b1);
	}


	public static void setLong(int[] byte_, long l){
		byte_[0] = (int)(l>>>32);
		byte_[1] = (int)(l);
	}

	public static ShortBuffer shortBuffer(final int entries) {
		final ByteBuffer b = ByteBuffer.allocateDirect(Short.SIZE / 8 * entries);
		b.order(ByteOrder.nativeOrder());
		return b.asShortBuffer();
	}

	public static void testInt(int i){
		byte[] array = new byte[4];
		writeInt(i, array);
		if(i != readInt(array))
			throw new RuntimeException(i+"");
	}

	public static void testShort(short s){
		// Only the first two bytes of the array are used.
		byte[] array = new byte[4];
		writeShort(s, array);
		if(s != readShort(array))
			throw new RuntimeException(s+"");
	}

	public static byte[] toBytes(float[] data){
		return toBytes(data, 0, data.length);
	}

	public static byte[] toBytes(float[] data, int len){
		return toBytes(data, 0, len);
	}

	public static byte[] toBytes(float[] data, int start, int len){
		byte[] b = new byte[len * 4];
		int offset = 0;
		final int end = start + len;
		if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN){
			for(int i = start;i<end;i++){
				writeInt(Float.floatToIntBits(data[i]), b, offset);
				offset += 4;
			}
		}else{
			for(int i = start;i<end;i++){
				writeIntLittleEnding(Float.floatToIntBits(data[i]), b, offset);
				offset += 4;
			}
		}
		return b;		
	}

	public static  void writeInt(int i, OutputStream os) throws IOException  {
		// OutputStream.write keeps only the low 8 bits of each value.
		os.write((byte)(i >> 24));
		os.write((byte)(i >> 16));
		os.write((byte)(i >> 8));
		os.write((byte)i);
	}
	
	public static void writeInt(int i, byte[] data) {
		data[0] = (byte)(i >> 24);
		data[1] = (byte)(i >> 16);
		data[2] = (byte)(i >> 8);
		data[3] = (byte)i;
	}

	public static void writeInt(int i, byte[] data, int offset) {
		data[offset] = (byte)(i >> 24);
		data[offset + 1] = (byte)(i >> 16);
		data[offset + 2] = (byte)(i >> 8);
		data[offset + 3] = (byte)i;
	}

	/**
	 * Little-endian order puts the least significant byte at offset.
	 */
	public static void writeIntLittleEnding(int i, byte[] data, int offset) {
		data[offset + 3] = (byte)(i >> 24);
		data[offset + 2] = (byte)(i >> 16);
		data[offset + 1] = (byte)(i >> 8);
		data[offset] = (byte)i;
	}

	public static  void writeShort(short i, OutputStream os) throws IOException  {
		os.write((byte)(i >> 8));
		os.write((byte)i);
	}
	
	public static void writeShort(short i, byte[] data) {
		data[0] = (byte)(i >> 8);
		data[1] = (byte)i;
	}

	public static void writeShort(short i, byte[] data, int offset) {
		data[offset+0] = (byte)(i >> 8);
		data[offset+1] = (byte)i;
	}

	public static void writeShortLittleEnding(short i, byte[] data, int offset) {
		data[offset+0] = (byte)i;
		data[offset+1] = (byte)(i >> 8);
	}
}
