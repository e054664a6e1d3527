/**
 * Converts between raw bytes and Base64 text held in byte arrays. Base64Conv treats input as
 * zero-terminated, measures it with HowStrlen, dispatches ID 0 to the encoder and other IDs to the
 * decoder (which returns -1 unless the ID is 1), and writes a 0 after the result. Base64BinaryConv
 * takes an explicit length and writes no terminator. The encoder pads input with zeros to a
 * multiple of 3 and emits four characters per group with '=' filling a short last group, so 5
 * bytes give 8 characters. The decoder maps '=' and unknown characters to 0 and returns three
 * bytes per four characters, padded groups included. Empty input returns -1.
 */
class Base64Sub {
	/**
	 * コンストラクタ
	 */
	public Base64Sub() {
	}
	/**
	 * Base64用関数(コード変換/64文字)
	 *
	 * 数値から文字を取得
	 * (入力 0以上の整数
	 *  出力 1バイトの文字)
	 */
	byte Base64ConvTbl(byte num) {
		byte ret;
		if ( (num >= 0) && (num < 26)) {	/* 0～25 -> A～Z */
			ret = (byte)('A' + num);
		} else if ((num > 25) && (num < 52)) {	/* 26～51 -> a～z */
			ret = (byte)('a' + (num - 26));
		} else if ((num > 51) && (num < 62)) {	/* 52～61 -> 0～9 */
			ret = (byte)('0' + (num - 52));
		} else if (num == 62) {	/* 62 -> + */
			ret = (byte)'+';
		} else if (num == 63) {	/* 63 -> / */
			ret = (byte)'/';
		} else {	/* 範囲外 */
			ret = (byte)'=';	/* Paddingは全て「=」で画一 */
		}
		return ret;
	}
	/**
	 *		 Base64用関数(コード変換/64文字)
	 *
	 *        文字から数字を取得
	 *		(入力 1バイトの文字
	 *       	出力 0以上の整数 (本来は0～63)）
	 */
	byte Base64DecodeConvTbl(byte Chr) {
		byte ret;
		if (Chr >= 'A' && Chr < 'Z' + 1) {	/* A～Z -> 0～25 */
			ret = (byte)(Chr - 'A');
		} else if (Chr >= 'a' && Chr < 'z' + 1) {	/* a～z -> 26～51 */
			ret = (byte)(Chr - 'a' + 26);
		} else if (Chr >= '0' && Chr < '9' + 1) {	/* 0～9 -> 52～61 */
			ret = (byte)(Chr - '0' + 52);
		} else if (Chr == '+') {	/* + -> 62 */
			ret = (byte)62;
		} else if (Chr == '/') {	/* / -> 63 */
			ret = (byte)63;
		} else {				/*=(Padding)など -> 0 */
			ret = (byte)0;
		}
		return ret;
	}
	/**
	 *	  base64用関数(base64変換本体)
	 *	   (引数）
	 *         ID ： 0： Encode, 1： Decode
	 *	        input ： 変換前データのバッファ (0終端)
	 *	        Output ： 変換後データのバッファ
	 */
	int Base64Conv(int ID, byte[] input, byte[] Output ) {
		int ret = -1;
		int length = HowStrlen(input);
		if (ID == 0) {
			ret = Base64EncodeConv(ID, input, Output, length);
		} else {
			ret = Base64DecodeConv(ID, input, Output, length);
		}
		/* 最後に0を付加 */
		if (ret >= 0) {
			Output[ret] = (byte)0;
		}
		return( ret );
	}
	 /**
	 *  base64用関数(base64変換本体)
	 *
	 *（引数）
	 *         ID ： 0： Encode, 1： Decode
	 *	    	input ： 変換前データのバッファ
	 *	     	Output ： 変換後データのバッファ
	 *           length ： inputのデータ長
	 */
	int Base64BinaryConv(int ID, byte[] input, byte[] Output, int length ) {
		 int ret = 0;
		 if (ID == 0) ret = Base64EncodeConv(ID, input, Output, length);
		 else         ret = Base64DecodeConv(ID, input, Output, length);
		 return ret;
	}
	 /**
	 *
	 * base64用関数(base64変換本体)
	 *
	 *（引数）0： Encode
	 *	    input ： 変換前データのバッファ
	 *	    Output ： 変換後データのバッファ
	 *          length ： inputのデータ長
	 */
	int Base64EncodeConv(int ID, byte[] input, byte[] Output, int length){
		int tmp, bak, RetLen, Count;
		byte[] Tmp = new byte[3];
		int myLen = length;
		if ( ID != 0) return( -1 );
		if ( myLen == 0 ) return( -1 );
		/* 3バイト単位切り分け */
		tmp = ((myLen + 2) / 3) * 3;

		byte[] buf = new byte[tmp];
		RetLen = tmp;
		C_memset(buf, (byte)0, tmp);
		C_memcpy(buf, input, myLen);
		for (Count = 0; Count < tmp; Count = Count + 3) {

			Tmp[0] = (byte)(buf[Count] & (byte)0x0ff);
			Tmp[1] = (byte)(buf[Count + 1] & (byte)0x0ff);
			Tmp[2] = (byte)(buf[Count + 2] & (byte)0x0ff);

			Output[(Count / 3) * 4 + 0] = Base64ConvTbl((byte)((Tmp[0] & 0xff) >> 2));
			Output[(Count / 3) * 4 + 1] = Base64ConvTbl((byte)(((Tmp[0] & 0x3) << 4) + ((Tmp [1] & 0xff) >> 4)));
			if (Count >= ( myLen / 3 * 3 ) ) {	/* 3バイト単位で割り切れない場合 */
				if (( myLen % 3 ) > 1 ) {	/* 2バイト余る場合 */
					Output[(Count / 3) * 4 + 2] = Base64ConvTbl((byte)(((Tmp[1] & 0xf) << 2) + ((Tmp[2] & 0xff) >> 6)));
				} else {
					Output[(Count / 3) * 4 + 2] = (byte)'=';
				}
				Output[(Count / 3) * 4 + 3] = (byte)'=';
			} else {
				Output[(Count / 3) * 4 + 2] = Base64ConvTbl((byte)(((Tmp[1] & 0xf) << 2) + ((Tmp[2] & 0xff) >> 6)));
				Output[(Count / 3) * 4 + 3] = Base64ConvTbl((byte)(Tmp[2] & 0x3F));
			}
		}
		bak = RetLen;
		RetLen = (bak / 3) * 4;		/* 戻り値は4bytes単位 */
		return( RetLen );
	}
	/**
	 * *  base64用関数(base64変換本体)
	 *       1： Decode
	 *	    p_input ： 変換前データのバッファ
	 *	    p_Output ： 変換後データのバッファ
	 *          length ： p_inputのデータ長
	 */
	int Base64DecodeConv(int ID, byte[] p_input, byte[] p_Output, int length ){
	int tmp, Count, Jnt, RetLen;
	byte[] Tmp = new byte[4];
	int myLen = length;
		if ( ID != 1) return ( -1 );
		if ( myLen == 0 ) return( -1 );
		/* 4バイト単位切り分け */
		tmp = ((myLen + 3) / 4) * 4;
		byte[] buf = new byte[tmp];
		RetLen = tmp;
		C_memset(buf, (byte)0, tmp);
		C_memcpy(buf, p_input, myLen);
		for ( Count = 0; Count < tmp; Count = Count + 4 ) {
			for ( Jnt = 0; Jnt < 4 ; Jnt++ ) {
				Tmp[Jnt] = Base64DecodeConvTbl(buf[Count + Jnt]);
			}
			p_Output[(Count / 4) * 3 + 0] = (byte)((Tmp[0] << 2 & 0xFC) + (Tmp [1] >> 4 & 0x3));
			p_Output[(Count / 4) * 3 + 1] = (byte)((Tmp[1] << 4 & 0xF0) + (Tmp [2] >> 2 & 0xF));
			p_Output[(Count / 4) * 3 + 2] = (byte)((Tmp[2] << 6 & 0xC0) + (Tmp [3] & 0x3F));
		}
		tmp = ((RetLen) / 4) * 3;		/* 戻り値は3bytes単位 */
		RetLen = tmp;
		return( RetLen );
	}
	/**
	 *  C言語のstrlen関数
	 */
	int HowStrlen(byte[] str){
		int i;
		for (i = 0; str[i] != 0; i++);
		return( i );
	}
	void C_memset(byte[] bu, byte st, int len) {
		for (int i = 0; i < len; i++) {
			bu[i] = st;
		}
	}
	void C_memcpy(byte[] bu, byte[] sb, int len) {
		for (int i = 0; i < len; i++) {
			bu[i] = sb[i];
		}
	}
}
