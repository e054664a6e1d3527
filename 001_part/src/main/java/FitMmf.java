/*
 * Reads and writes blocks of a remote address space through FitAccess, which either calls
 * Pare.SocAccProc directly or, when UseProxyFlg is nonzero, sends a CGI request with Base64 data
 * through Pare.myURLConnection. Every method stages outgoing bytes in sbuf and reads replies from
 * rbuf, two 1500-byte buffers that all calls share, so calls must not run concurrently. Text moves
 * in 1024-byte blocks, each written with a trailing zero byte and read back up to a zero or 0xFF
 * byte. File slots start at 0x440000 + flno * 8192, station records at 0x510000 + StNo * 1024, and
 * setup areas at Mode * 0x10000.
 */
import java.util.StringTokenizer;

class FitMmf {
    EditCtrl Pare;
    public String DebugMsg = "";
    byte[] sbuf = new byte[1500];
    byte[] rbuf = new byte[1500];
    int UseProxyFlg = 0;

    public FitMmf(EditCtrl pare) {
	Pare = pare;
    }

    public void init() {
    }

    public void run() {
    }

    public void changeCH(int idx, int mode, int lev, int pon) {
    }

    public void getDeviceInfo(int idx, int pno, int flg, byte[] sbuf, byte[] rbuf) {
    }

    public void setDeviceInfo(int idx, int pno, int flg, byte[] sbuf, byte[] rbuf) {
    }

    /**
     * cd 1 reads rbbytes into rbuf and cd 2 writes sbytes from sbuf. The result is the count the
     * transfer reports, or -1 when the proxy reply is empty or its first field is not a number.
     */
    int FitAccess(byte cd, int startadr, int sbytes, int rbbytes, int timeout) {
	int i, ds = -1;
	if (UseProxyFlg == 0) {
	    ds  = Pare.SocAccProc(cd, startadr, sbuf, sbytes, rbuf, rbbytes, timeout);
	} else {
	    String WWWStr;
	    Base64Sub Base64Inst = new Base64Sub();

	    WWWStr = "D1=" + Integer.toString(startadr);
	    WWWStr += "&D2=";

	    // The query is D1=address&D2=count&D3=R for a read, or D3=W&D4= followed by the Base64
	    // text of sbuf for a write.
	    if (cd == 1) { // RECV
		WWWStr += Integer.toString(rbbytes);
		WWWStr += "&D3=R";
	    } else if (cd == 2) { //SEND
		{ // ENC
		    byte[] Base64BinaryBuf;
		    // Each started group of three bytes needs four characters, plus two spare; for example
		    // 1025 bytes need 342 * 4 + 2 = 1370.
		    Base64BinaryBuf = new byte[(sbytes + 2) / 3 * 4 + 2];
		    WWWStr += Integer.toString(sbytes);
		    WWWStr += "&D3=W&D4=";

		    if (sbytes > 0) {
			int enclen = Base64Inst.Base64BinaryConv(0, sbuf, Base64BinaryBuf, sbytes);
			if (enclen > 0) {
			    for (i = 0; i < enclen; i++) {
				WWWStr += String.valueOf((char)(Base64BinaryBuf[i]));
			    }
			}
		    }
		}
	    } else {
		// In proxy mode any other cd, such as the 113 from CmdRequest, returns -1 without sending
		// a request.
		return ds;
	    }

	    // CGI Access
	    String SvResStr = Pare.myURLConnection(Pare.ServerIP, "/cgi-bin/cgi_fit.cgi", WWWStr);
	    StringTokenizer CgiReturnSt = new StringTokenizer(SvResStr, ",");
	    if (CgiReturnSt.hasMoreTokens()) {
		String tkn = CgiReturnSt.nextToken();
		try {
		    ds = Integer.parseInt(tkn);
		} catch (NumberFormatException ex) {
		    ds = -1;
		}
		// For a positive read, the second comma field is decoded into rbuf and the count is
		// clipped to rbbytes; if that field is missing the result is 0.
		if ((ds > 0) && (cd == 1)) {// RECV
		    byte[] Base64BinaryBuf;
		    int enclen = 0, declen = 0;
		    Base64BinaryBuf = new byte[rbbytes * 2 + 4];
		    if (CgiReturnSt.hasMoreTokens()) {
			tkn = CgiReturnSt.nextToken();
			enclen = tkn.length();
			for (i = 0; i < enclen; i++)
			    Base64BinaryBuf[i] = (byte)(tkn.charAt(i));
			declen = Base64Inst.Base64BinaryConv(1, Base64BinaryBuf, rbuf, enclen);
			if (declen > rbbytes)
			    declen = rbbytes;
			ds = declen;
		    } else {
			ds = 0;
		    }
		}
	    }
	}

	return ds;
    }

