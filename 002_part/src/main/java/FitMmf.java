/*
 * Reads and writes the memory map of an IO unit, either through the parent's direct socket call
 * or, when UseProxyFlg is nonzero, through an HTTP query that carries Base64 data. FitAccess is
 * the only transport, and every method passes data through the shared sbuf and rbuf, so a caller
 * fills sbuf just before a call and reads rbuf just after it, before the next call overwrites it.
 * run() is one scan: every tenth scan it refreshes the device status, then each scan it reads
 * error and IO data, tag values and string tags into the parent's tables. The other methods write
 * channel values, device info blocks or file blocks at computed addresses, or read file blocks.
 */
import java.util.StringTokenizer;

//FIT Making MMF java
//FIT 拡張MMF関連

class FitMmf {
/**
 * The parent supplies both transports, ServerIP, the alldev device table, the scan counters and
 * the tag arrays.
 */
DrawMoni Pare;

//Data objects
int UseProxyFlg=0;			//1=Proxy Us  0=No Use
/**
 * At 1500 bytes these bound every transfer: the 1152-byte error read and the 1400-byte tag read
 * fit.
 */
byte[] sbuf,rbuf;

/**
 * For FIT
 *
 * Constructor
 */
public FitMmf(DrawMoni pare){
Pare = pare;
sbuf = new byte[1500];
rbuf = new byte[1500];
}

/**
 * For FIT
 * Initialize
 */
public void init(){
}
/*
	FIT 用の通信共通関数
	オペレーション、アドレス、送信サイズ、受信サイズ、タイムアウト
*/
int FitAccess(byte op,int Addr,int SndSize,int RecvSize,int TimeOutMs){
// op 1 reads RecvSize bytes at Addr into rbuf and op 2 writes SndSize bytes of sbuf to Addr. The
// result is the transport's count, -1 for a reply that fails to parse or does not fit, and 0 on
// the HTTP path for any other op or a read reply with no data token.
int ret=0,i,r=0,Bsize;
byte[] Bin;

/*
	直参ソケットを使うかどうかだけの違い
*/
if (UseProxyFlg==0) {
	ret = Pare.SocAccProc(op,Addr,sbuf,SndSize,rbuf,RecvSize,TimeOutMs);
	}
else {
	//URLQueryの組み立て
	Base64Sub Bsb = new Base64Sub();
	// Query keys: D1 is the address, D2 the size, D3 R or W, and D4 the encoded payload of a
	// write.
	String q="D1="+Integer.toString(Addr);
	q+="&D2=";
	if (op==1) {
		q+=Integer.toString(RecvSize);
		q+="&D3=R";
		}
	else if (op==2) {
		// Room for Base64 output (4 characters per 3 bytes, rounded up) plus 2; SndSize 16 gives
		// 18/3*4+2 = 26.
		Bsize=(SndSize+2)/3*4+2;
		Bin = new byte[Bsize];
		q+=Integer.toString(SndSize);
		q+="&D3=W";
		q+="&D4=";
		if (SndSize>0) {
			r = Bsb.Base64BinaryConv(0,sbuf,Bin,SndSize);
			if (r>0) {
				// r is the encoded length the converter reports; nothing is appended when it is 0
				// or less.
				for (i=0;i<r;i++) q+=String.valueOf((char)Bin[i]);
				}
			}
		}
	else return 0;

	//URLの問い合わせ
	String all = Pare.myURLConnection(Pare.ServerIP,"/cgi-bin/cgi_fit.cgi",q);

	//受信データ内分析
	StringTokenizer tok;
	String s;
	// The reply is comma-separated: first a number, then, for reads, the encoded data.
	tok = new StringTokenizer(all,",");

	if (tok.hasMoreTokens()) {
		s = tok.nextToken(); 					//All Size
		try {
			ret = Integer.parseInt(s);
			}
		catch (NumberFormatException e) {
			ret=-1;
			}

		// For a write, or a read whose number is 0 or less, that number is returned as it stands.
		if (ret>0 && op==1) {
			// Allows twice RecvSize plus 4 characters; RecvSize 288 allows 580.
			Bsize = RecvSize*2+4;
			Bin = new byte[Bsize];
			if (tok.hasMoreTokens()) {
				s = tok.nextToken(); 
				r=s.length();
				// Rejects text longer than Bin or text that could decode to more than rbuf's 1500
				// bytes.
				if (r>Bsize || (r+3)/4*3>rbuf.length) ret=-1;
				else {
					for (i=0;i<r;i++) Bin[i]=(byte)s.charAt(i);
					ret = Bsb.Base64BinaryConv(1,Bin,rbuf,r);
					// Clamping lets callers test ret==RecvSize to detect a full read.
					if (ret>RecvSize) ret=RecvSize;
					}
				}
			else ret=0;
			}
		}
	else ret=-1;
	}
return ret;
}


/**
 * Main Process
 * Exchange data to IO Unit by MMF each scan
 */
public void run(){
int grp,i,j=0,p=0,k=0,q=0;
int op,Addr,SndSize,RecvSize,ret;

/////Send=> Status Refresh          (SI state  and  error code )
////
if ((Pare.StatCount % 10) ==0) {
  // A status read takes no payload, so SndSize is 0.
  op = 1;					//Send
  for (grp=9;grp<10;grp++)
  if (Pare.checkGrp(grp)==1) {
	// Status uses 288 bytes per group; group 9 starts at 1048664+2592 = 1051256.
	Addr = 1048664 + 288*grp;
	SndSize=0;
	RecvSize=288;
	ret = FitAccess((byte)op,Addr,SndSize,RecvSize,6000);	//Refresh timeout 6sec
	if (ret==RecvSize) {
		p=0;
		// Each rack has a 36-byte record: 4 bytes of 4-bit status for 8 devices, then 4 bytes per
		// device holding the type (high, low) and the revision. For rack 1 device 3, status is the
		// high nibble of rbuf[37] and the type is read from rbuf[52] and rbuf[53].
		for (i=0;i<8;i++) {
			for (q=0;q<8;q++) {
				if ( (q&1) ==0) {
					Pare.alldev[grp][i][q].sr_flg  =(byte)(rbuf[p+i*36+q/2]  & 0xf);
					}
				else {
					Pare.alldev[grp][i][q].sr_flg  =(byte)((rbuf[p+i*36+q/2]  & 0xf0)>>4 &0xff);
					}
				Pare.alldev[grp][i][q].deviceType  =(rbuf[p+i*36+4+4*q] &0xff)*256 + (rbuf[p+i*36+4+4*q+1]&0xff);
				Pare.alldev[grp][i][q].revision    =rbuf[p+i*36+4+4*q+2]    ;
				}
			// In group 9 only racks 0 to 3 are decoded; the others keep earlier values.
			if (grp==9 & i==3) break;
			}
		}
	else {
		// A failed status read ends the whole scan, and StatCount is not advanced, so the next
		// scan repeats the status read.
		System.err.println("Recieve false :Status req="+RecvSize+"ret="+ret);
		return;
		}
	}

	for (grp=9;grp<10;grp++) {
		for (i=0;i<8;i++) {
			for (q=0;q<8;q++) {
				// Type 264 needs devInfo, because bit 0 of devInfo[3] selects input or output
				// below and in changeCH; getDeviceInfo overwrites rbuf, but the status decode has
				// finished by then.
				if (Pare.alldev[grp][i][q].deviceType ==264) {
					getDeviceInfo(grp,i,q,Pare.alldev[grp][i][q].devInfo,Pare.alldev[grp][i][q].chInfo);
					}
				}
			}
		}

	}

Pare.StatCount++;
// The counter cycles 0 to 99, so status runs on counts 0, 10, ..., 90.
if (Pare.StatCount>99) Pare.StatCount =0;

/////Send=> Error Refresh           (All)
////
op=1;
for (grp=9;grp<10;grp++) {
	p=0;
	// Each call of changeCH adds 3, so each write suppresses this read for the next three scans,
	// one per scan.
	if (Pare.ChValueChange!=0) {
		Pare.ChValueChange--;break;
		}
	if (Pare.checkGrp(grp)==1) {
		// Each group has 1152 bytes: 128 bytes of error status, 2 per device with the second used,
		// then 8 racks of 128 bytes of IO, 16 per device.
		Addr = 3801088+1152*grp;
		SndSize=0;
		RecvSize=1152;
		ret = FitAccess((byte)op,Addr,SndSize,RecvSize,6000);	//Refresh timeout 6sec
		if (ret==RecvSize) {
			p=0;
			for (i=0;i<8;i++) {
				for (q=0;q<8;q++) {
					Pare.alldev[grp][i][q].errStat =rbuf[p+i*16+2*q+1];
					}
				}
			/////Send=> Device all write        (All  condition affect)
			////
			p=128;
			// Device (i,q) IO starts at 128+i*128+16*q; rack 2 device 5 is at 464.
			for (i=0;i<8;i++) {
				for (q=0;q<8;q++) {
					switch (Pare.alldev[grp][i][q].deviceType) {
					case 256:
					case 259:
					case 261:
						Pare.alldev[grp][i][q].indata[0] = rbuf[p+i*128+16*q]&0xff;
						Pare.alldev[grp][i][q].outdata[0] = rbuf[p+i*128+16*q+1]&0xff;
						break;
					case 257:
					case 260:
						for (k=0;k<2;k++) {
							Pare.alldev[grp][i][q].indata[k] = rbuf[p+i*128+16*q+k]&0xff;
							}
						break;
					case 258:
						for (k=0;k<2;k++) {
							Pare.alldev[grp][i][q].outdata[k] = rbuf[p+i*128+16*q+k]&0xff;
							}
						break;	
					case 262:
						Pare.alldev[grp][i][q].indata[0] = rbuf[p+i*128+16*q+0]&0xff;
						break;
					case 263:
						Pare.alldev[grp][i][q].outdata[0] = rbuf[p+i*128+16*q+0]&0xff;
						break;
					case 264:
						if ( (Pare.alldev[grp][i][q].devInfo[3] & 0xff & 0x01) ==1) {
							Pare.alldev[grp][i][q].indata[0] = rbuf[p+i*128+16*q+0]&0xff;
							}
						else  {
							Pare.alldev[grp][i][q].outdata[0] = rbuf[p+i*128+16*q+0]&0xff;
							} 
						break;
					case 265:		////入出力両用
						for (k=0;k<2;k++) {
							Pare.alldev[grp][i][q].indata[k]  = rbuf[p+i*128+16*q+k]&0xff;
							Pare.alldev[grp][i][q].outdata[k] = rbuf[p+i*128+16*q+k+2]&0xff;
							}
						break;
					case 266:
						for (k=0;k<4;k++) Pare.alldev[grp][i][q].indata[k]  = rbuf[p+i*128+16*q+k]&0xff;
						break;
					case 267:
						for (k=0;k<4;k++) Pare.alldev[grp][i][q].outdata[k]  = rbuf[p+i*128+16*q+k]&0xff;
						break;
					case 268:
						Pare.alldev[grp][i][q].outdata[0]  = rbuf[p+i*128+16*q+0]&0x0f;
						break;
					case 513:
						for (k=0;k<4;k++) {
							// 12-bit little-endian values; bytes 0x34,0x12 give 0x34+0x2*256 =
							// 564.
							Pare.alldev[grp][i][q].outdata[k]  = (rbuf[p+i*128+16*q+2*k]&0xff) + ((rbuf[p+i*128+16*q+2*k+1]&0x0f)*256);
							}
						break;
					case 512:
						for (k=0;k<8;k++) {
							Pare.alldev[grp][i][q].indata[k]  = (rbuf[p+i*128+16*q+2*k]&0xff) + ((rbuf[p+i*128+16*q+2*k+1]&0x0f)*256);
							}
						break;
					case 517:
					case 518:
						for (k=0;k<8;k++) {
							Pare.alldev[grp][i][q].indata[k]  = (rbuf[p+i*128+16*q+2*k]&0xff) + ((rbuf[p+i*128+16*q+2*k+1]&0xff)*256);
							}
						break;
					case 519:
						for (k=0;k<2;k++) {
							Pare.alldev[grp][i][q].outdata[k]  = (rbuf[p+i*128+16*q+2*k]&0xff) + ((rbuf[p+i*128+16*q+2*k+1]&0xff)*256);
							}
						break;
					case 769:
					case 770:
						for (k=0;k<8;k++) {
							Pare.alldev[grp][i][q].indata[k]  = (rbuf[p+i*128+16*q+2*k]&0xff) + ((rbuf[p+i*128+16*q+2*k+1]&0xff)*256);
							}
						break;
					case 515:
					case 520:
						for (k=0;k<4;k++) {
							Pare.alldev[grp][i][q].outdata[k]  = (rbuf[p+i*128+16*q+2*k]&0xff) + ((rbuf[p+i*128+16*q+2*k+1]&0xff)*256);
							}
						break;
					case 516:
						for (k=0;k<4;k++) {
							// 22-bit magnitude, made negative when bit 6 of the third byte is set;
							// bytes 0x10,0x00,0x41 give -(16+65536) = -65552.
							Pare.alldev[grp][i][q].indata[k]  = (rbuf[p+i*128+16*q+4*k]&0xff) + ((rbuf[p+i*128+16*q+4*k+1]&0xff)*256)+ ((rbuf[p+i*128+16*q+4*k+2]&0x3f)*256*256);
							if ( (rbuf[p+i*128+16*q+4*k+2]&0x40) !=0) Pare.alldev[grp][i][q].indata[k]*=-1;
							if ( (rbuf[p+i*128+16*q+4*k+2]&0x80) !=0);
							}
						for (k=0;k<4;k++) {
							Pare.alldev[grp][i][q].indata[4+k] = rbuf[p+i*128+16*q+4*k+3]&0xff;		//Status
							}
						break;
					case 514:
						for (k=0;k<4;k++) {
							Pare.alldev[grp][i][q].indata[k]  = (rbuf[p+i*128+16*q+2*k]&0xff) + ((rbuf[p+i*128+16*q+2*k+1]&0xff)*256);
							}
						break;
					case 521:
						for (k=0;k<4;k++) {
							// 32-bit little-endian value; a top byte of 0x80 or more wraps the int
							// sum to a negative number.
							Pare.alldev[grp][i][q].indata[k] = (rbuf[p+i*128+16*q+4*k]&0xff) + ((rbuf[p+i*128+16*q+4*k+1]&0xff)*256)+ ((rbuf[p+i*128+16*q+4*k+2]&0xff)*256*256)+ (rbuf[p+i*128+16*q+4*k+3]&0xff)*256*256*256;
							}
						break;
					case 768:
						for (k=0;k<2;k++) {
							// Two 24-bit values 8 bytes apart, then bit 0 of the next three bytes
							// of each packed into a 3-bit value in indata[2] and indata[3].
							Pare.alldev[grp][i][q].indata[k] = (rbuf[p+i*128+16*q+8*k]&0xff) + ((rbuf[p+i*128+16*q+8*k+1]&0xff)*256)+ ((rbuf[p+i*128+16*q+8*k+2]&0xff)*256*256);
							}
						for (k=0;k<2;k++) {
							Pare.alldev[grp][i][q].indata[k+2] = (rbuf[p+i*128+16*q+8*k+4]&0x01) + ((rbuf[p+i*128+16*q+8*k+1+4]&0x01)*2)+ ((rbuf[p+i*128+16*q+8*k+2+4]&0x01)*4);
							}
						break;
					default:
						break;
						}
					}
				if (grp==9 & i==3) break;
				}
			}
		}
	}

/////Send=> TAG Data receive
/////PA data
	op=1;
	// Tag values are read as 1400 bytes of comma-separated text.
	Addr = 0x500000;
	SndSize=0;
	RecvSize=1400;
	ret = FitAccess((byte)op,Addr,SndSize,RecvSize,6000);
	if (ret==RecvSize) {
		String strTag = "";
		Float fw;
		for (i=0;i<RecvSize;i++) {
			// Bytes above 0x7F become chars from 0xFF80 up, because the byte is sign-extended.
			strTag += String.valueOf((char)rbuf[i]);
			}
		if (strTag.length()>0) {
			StringTokenizer tok = new StringTokenizer(strTag,",");
			// The token position is the tag index, so a non-numeric token leaves that TagValue
			// unchanged.
			for (i=0;i<100;i++) {
				if (tok.hasMoreTokens()) {
					strTag = tok.nextToken(); 
					try { fw = new Float(strTag); }
					catch (NumberFormatException e) { continue; }	// 数値でない欄は読み飛ばす
					Pare.TagValue[i] = fw;		//Store Tag value
					}
				else break;
				}
			}
		}


/////Send=> STag Data receive
/////Stag data
	op=1;
	for (i=0;i<100;i++) {
		if (Pare.actSTagFlg[i]!=0) {
			// String tags lie 2048 bytes apart; each flagged one is read as 1024 bytes, cut at the
			// first zero byte.
			Addr = 0x570000 + 2048*i;
			SndSize=0;
			RecvSize=1024;
			ret = FitAccess((byte)op,Addr,SndSize,RecvSize,6000);
			if (ret==RecvSize) {
				String strTag = "";
				for (j=0;j<RecvSize;j++) {
					if (rbuf[j]==0) break;
					strTag += String.valueOf((char)rbuf[j]);
					}
				Pare.STagValue[i] = strTag;
				}
			}
		}

}

/**
 * Change Channel accourding to DEVICE
 */
public void changeCH(int grp,int startrack,int mydev,int nowch,int newval){
int g=0,i,op,SndSize,Addr,ret;
// Maps a device number past startrack to rack and slot; startrack 1 with mydev 13 gives rack 2,
// slot 5.
i=startrack +mydev/8;
g=mydev % 8;
Pare.ChValueChange+=3;

	op=2;
	// The same 16-byte IO slot that run reads at 128+i*128+g*16 of the group block.
	Addr = 3801088+ 1152*grp + 128 + i*128+g*16 ;
	switch (Pare.alldev[grp][i][g].deviceType) {
	case 256:
	case 259:
	case 261:
		sbuf[0] = (byte)(newval&0xff);
		// For these types the output byte follows the input byte, hence the extra 1.
		Addr +=1+ nowch;
		SndSize=1;
		break;
	case 257:
	case 260:
	case 262:
	case 266:
		return;

	case 258:
	case 263:
	case 267:
		sbuf[0] = (byte)(newval&0xff);
		Addr +=nowch;
		SndSize=1;
		break;
	case 264:
		// Written only when bit 0 of devInfo[3] is clear, at offset 0 whatever nowch is.
		if ( (Pare.alldev[grp][i][g].devInfo[3] & 0xff & 0x01) !=1) {
			sbuf[0] = (byte)(newval&0xff);
			SndSize=1;
			}
		else return;
		break;
	case 265:		////出力として
		sbuf[0] = (byte)(newval&0xff);
		Addr +=2+ nowch;
		SndSize=1;
		break;
	case 268:
		sbuf[0] = (byte)(newval&0x0f);
		Addr +=nowch;
		SndSize=1;
		break;
	case 512:
	case 514:
	case 516:
	case 518:
	case 521:
		return;
	case 513:
		sbuf[0] = (byte)(newval&0xff);
		sbuf[1] = (byte)((newval>>8)&0x0f);
		SndSize=2;
		Addr+=nowch*2;
		break;
	case 515:
	case 519:
	case 520:
		sbuf[0] = (byte)(newval&0xff);
		sbuf[1] = (byte)((newval>>8)&0xff);
		SndSize=2;
		Addr+=nowch*2;
		break;

	case 768:
		if (nowch <2) {
			sbuf[0] = (byte)(newval&0xff);
			sbuf[1] = (byte)((newval>>8)&0xff);
			sbuf[2] = (byte)((newval>>16)&0xff);
			sbuf[3] = 0;
			SndSize=4;
			Addr+=8*nowch;
			}
		else if(nowch<4)  {
			// Channels 2 and 3 write 4 bytes at slot offset 4 or 12, with bytes 0 and 1 set from
			// bits 0 and 1 of newval.
			sbuf[3]=sbuf[2]=sbuf[1]=sbuf[0]=0;
			if ( (newval&1) !=0) sbuf[0]=1;
			if ( (newval&2) !=0) sbuf[1]=1;
			SndSize=4;
			Addr+=4;
			Addr+=8*(nowch-2);
			}
		else return;
		break;
	case 769:
	case 770:
		for (i=0;i<68;i++) sbuf[i] = 0;
        // 3145728 is 0x300000, the device info base used by getDeviceInfo, so this write lands 16
        // bytes past the channel information start.
        Addr=3145728+8192*grp+1024*(startrack+mydev/8)+128*(mydev%8)+16;
		Addr +=16 ;
		// Each channel has an 8-byte record: byte 1 is a flag and bytes 3 and 4 the value, low
		// byte first; bytes 65 and 67 carry the channel bit. For nowch 2, sbuf[17] is 1, the value
		// goes to sbuf[19] and sbuf[20], and the mask is 4.
		sbuf[8*nowch+3+0] = (byte)(newval & 0xff);
		sbuf[8*nowch+3+1] = (byte)((newval>>8) & 0xff);
        sbuf[67]  = (byte)((1<<nowch)&0xff);
        sbuf[8*nowch+1] = 1;
        sbuf[65]  = (byte)((1<<nowch)&0xff);
		SndSize=68;
		break;
	default:
		return;
	}
// The result of the write is not used.
ret = FitAccess((byte)op,Addr,SndSize,1024,6000);
if (ret==1234) {
	}
return;
}


/**
 * Set Tag to PA
 */
public int SetTagValue(int taglabelNo,String value){
int ret=0,i,p=0,op;

if (taglabelNo<0) return(0);
// Tag slots are 4 bytes apart from the tag area base that run reads.
p=0x500000+4*taglabelNo;
String strTag;

op=2;
// Sends "0,label,value" plus a zero byte; label 5 with "1.5" sends "0,5,1.5" and a zero, 8 bytes.
strTag = String.valueOf(0) + "," + String.valueOf(taglabelNo) + "," + value;

i=0;
int len=strTag.length();
while(i<len) {
	sbuf[i] = (byte)strTag.charAt(i++);
	}
sbuf[i++]=0;
ret = FitAccess((byte)op,p,i,1300,10000);	//Send TimeOut10sec
return (ret);
}

/**
 * Get Fit Device Base Information
 * (16 byte device information and 100 byte channel information)
 */
public int getDeviceInfo(int group,int sheefbase,int sheefno,byte[] devinfo2,byte[] chinf2){
int rtn=0,i,Addr,op,SndSize,RecvSize;

// 8192 bytes per group, 1024 per rack, 128 per slot, plus 16; sheefno 11 on sheefbase 0 carries
// into rack 1, slot 3.
Addr=0x300000+8192*group+1024*(sheefbase+sheefno/8)+128*(sheefno%8)+16;
op=1;
SndSize=0;
RecvSize=16+100;

rtn = FitAccess((byte)op,Addr,SndSize,RecvSize,6000);

// Any positive count copies all 116 bytes, so devinfo2 needs 16 bytes and chinf2 100.
if (rtn>0) {
	for (i=0;i<16;i++) {
		devinfo2[i]=rbuf[i];
	}
	for (i=0;i<100;i++) {
		chinf2[i]=rbuf[16+i];
	}
}
return (rtn);
}

/**
 *	Set Fit Device Base Information only
  */
public void setDeviceInfo(int group,int sheefbase,int sheefno,byte[] devinfo2){
int rtn=0,Addr,i,op,size;

op=2;
// The same address getDeviceInfo reads, so these 16 bytes replace its device information.
Addr = 0x300000+8192*group+(sheefbase+sheefno/8)*1024+(sheefno%8)*128+16 ;
i=0;
while (i<16) {
	sbuf[i] = devinfo2[i];
	i++;
};
size=16;
rtn = FitAccess((byte)op,Addr,size,1024,6000);
}

/**
 *	Set Fit Device channnel information only
 */
public void setDeviceInfoCh(int group,int sheefbase,int sheefno,byte[] chinf2){
int rtn=0,Addr,i,op,size;

op=2;
// The extra 16 skips the device information; only 96 of the 100 channel bytes are written.
Addr = 0x300000+8192*group+(sheefbase+sheefno/8)*1024+(sheefno%8)*128+16+16 ;
i=0;
while (i<96) {
	sbuf[i] = chinf2[i];
	i++;
};
size=96;
rtn = FitAccess((byte)op,Addr,size,1024,6000);
}

/**
 * Set Fit Device Base & Channel Information
 */
public void setDeviceInfoAndCh(int group,int sheefbase,int sheefno,byte[] devinfo2,byte[] chinf2){
int rtn=0,Addr,i,op,size;

op=2;
Addr = 0x300000+8192*group+(sheefbase+sheefno/8)*1024+(sheefno%8)*128+16;
i=0;
while (i<16) {
	sbuf[i] = devinfo2[i];
	i++;
};
// i continues from 16, so chinf2[0..95] follows the 16 device bytes in one 112-byte write.
while (i<96+16) {
	sbuf[i] = chinf2[i-16];
	i++;
};
size=16+96;
rtn = FitAccess((byte)op,Addr,size,1024,6000);
}





/**
 * puts file at FIT CartainClient
 * @param filenum is only number
 * @param datasrc is put edit text
 */
public int putFileValue(int filenum,String datasrc){
int p=0,ad,blksize,edvalidsize,op;
edvalidsize=datasrc.length();

// Each file number owns 8192 bytes.
ad=4259840+8192*filenum;

blksize = 1024;

	op=2;
	int i;
	int blockofst;
	int size,rtn=0;
	// Sends 1024-character blocks, each with a zero added; 2500 characters go as 1024, 1024 and
	// 452 at offsets 0, 1024 and 2048. Each later block overwrites the previous zero. An empty
	// string sends nothing and returns 0.
	for (blockofst=0;blockofst<edvalidsize;blockofst+=blksize) {
		p=ad+blockofst;
		if (edvalidsize-blockofst>blksize) size=blksize;
		else size=edvalidsize-blockofst;
		i=0;
		while(i<size) {
			sbuf[i] = (byte)datasrc.charAt(blockofst+(i++));
			}
		sbuf[i++]=0;
		size++;
		rtn = FitAccess((byte)op,p,size,size,6000);
			if (rtn<1) {
				System.err.println("Send false ret="+rtn);
				break;
				}
		}
	if (rtn>0) {
			// After the last block, a zero-length write at p+rtn.
			FitAccess((byte)op,p+rtn,0,1300,10000);
		}
return(rtn);
}

/**
 * Get  FIT CartainClient File
 * @param filenum is only number
 * @return is get edit text
 */
public String getFileValue(int filenum){
int ad,j,opr,p,rp,rtn=0,done=0;
String restext = "";
rp=ad=4259840+8192*(filenum);
opr=1;
int tries   =0;
int REQmax=8192;
int blksize=1024;
	// Reads at most 8 blocks of 1024, trying each up to 3 times.
	for (p=0;p<REQmax;p+=1024) {
		String s = "";
		tries   =0;
		while (tries <3)  {
				rp=ad+p;
				done=0;
				// Clearing rbuf stops bytes from an earlier reply being read as text.
				for (j=0;j<1500;j++) rbuf[j]=0;
				rtn =   FitAccess((byte)opr,rp,0,blksize,6000);   
				if(rtn<=0) {
					System.err.println("Recv false rsize="+blksize+" <> ret="+rtn);
					done=1;
					tries++;
						}
					else {
					s="";
					for (j=0;j<1499;j++) {
						// A zero or 0xFF byte ends the text of a block.
						if (rbuf[j]==0 | rbuf[j]==(byte)0xff) break;
						s += String.valueOf((char)(rbuf[j]&0xff));
						}
					break;
					}
				}
			restext = restext + s;
			// A block shorter than 1024 characters is taken as the end of the file.
			if (s.length()!=blksize) break;
	}
	// done is cleared on each try, so it stays set only when all three tries of the last block
	// failed, and then the result is empty.
	if (done!=0) restext="";
return(restext);
}

}//end class
