package ui.tools;

/**
 * Values are written low byte first into buffer; only buffer[0..position) is valid.
 */
public final class PacketWriter {
	// buffer
	public byte	buffer[]=new byte[2094];
	// number of bytes written to the buffer
	public int		position=0;
	/**
	* Put byte in buffer
	* @param v the byte value
	*/
	public final void writeByte(int v) {
		int newcount = position+1;
		if (newcount > buffer.length) {
			// Grows to at least double, e.g. 2094 to 4188, or exactly what the write needs if
			// larger.
			byte newbuf[]=new byte[Math.max(buffer.length << 1,newcount)];
			System.arraycopy(buffer,0,newbuf,0,position);
			buffer = newbuf;
		}
		buffer[position] = (byte)v;
		position+=1;
	}
	/** Put bytes in buffer
	 * @param sibRetval the bytes to put
	 * @param count number of bytes to write
	 */
	public final void writeBytes(byte[] sibRetval, int count) {
		int newcount = this.position + count;
		if (newcount > buffer.length) {
			byte newbuf[]=new byte[Math.max(buffer.length << 1, newcount)];
			System.arraycopy(buffer,0,newbuf,0,this.position);
			buffer = newbuf;
		}
		// Copies the first count bytes of the argument; count must not exceed its length.
		System.arraycopy(sibRetval, 0, buffer, this.position, count);
		this.position = newcount;
	}
	/**
	 * Write zeroes into buffer
	 * @param count - number of zeroes
	 */
	public final void writeZeros(int count) {
		byte[] lpZeros=new byte[count];
		writeBytes(lpZeros,lpZeros.length);
	}

	public final void skip(int count) { writeZeros(count); }
	/**
	* Put string in buffer, two bytes per char, low byte first
	* @param string - put
	*/
	public final void writeString(String string) { writeChars(string); }

	public final void writeChars(String string) {
		int len = string.length();
		char[] ch = new char[len];
		string.getChars(0, len, ch, 0);
		for(int i=0;i<len;i++) {
			char c=ch[i];
			// 'A' is written as 0x41 then 0x00.
			writeByte(c & 0xFF);
			writeByte((c>>>8) & 0xFF);
		}
	}
	/**
	* Put integer in buffer, low byte first
	* @param v - put value here
	*/
	public final void writeInt(int v) {
		// 0x12345678 is written as 78 56 34 12.
		writeByte(v & 0xFF);
		writeByte((v >>> 8) & 0xFF);
		writeByte((v >>> 16) & 0xFF);
		writeByte((v >>> 24));
	}
	/**
	* put long number in buffer, low int first
	* @param v long number
	*/
	public final void writeLong(long v) {
		// The low 32 bits go first, keeping the whole long little-endian.
		writeInt((int)v);
		writeInt((int)(v>>>32));
	}
}