    // Copy text to FIT MMF
    public int putFileValue(int flno, String KeyStr) {//flno=0-19
	int i, subadr = 0, sdt, remain = 0;
	byte cd = 2; //SEND
	// Slots are 8192 bytes apart, so flno 2 starts at 0x444000.
	int startaddr = 0x440000 + flno * 8192; // Fit MMF head address

	// Each block is at most 1024 characters plus a zero byte, and only the low 8 bits of each
	// character are kept. For example, 2500 characters go out as 1025, 1025 and 453 bytes at
	// offsets 0, 1024 and 2048.
	for (i = 0; i < KeyStr.length(); i += 1024) {
	    subadr = startaddr + i;
	    if ((KeyStr.length() - i) > 1024) {
		sdt = 1024;
	    } else {
		sdt = KeyStr.length() - i;
	    }
	    for (int j = 0; j < sdt; j++)
		sbuf[j] = (byte)(KeyStr.charAt(i + j));
	    sbuf[sdt] = 0;
	    sdt++;
	    remain = FitAccess(cd, subadr, sdt, sdt, 6000);
	    if (remain < 1) {
		System.err.println("Send false ret=" + remain);
		break;
	    }
	}

	// Zero-length write after the last block
	if (remain > 0) {
	    // remain is the count returned for the last block, so this empty write lands that many
	    // bytes past the block's start. An empty KeyStr sends nothing and returns 0.
	    FitAccess(cd, subadr + remain, 0, 1300, 6000);
	}
	return remain;
    }

    // Copy MMF File to text
    public String getFileValue(int flno) {//flno=0-19
	int i, j, ret, subadrofs, subadr, subadr2, nbyte;
	boolean errflag = false;
	String FileStr = "";
	byte cd = 1; //RECV
	subadr = 0x440000 + flno * 8192; // Fit MMF head address
	String GetText = "";
	String GetTextST = "";
	nbyte = 0;
	int rsize = 1024, RetryCount;

	// Reads up to eight 1024-byte blocks; a block that yields exactly 1024 characters continues
	// the text, and anything shorter ends it.
	for (subadrofs = 0; subadrofs < 8192; subadrofs += rsize) {
	    subadr2 = subadr + subadrofs;
	    RetryCount = 0;
	    GetTextST = "";
	    // Each block gets three attempts. If all of them fail, errflag stays set, the block adds
	    // nothing and the whole result becomes "".
	    while (RetryCount < 3) {
		errflag = false;
		for (j = 0; j < 1500; j++)
		    rbuf[j] = 0;
		ret = FitAccess(cd, subadr2, nbyte, rsize, 6000);
		if (ret <= 0) {
		    System.err.println("Recv false rsize=" + rsize + " <> ret=" + ret);
		    RetryCount++;
		    errflag = true;
		    continue;
		} else {
		    GetText = "";
		    GetTextST = "";
		    for (i = 0; i < 1499; i++) {
			if ((rbuf[i] == 0) || (rbuf[i] == -1))
			    break;
			GetText += String.valueOf((char)(rbuf[i] & 0xff));
		    }
		    GetTextST = GetText;
		    break;
		}
	    }
	    if (GetTextST.length() == rsize) {
		FileStr += GetTextST;
	    } else {
		FileStr += GetTextST;
		break;
	    }
	}
	if (errflag)
	    FileStr = "";
	return FileStr;
    }

    public int JTaskRun(int CntStn, int SToNo[], int StNo) {
	byte cd;
	int startaddr, ret, rsize;

	// Returns 1 for a negative StNo and 2 when the 1024-byte record read fails; every other path
	// returns 0.
	if (StNo < 0)
	    return 1;

	cd = 1; // RECV
	startaddr = 0x510000+StNo * 1024;
	rsize = 1024;
	ret = FitAccess(cd, startaddr, rsize, rsize, 6000);
	if (ret < 1) {
	    System.err.println("Read false ret=" + ret);
	    return 2;
	}
	if (ret > 0) {
	    // When record byte 2 is 2, bytes 0 and 1 are copied out as two values from 0 to 255.
	    if ((rbuf[2] & 0xff) == 2) {
		SToNo[0] = rbuf[0] & 0xff;
		SToNo[1] = rbuf[1] & 0xff;
	    }
	    {
		// SET COMMAND
		cd = 2; // SEND
		// CntStn picks the byte written to record offset 2: 1 gives 1 (returning 1 without writing
		// if that byte is already 1), 2 gives 0, 3 gives 1 and 5 gives 3. Any other value returns
		// without writing.
		if (CntStn == 1) {
		    if (rbuf[2] == 1)
			return 1;
		    sbuf[0] = 1;
		} else if (CntStn == 2) {
		    sbuf[0] = 0;
		} else if (CntStn == 3) {
		    sbuf[0] = 1;
		} else if (CntStn == 5) {
		    sbuf[0] = 3;
		} else {
		    return 0;
		}

		{ //RESULT
		    DebugMsg = "";
		    // Copies the zero-terminated text at record offset 12 into DebugMsg.
		    for (int i = 0; rbuf[12 + i] != 0; i++)
			DebugMsg += String.valueOf((char)(rbuf[12 + i]));
		}

		//SEND
		ret = FitAccess(cd, startaddr+2, 1, 1300, 10000);
		return 0;
	    }
	}
	return 0;
    }

