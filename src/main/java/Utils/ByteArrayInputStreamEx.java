/*
 * Adds little-endian readers on top of ByteArrayInputStream: each helper reads a fixed-size chunk
 * of 4, 8 or 1 bytes and decodes it with intByteConvertor.
 */
package Utils;

import java.io.ByteArrayInputStream;

public class ByteArrayInputStreamEx extends ByteArrayInputStream{


    public ByteArrayInputStreamEx(byte[] in) {
		super(in);
	}
    
    
    public int readi() throws Exception{
    	  byte[] b=new byte[4];
    	  // The byte count returned by read is ignored, so slots past the end of the buffer stay
    	  // zero.
    	  this.read(b);
    	  return intByteConvertor.byte2Int(b);
    }
    
    public long  readl() throws Exception{
  	  byte[] b=new byte[8];
  	  this.read(b);
  	  return intByteConvertor.byte2Long(b);

  }
    
    public byte readb() throws Exception{
    	byte[] t = new byte[1];
    	this.read(t);
    	return intByteConvertor.bytes2Byte(t);
        
    }

   

}
