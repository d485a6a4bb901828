/*
 * Static converters between int, long or byte values and little-endian byte arrays, where index 0
 * holds the least significant byte; the decoders mirror the encoders.
 */
package Utils;

public class intByteConvertor {
    /**
     * Masks each byte out and shifts it down, so 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
     */
    public static byte[] int2Byte(int i) throws Exception {
        byte[] abyte = {
        (byte) (0xff & i),
        (byte) ((0xff00 & i) >> 8),
        (byte) ((0xff0000 & i) >> 16),
        (byte) ((0xff000000 & i) >> 24)
        };
        return abyte;
    }
    
    public static byte[] long2Byte(long i) throws Exception {
    	byte[] b=new byte[8];
    	b[7]=(byte)(i >>56);
        b[6]=(byte)(i >>48);
        b[5]=(byte)(i >>40);
        b[4]=(byte)(i >>32);
        b[3]=(byte)(i >>24);
        b[2]=(byte)(i >>16);
        b[1]=(byte)(i >>8);
        b[0]=(byte)(i >>0);
        return b;
    }
    public static byte[] byte2Bytes(byte i) throws Exception {
  	  byte[] b=new byte[1];
  	  b[0]=i;
  	  return b;
  }
    public static byte bytes2Byte(byte[] b) throws Exception {
    	return b[0];
    }
    
    public static int byte2Int(byte[]b) throws Exception {
    	// Each byte is masked after the shift because a negative byte would otherwise sign-extend;
    	// without the mask, b[1] = -1 would set every bit above bit 7.
    	int number = b[0]&0xff;
    	number |= ((b[1] << 8) & 0xff00);
        number |= ((b[2] << 16) & 0xff0000);
        number |= ((b[3] << 24) & 0xff000000);
        return number;
    }
    public static long byte2Long(byte[] b) throws Exception {
    	// Each byte is widened to long and masked before shifting, so high-order bytes never carry
    	// sign bits into the result.
    	return ((((long)b[7] & 0xff) << 56) |(((long)b[6] & 0xff) << 48) |(((long)b[5] & 0xff) << 40) |(((long)b[4] & 0xff) << 32)
    	| (((long)b[3] & 0xff) << 24) |(((long)b[2] & 0xff) << 16) |(((long)b[1] & 0xff) << 8) |(((long)b[0] & 0xff) << 0));
    	        
    }
   

}