    public int JTaskSetPosi(int LFT, int TOP, int StNo) {
	byte cd;
	int startaddr;
	int ret = 0, rsize;
	if (StNo < 0)
	    return 0;

	cd = 2; // SEND
	startaddr = 0x510000 + StNo * 1024;
	rsize = 2;
	// Only the low byte of each value is sent, so an LFT of 300 becomes 44.
	sbuf[0] = (byte)(LFT & 0xff);
	sbuf[1] = (byte)(TOP & 0xff);
	ret = FitAccess(cd, startaddr, rsize, 1300, 10000);
	return ret;
    }

    public int JTaskStatusGet(int StNo, byte[]CData) {
	byte cd;
	int startaddr, ret, rsize;
	if (StNo < 0)
	    return 0;

	cd = 1; // RECV
	startaddr = 0x510000 + StNo * 1024;
	rsize = 8;
	ret = FitAccess(cd, startaddr, rsize, rsize, 6000);
	if (ret < 1) {
	    System.err.println("Read false ret=" + ret);
	    return 0;
	}

	for (int i = 0; i < 8; i++)
	    CData[i] = rbuf[i];
	return 8;
    }

    public int SelTagNo(int StNo, int TagNo) {
	byte cd;
	int startaddr;
	int ret = 0, rsize;
	if (StNo < 0)
	    return 0;

	cd = 2; // SEND
	// Four bytes at record offset 8: the low byte of TagNo, then three zeros.
	startaddr = 0x510000 + StNo * 1024 + 8;
	rsize = 4;
	for (int i = 0; i < 4; i++) sbuf[i] = 0;
	sbuf[0] = (byte)(TagNo & 0xff);
	ret = FitAccess(cd, startaddr, rsize, 1300, 10000);
	return ret;
    }

    public int SetTagValue(int StNo, int TagNo, String valueStr) {
	byte cd;
	int startaddr;
	int ret = 0, rsize;
	if (TagNo < 0)
	    return 0;

	cd = 2; // SEND
	startaddr = 0x500000 + TagNo * 4;
	// For example, StNo 2, TagNo 5 and "on" send "2,5,on" plus a zero byte, 7 bytes in all, to
	// 0x500014.
	String TagValueStr = String.valueOf(StNo) + "," + String.valueOf(TagNo) + "," + valueStr;
	rsize = TagValueStr.length();
	int i;
	for (i = 0; i < rsize; i++)
	    sbuf[i] = (byte)(TagValueStr.charAt(i));
	sbuf[i] = 0;
	ret = FitAccess(cd, startaddr, rsize+1, 1300, 10000);
	return ret;
    }

    public int JTaskStatusSet(int StNo, int ok) {
	byte cd;
	int startaddr;
	int ret = 0, rsize;
	if (StNo < 0) return 0;

	cd = 2; // SEND
	startaddr = 0x510000 + StNo * 1024 + 2;
	rsize = 1;
	// Writes 3 to record offset 2 when ok is 0, and 0 otherwise.
	if (ok == 0) sbuf[0] = 3;
	else sbuf[0] = 0;
	ret = FitAccess(cd, startaddr, rsize, 1300, 10000);
	return ret;
    }

    public int SomeSetupParaSetDetail(int BaseAddr, String KeyStr) {
	// KeyStr: text
	int i, subadr = 0, sdt, remain = 0;
	byte cd = 2; // SEND
	// Splits blocks the same way as putFileValue, but each write asks for a 1300-byte reply and
	// the final empty write waits 10000.
	for (i = 0; i < KeyStr.length(); i += 1024) {
	    subadr = BaseAddr + i;
	    if ((KeyStr.length() - i) > 1024) {
		sdt = 1024;
	    } else {
		sdt = KeyStr.length() - i;
	    }
	    for (int j = 0; j < sdt; j++)
		sbuf[j] = (byte)(KeyStr.charAt(i + j));
	    sbuf[sdt] = 0;
	    sdt++;
	    remain = FitAccess(cd, subadr, sdt, 1300, 6000);
	    if (remain < 1) {
		System.err.println("Send false ret=" + remain);
		break;
	    }
	}

	// Zero-length write after the last block
	if (remain > 0) {
	    FitAccess(cd, subadr + remain, 0, 1300, 10000);
	}
	return remain;
    }

