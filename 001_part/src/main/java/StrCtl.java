/*
 * Converts text to a string of four hex digits per character, using the byte encoding of a named
 * charset, and back again. Str2Hex joins a two-byte sequence whose first byte has the top bit set
 * into one 16-bit value and pads single bytes with zeros. Hex2Str splits the groups again and
 * decodes the bytes with the platform default charset.
 */
import java.io.UnsupportedEncodingException;

class StrCtl {

	public String val = "";

	public StrCtl(){
	}

	public String Str2Hex(String charset,String str1)
	{
		String str2;
		String str3;
		int len = str1.length()*2;
		int i,j;
		int MaxRange;
		// Shift_JIS の半角カナ (U+FF61-FF9F, 0xA1-0xDF) は1バイト
		boolean sjis = charset.equalsIgnoreCase("SJIS") || charset.equalsIgnoreCase("Shift_JIS");
        char[] cval2 = new char[len+1];
        byte[] cval1 = new byte[len+1];

		MaxRange = len/2;
        str1.getChars(0,MaxRange,cval2,0);
		for(i=0;i<MaxRange;i++){
			// len counts the expected encoded bytes: two per character, minus one for each
			// character below U+0100 and, for Shift_JIS, each half-width katakana.
			if( (cval2[i] &  0xFF00) == 0 || (sjis && cval2[i] >= 0xFF61 && cval2[i] <= 0xFF9F) ) len--;
		}
        try {
        	cval1 = str1.getBytes(charset); /* get bytes hex data */
		} catch (UnsupportedEncodingException e1) {
        	len = 0;
        	System.err.println(e1);
		}
		j=0;
		for(i=0;i<len;i++){
			if(( cval1 [i] &  0x80) != 0 && !(sjis && (cval1[i] & 0xFF) >= 0xA1 && (cval1[i] & 0xFF) <= 0xDF)) {
											cval2[j] = (char)(256*(cval1[i] & 0xFF) + (cval1 [i+1] & 0xFF));
											i++;
										} else cval2[j] = (char) (cval1[i] & 0xFF);
			j++;
		}
		MaxRange = j;
		val ="";
		str2 ="";
		for(i=0;i<MaxRange;i++) {
			// Keeps only the last four digits: 'A' gives "0000" + "41", so "0041".
			str2 = "0000"+Integer.toHexString(cval2[i]).toUpperCase();
			j = str2.length();
			str3 = str2.substring(j-4,j);
			val = val+str3;
		}
    	return val;
	}

	public String Hex2Str(String HexStr)
	{
        String str2;		String str3;		int ch1,ch2;
        int i,j;

		j = HexStr.length();
		str2 = "";
		byte[] cval1 = new byte[j/2+1];
        i=0;
		for(j=0;j<HexStr.length()/4;j++) {
			str3 = HexStr.substring(4*j,4*j+2);
        	str2 = HexStr.substring(4*j+2,4*j+4);
			ch1=Integer.parseInt(str3,16);
			ch2=Integer.parseInt(str2,16);
			// A zero high byte is dropped, so "00410042" yields bytes 0x41 0x42 and "AB"; digits
			// left over past a multiple of four are ignored.
			if((ch1 & 0xFF) != 0) cval1[i++] = (byte) (ch1 & 0xFF);
			cval1[i++] = (byte) ch2;
		}
		cval1[i]=0;
		// trim removes the zero terminator along with any leading or trailing spaces.
		val = (new String(cval1)).trim();
		return val;
	}

}