    public int SomeSetupParaSet(int Mode, String KeyStr) {
	// Each mode owns a 64 KB area, so Mode 2 starts at 0x20000.
	int BaseAddr = Mode * 0x10000;
	return SomeSetupParaSetDetail(BaseAddr,KeyStr);
    }

    public String SomeSetupParaGetDetail(int BaseAddr) {
	int i, j, ret, subadrofs, subadr2, nbyte;
	boolean errflag = false;
	String FileStr = "";
	byte cd = 1; // RECV
	String GetText = "";
	String GetTextST = "";
	nbyte = 0;
	int rsize = 1024, RetryCount;

	// Uses the same retry and end-of-text rules as getFileValue, over up to 64 blocks or 65536
	// bytes.
	for (subadrofs = 0; subadrofs < 65536; subadrofs += rsize) {
	    subadr2 = BaseAddr + subadrofs;
	    RetryCount = 0;
	    GetTextST = "";
	    while (RetryCount < 3) {
		errflag = false;
		for (j = 0; j < 1500; j++)
		    rbuf[j] = 0;
		ret = FitAccess(cd, subadr2, nbyte, rsize, 6000);
		if (ret <= 0) {
		    System.err.println("Recv false rsize=" + rsize + " <> ret=" + ret);
		    RetryCount++;
		    errflag = true;
		    continue;
		} else {
		    GetText = "";
		    GetTextST = "";
		    for (i = 0; i < 1499; i++) {
			if ((rbuf[i] == 0) || (rbuf[i] == -1))
			    break;
			// Bytes are cast without masking, so values 0x80 to 0xFE become the characters U+FF80
			// to U+FFFE.
			GetText += String.valueOf((char)(rbuf[i]));
		    }
		    GetTextST = GetText;
		    break;
		}
	    }
	    if (GetTextST.length() == rsize) {
		FileStr += GetTextST;
	    } else {
		FileStr += GetTextST;
		break;
	    }
	}
	if (errflag)
	    FileStr = "";
	return FileStr;
    }

    public String SomeSetupParaGet(int Mode) {
	int BaseAddr = Mode * 0x10000;
	return SomeSetupParaGetDetail(BaseAddr);
    }

    public int SomeByteSet(int Mode, int addr, byte KeyStr[], int size) {
	int i, subadr, sdt, remain = 0;
	byte cd = 2; // SEND
	subadr = (Mode * 0x10000) + addr;
	sdt = size;
	for (i = 0; i < sdt; i++)
	    sbuf[i] = KeyStr[i];
	// The zero placed after the data falls outside the size bytes that are sent. The reply count
	// requested is size + 36, and KeyStr must hold at least size bytes.
	sbuf[sdt] = 0;
	sdt += 36;
	remain = FitAccess(cd, subadr, size, sdt, 6000);
	if (remain < 1) {
	    System.err.println("Send false ret=" + remain);
	}
	return remain;
    }

    public int SomeByteGet(int Mode, int addr, byte KeyStr[], int size) {
	int i, ret;
	byte cd = 1; // RECV
	int nbyte = 0;
	int spos;
	spos = (Mode * 0x10000) + addr;
	ret = FitAccess(cd, spos, nbyte, size, 6000);
	if (ret > 0) {
	    // Copies exactly size bytes whenever the count is positive, so KeyStr must hold that many.
	    for (i = 0; i < size; i++)
		KeyStr[i] = rbuf[i];
	} else {
	    System.err.println("Recv false rsize=" + size + " <> ret=" + ret);
	}
	return ret;
    }

    public String CmdRequest(int CmdNo) {
	String FileStr = "";
	byte cd = 113;
	int subadr = 0x560000, sdt = 1024;

	boolean errflag = false;
	String GetText = "";
	String GetTextST = "";
	// The request is the command number, then '|', then a zero byte, asking for up to 1024 bytes
	// back. For example, 12 sends "12|" as 4 bytes to 0x560000.
	GetText = Integer.toString(CmdNo) + "|";
	int i;
	for (i = 0; i < GetText.length(); i++)
	    sbuf[i] = (byte)(GetText.charAt(i));
	sbuf[i] = 0;
	int j, ret, rsize = i + 1;
	for (j = 0; j < 1500; j++)
	    rbuf[j] = 0;
	ret = FitAccess(cd, subadr, rsize, sdt, 6000);
	if (ret > 0) {
	    // received
	    GetText = "";
	    GetTextST = "";
	    for (i = 0; i < 1499; i++) {
		if ((rbuf[i] == 0) || (rbuf[i] == -1))
		    break;
		GetText += String.valueOf((char)(rbuf[i]));
	    }
	    GetTextST = GetText;
	    FileStr = GetTextST;
	} else {
	    System.err.println("Recv false rsize=" + sdt + " <> ret=" + ret);
	    errflag = true;
	}
	if (errflag)
	    FileStr = "";
	return FileStr;
    }
}
