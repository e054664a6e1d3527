/**
 * Polls a remote device table through drawMoni.SocAccProc, decodes the replies into
 * drawMoni.alldev[BaseGroupID][master][slave], and writes outputs, device settings and text files
 * back the same way. Read calls pass sender 1 with a send length of 0, and write calls pass sender
 * 2 with the byte count to send. run() refreshes slot flags, device types and settings on every
 * tenth call, and refreshes error and channel data on every call. Channel decoding depends on
 * deviceType, and for type 0x108 also on devInfo[3], so those must be read before the values mean
 * anything. changeCH and the setters write to the same address areas that run() and getDeviceInfo
 * read.
 */
class FitAssist {

    DrawMoni  drawMoni;

    public FitAssist(DrawMoni p){
        drawMoni=p;
    }
    
    public void init(){

    }

    public void run(){

	int 	i,j,k;
	int 	type;
	int     addr;
	int     sender;
        int     ret;
	int     ofs;
	int     recvLen;

	byte    sendBuf[]=new byte[1500];
	byte    recvBuf[]=new byte[1500];

	// The counter cycles 0..99, so the full status read runs at counts 0, 10, …, 90, which is once
	// per ten calls. On a short reply the method returns before the counter advances, so the next
	// call retries the status read and skips the error and channel reads.
	if (drawMoni.StatCount%10==0){
	    sender=1;
	    addr=0x100000;
	    ofs=0;
	    recvLen=632;
	    ret=drawMoni.SocAccProc((byte)sender,addr,sendBuf,ofs,recvBuf,recvLen,6000);
            if (ret!=recvLen){
		System.err.println("Recieve false :Status req="+recvLen+"ret="+ret);
		return;
	    }

	    //groupID OK?
	    ofs=88;
	    if (drawMoni.BaseGroupID<0){
		drawMoni.BaseGroupID=(recvBuf[83]<<8)+recvBuf[82];
		// The group is taken from status bytes 82..83 only while BaseGroupID is still negative,
		// and anything outside 0..13 is forced to 0.
		if (drawMoni.BaseGroupID<0){
		    drawMoni.BaseGroupID=0;
		}
		if (drawMoni.BaseGroupID>=14){
		    drawMoni.BaseGroupID=0;
		}
		drawMoni.BaseGroupID=0;
	    }

	    // Each master i has a 36-byte block at 88+36*i. Its first 4 bytes pack eight 4-bit slave
	    // flags, with even j in the low nibble and odd j in the high nibble. Eight 4-byte entries
	    // follow: a big-endian type in bytes 0..1 and the revision in byte 2. For i=1, j=3 the
	    // flag is the high nibble of byte 125, and the type comes from bytes 140..141.
	    for (i=0;i<8;i++){
		for (j=0;j<8;j++){
		    if ((j&1)==0){
			drawMoni.alldev[drawMoni.BaseGroupID][i][j].sr_flg=(byte)(((int)recvBuf[ofs+i*36+j/2])&0x0f);
		    }
		    else{
			drawMoni.alldev[drawMoni.BaseGroupID][i][j].sr_flg=(byte)(((((int)recvBuf[ofs+i*36+j/2])&0xf0)>>4)&0x0ff);
		    }
		    drawMoni.alldev[drawMoni.BaseGroupID][i][j].deviceType=(((int)recvBuf[ofs+i*36+4+4*j])&0xff)
			*256+(((int)recvBuf[ofs+i*36+4+4*j+1])&0xff);
		    drawMoni.alldev[drawMoni.BaseGroupID][i][j].revision=recvBuf[ofs+i*36+4+4*j+2];
		}
	    }
	
	    // Settings are fetched only for type 0x108, because its devInfo[3] bit 0 picks the input
	    // or output direction used below.
	    for (i=0;i<8;i++){
		for (j=0;j<8;j++){
		    if (drawMoni.alldev[drawMoni.BaseGroupID][i][j].deviceType==0x108){
			getDeviceInfo(drawMoni.BaseGroupID,i,j,drawMoni.alldev[drawMoni.BaseGroupID][i][j].devInfo,drawMoni.alldev[drawMoni.BaseGroupID][i][j].chInfo);
		    }
		}
	    }
	}
	drawMoni.StatCount++;
	if (drawMoni.StatCount>99){
	    drawMoni.StatCount=0;
	}

	//Errstatus
	sender=1;
	addr=0x380000;
	ofs=0;
	recvLen=0x480;
	// The 0x480-byte block has 2 error bytes per slave at 16*i+2*j, of which only the odd byte is
	// kept. Channel data follows at 0x80, with 16 bytes per slave and 0x80 per master. The last
	// slave ends at byte 1151, inside the 1152 bytes read.
	if (drawMoni.SocAccProc((byte)sender,addr,sendBuf,ofs,recvBuf,recvLen,6000)==recvLen){
	    ofs=0;
	    for (i=0;i<8;i++){
		for (j=0;j<8;j++){
		    drawMoni.alldev[drawMoni.BaseGroupID][i][j].errStat=recvBuf[ofs+16*i+2*j+1];
		}
	    }

	    //Ch Status
	    ofs=0x80;
	    for (i=0;i<8;i++){
		for (j=0;j<8;j++){
		    type=drawMoni.alldev[drawMoni.BaseGroupID][i][j].deviceType;
		    switch(type){
		    case 0x100:
		    case 0x103:
		    case 0x105:
			drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[0]=((int)recvBuf[ofs+0x80*i+16*j])&0xff;
			drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[0]=((int)recvBuf[ofs+0x80*i+16*j+1])&0xff;
			break;
		    case 0x101:
		    case 0x104:
			for (k=0;k<2;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k]=((int)recvBuf[ofs+0x80*i+16*j+k])&0xff;
			}
			break;
		    case 0x102:
			for (k=0;k<2;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[k]=((int)recvBuf[ofs+0x80*i+16*j+k])&0xff;
			}
			break;
		    case 0x106:
			drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[0]=((int)recvBuf[ofs+0x80*i+16*j+0])&0xff;
			break;
		    case 0x107:
			drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[0]=((int)recvBuf[ofs+0x80*i+16*j+0])&0xff;
			break;
		    case 0x108:
			if ((drawMoni.alldev[drawMoni.BaseGroupID][i][j].devInfo[3]&1)==1){//in
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[0]=((int)recvBuf[ofs+0x80*i+16*j+0])&0xff;
			}
			else{//out
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[0]=((int)recvBuf[ofs+0x80*i+16*j+0])&0xff;
			}
			break;
		    case 0x109:
			for (k=0;k<2;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[0+k]=((int)recvBuf[ofs+0x80*i+16*j+k])&0xff;
			}
			for (k=0;k<2;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[0+k]=((int)recvBuf[ofs+0x80*i+16*j+2+k])&0xff;
			}
			break;
		    case 0x10A:
			for (k=0;k<4;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k]=((int)recvBuf[ofs+0x80*i+16*j+k])&0xff;
			}
			break;
		    case 0x10B:
			for (k=0;k<4;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[k]=((int)recvBuf[ofs+0x80*i+16*j+k])&0xff;
			}
			break;
		    case 0x10C:
			drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[0]=((int)recvBuf[ofs+0x80*i+16*j+0])&0xf;
			break;
		    // The value is 12 bits, taken from the low byte plus the low nibble of the next byte.
		    // Bytes 0x34, 0x12 give 0x234.
		    case 0x200:
			for (k=0;k<8;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k]=(((int)recvBuf[ofs+0x80*i+16*j+2*k])&0xff)
				+(((int)recvBuf[ofs+0x80*i+16*j+2*k+1])&0xf)*256;
			}
			break;
		    case 0x201:
			for (k=0;k<4;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[k]=(((int)recvBuf[ofs+0x80*i+16*j+2*k])&0xff)
				+(((int)recvBuf[ofs+0x80*i+16*j+2*k+1])&0xf)*256;
			}
			break;
		    case 0x202:
			for (k=0;k<4;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k]=(((int)recvBuf[ofs+0x80*i+16*j+2*k])&0xff)
				+(((int)recvBuf[ofs+0x80*i+16*j+2*k+1])&0xff)*256;
			}
			break;
		    case 0x203:
			for (k=0;k<4;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].outdata[k]=(((int)recvBuf[ofs+0x80*i+16*j+2*k])&0xff)
				+(((int)recvBuf[ofs+0x80*i+16*j+2*k+1])&0xff)*256;
			}
			break;
		    // Four 4-byte values, each a 22-bit magnitude with bit 0x40 of the third byte as the
		    // sign. Bytes 0x10, 0x00, 0x41 give -(0x10+0x10000) = -65552.
		    case 0x204:
			for (k=0;k<4;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k]=(((int)recvBuf[ofs+0x80*i+16*j+4*k])&0xff)
				+(((int)recvBuf[ofs+0x80*i+16*j+4*k+1])&0xff)*256
				+(((int)recvBuf[ofs+0x80*i+16*j+4*k+2])&0x3f)*256*256;
			    if ((((int)recvBuf[ofs+0x80*i+16*j+4*k+2])&0x40)!=0){
				drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k]*=-1;
			    }
			}
			break;
		    // Two 24-bit values at an 8-byte stride. indata[2..3] then pack bit 0 of the following
		    // three bytes into a 3-bit value, so bytes 1,0,1 give 5.
		    case 0x300:
			for (k=0;k<2;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k]=(((int)recvBuf[ofs+0x80*i+16*j+8*k])&0xff)
				+(((int)recvBuf[ofs+0x80*i+16*j+8*k+1])&0xff)*256
				+(((int)recvBuf[ofs+0x80*i+16*j+8*k+2])&0xff)*256*256;
			}
			for (k=0;k<2;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k+2]=(((int)recvBuf[ofs+0x80*i+16*j+8*k+4])&1)
				+(((int)recvBuf[ofs+0x80*i+16*j+8*k+1+4])&1)*2
				+(((int)recvBuf[ofs+0x80*i+16*j+8*k+2+4])&1)*4;
			}
			break;

		    case 0x301:
		    case 0x302:
			for (k=0;k<8;k++){
			    drawMoni.alldev[drawMoni.BaseGroupID][i][j].indata[k]=(((int)recvBuf[ofs+0x80*i+16*j+2*k])&0xff)
				+(((int)recvBuf[ofs+0x80*i+16*j+2*k+1])&0xff)*256;
			}
			break;
		    }
		}
	    }
	}
    }


    /**
     * Writes one output channel into the same per-slave 16-byte area that run() reads at 0x380080.
     * The action depends on the cached deviceType, so run() must have filled it first. Input-only
     * types and unknown types return without sending.
     */
    public void changeCH(int group,int mesaddr,int slaveaddr,int offset,int data){
	int i;
        int baseGroup=drawMoni.BaseGroupID;

	byte    sendBuf[]=new byte[1500];
	byte    recvBuf[]=new byte[1500];

	int addr;
	int sender;
        int len;

        sender=2;// Send
	addr=0x380080+0x80*mesaddr+0x10*slaveaddr;
	switch(drawMoni.alldev[baseGroup][mesaddr][slaveaddr].deviceType){
	case 0x100:
	case 0x103:
	case 0x105:
	    //PUSH DOWN Coil
	    sendBuf[1]=(byte)(data&0xff);
	    len=2;
	    break;

	case 0x101:
	case 0x104:
	case 0x106:
	case 0x10A:
	    return;
		
	case 0x102:
	case 0x107:
	case 0x10B:
	    //output port
	    sendBuf[0]=(byte)(data&0xff);
	    addr+=offset;
	    len=1;
	    break;

	// Type 0x108 accepts writes only when devInfo[3] bit 0 is clear, that is, when it is set as an
	// output.
	case 0x108:
	    if ((drawMoni.alldev[baseGroup][mesaddr][slaveaddr].devInfo[3]&1)==1){
		return;
	    }
	    else{
		sendBuf[0]=(byte)(data&0xff);
		addr+=offset;
		len=1;
	    }
	    break;

	case 0x109:
	    sendBuf[0]=(byte)(data&0xff);
	    addr+=2;
	    addr+=offset;
	    len=1;
	    break;

	case 0x10C:
	    sendBuf[0]=(byte)(data&0xf);
	    addr+=offset;
	    len=1;
	    break;

	case 0x200:
	case 0x202:
	case 0x204:
	    return;
			
	// Each channel is 2 bytes wide. For offset 2 and data 0x1ABC the address moves by 4 and the
	// bytes sent are 0xBC, 0x0A, because the high part is masked to 12 bits.
	case 0x201:
	    sendBuf[0]=(byte)(data&0xff);
	    sendBuf[1]=(byte)((data>>8)&0xf);
	    len=2;
	    addr+=2*offset;
	    break;

	case 0x203:
	    sendBuf[0]=(byte)(data&0xff);
	    sendBuf[1]=(byte)((data>>8)&0xff);
	    len=2;
	    addr+=2*offset;
	    break;

	// Only channels 0 and 1 exist, at the same 8-byte stride run() decodes. The three value bytes
	// are followed by the fixed bytes 0, 1, 1.
	case 0x300:
            if (offset<2){
                sendBuf[0]=(byte)(data&0xff);
                sendBuf[1]=(byte)((data>>8)&0xff);
                sendBuf[2]=(byte)((data>>16)&0xff);
                sendBuf[3]=0;
                sendBuf[4]=1;
                sendBuf[5]=1;
                len=6;
                addr+=8*offset;
	    }
	    else{
		return;
	    }
	    break;
		
	case 0x301:
	case 0x302:
	    for (i=0;i<68;i++){
                sendBuf[i]=0;
            }
            // Together with the next line this is getDeviceInfo's address plus 0x10, the start of
            // the channel-info block.
            addr=0x300000+mesaddr*0x10000+0x1000+0x80*slaveaddr+0x10;
            addr+=0x10;

	    //Write
            sendBuf[3+8*offset+0]=(byte)(data&0xff);
            sendBuf[3+8*offset+1]=(byte)((data>>8)&0xff);
            sendBuf[8*8+3]=(byte)(1<<offset);

            //Map
            sendBuf[8*offset+1]=1;
            sendBuf[8*8+1]=(byte)(1<<offset);

            len=68;
	    break;

        default:
	    return;
	}

        if (drawMoni.SocAccProc((byte)sender,addr,sendBuf,len,recvBuf,1024,6000)==1234){ 
        }
    }

    /**
     * Reads 112 bytes: 16 device-info bytes, then 96 channel-info bytes. The caller's arrays are
     * filled only when the call returns a positive count, and that count is returned as is.
     */
    public int getDeviceInfo(int basegroup,int mesaddr,int slaveaddr,byte devInfo[],byte chInfo[]) {
	int	i;
	int     sender=0;

	byte    sendBuf[]=new byte[1500];
	byte    recvBuf[]=new byte[1500];

	int ret;
	int addr;

	sender=1;
        addr=0x300000+0x10000*mesaddr+0x1000+0x80*slaveaddr+0x10;
        ret=16+96;
        if ((ret=drawMoni.SocAccProc((byte)sender,addr,sendBuf,0,recvBuf,112,6000))>0){
            for (i=0;i<16;i++){
                devInfo[i]=recvBuf[i];
            }
            for (i=0;i<96;i++){
                chInfo[i]=recvBuf[i+16];
            }
        }
	return ret;
    }


    /**
     * Writes 16 device-info bytes back to the address getDeviceInfo reads from. devInfo needs at
     * least 16 entries.
     */
    public void setDeviceInfo(int basegroup,int mesaddr,int slaveaddr,byte devInfo[]) {
	int	i;
	int     sender=0;

	byte    sendBuf[]=new byte[1500];
	byte    recvBuf[]=new byte[1500];

	int ret;
	int addr;

	sender=2;
	addr=0x300000+0x10000*mesaddr+0x1000+0x80*slaveaddr+0x10;
	ret=16;

        for (i=0;i<16;i++){
            sendBuf[i]=devInfo[i];
        }

        if (drawMoni.SocAccProc((byte)sender,addr,sendBuf,ret,recvBuf,1024,6000)==1234){
	}
    }

    public void setDeviceInfoCh(int basegroup,int mesaddr,int slaveaddr,byte chInfo[]) {
	int	i;
	int     sender=0;

	byte    sendBuf[]=new byte[1500];
	byte    recvBuf[]=new byte[1500];

	int ret;
	int addr;

	sender=2;
	addr=0x300000+0x10000*mesaddr+0x1000+0x80*slaveaddr+0x10;
	ret=16;

        // The 96 channel bytes sit 0x10 past the device-info bytes, matching the offset of 16 that
        // getDeviceInfo copies from.
        addr+=0x10;

        for (i=0;i<96;i++){
            sendBuf[i]=chInfo[i];
        }

	if (drawMoni.SocAccProc((byte)sender,addr,sendBuf,6*16,recvBuf,1024,6000)==1234){
	}
    }

    public void setDeviceInfoAndCh(int basegroup,int mesaddr,int slaveaddr,byte devInfo[],byte chInfo[]) {
	int	i;
	int     sender=0;

	byte    sendBuf[]=new byte[1500];
	byte    recvBuf[]=new byte[1500];

	int ret;
	int addr;

	sender=2;
	addr=0x300000+0x10000*mesaddr+0x1000+0x80*slaveaddr+0x10;
	ret=16;

        for (i=0;i<16;i++){
            sendBuf[i]=devInfo[i];
        }

        for (i=0;i<96;i++){
            sendBuf[i+16]=chInfo[i];
        }
        // Sends both blocks as one 112-byte write, with the same layout getDeviceInfo returns.
        if (drawMoni.SocAccProc((byte)sender,addr,sendBuf,16+96,recvBuf,1024,6000)==1234){
	}
    }

    /**
     * Each file owns a 0x1000-byte area at 0x101000+0x1000*filenum. The text is sent in chunks of
     * up to 1024 characters, each followed by a 0 byte, and each char is cut to its low byte. A
     * 1500-character value goes out as 1024 bytes at offset 0, then 476 bytes at offset 1024. An
     * empty string sends nothing and returns 0.
     */
    public int putFileValue(int filenum,String value){
	int	i,j;
	int addr=0;
	int     sender=0;
        int     len;
        int ret=0;
	int wsize=0;
	byte    sendBuf[]=new byte[1500];
	byte    recvBuf[]=new byte[1500];
        int basereg=0x101000;

        sender=2;
        wsize=1300;

	for (i=0;i<value.length();i+=1024){
	    addr=(basereg+0x1000*filenum)+i;
	    if (value.length()-i>1024){
		len=1024;
	    }
	    else{
		len=value.length()-i;
	    }
	    for (j=0;j<len;j++){
		sendBuf[j]=(byte)value.charAt(i+j);
	    }
	    sendBuf[j++]=0; // NULL
            if (true){
                ret=drawMoni.SocAccProc((byte)sender,addr,sendBuf,len+1,recvBuf,wsize,6000);
                if (ret<1){
                    System.err.println("Send false ret="+ret);
                    break;
		}
            }
	}
		
        // After all chunks succeed, an empty write to the last chunk address follows, with a
        // longer timeout. It is skipped when a chunk failed.
        if (ret>0){
            drawMoni.SocAccProc((byte)sender,addr,sendBuf,0,recvBuf,1300,10000);
        }

        return ret;
    }

    /**
     * Reads up to four 1024-byte chunks of the file area. Each chunk is decoded as characters up
     * to its first 0 or 0xFF byte.
     */
    public String getFileValue(int filenum){
	String sret="";
	String chunk="";
	int j,k;
	int ret;
	int addr=0x0;
	int sender=0;
	int readSize=0;
	
	byte sendBuf[]=new byte[1500];
	byte recvBuf[]=new byte[1500];
        int basereg=0x101000;
        boolean FlagBadRecv=false;
        int tryCount;

        sender=1;
	readSize=1024;
	for(j=0;j<4096;j+=readSize){
	    chunk="";
	    addr=(basereg+0x1000*filenum)+j;
	    // Each chunk gets up to three tries. A try counts as failed only when the call returns 0
	    // or less.
	    for(tryCount=0;tryCount<3;tryCount++){
		FlagBadRecv=false;

		if (true){
		    // Clearing the buffer stops bytes from an earlier chunk from extending this one past
		    // its terminator.
		    for (k=0;k<1500;k++){
			recvBuf[k]=0;
		    }
		    ret=drawMoni.SocAccProc((byte)sender,addr,sendBuf,0,recvBuf,readSize,6000);
		    if (ret<=0){
			System.err.println("Recv false rsize="+readSize+" <> ret="+ret);
			FlagBadRecv=true;
			continue;
		    }

		    k=0;
		    chunk="";
		    while (k<1499 && (recvBuf[k]!=0 && recvBuf[k]!=(byte)0xff)){
			chunk+=String.valueOf((char)(recvBuf[k++]&0xff));
		    }
		    sret+=chunk;
		}
		break;
	    }
            // A chunk shorter than 1024 characters means a terminator was found, so reading stops
            // there. This also stops after three failed tries, since the chunk is then empty.
            if (chunk.length()!=readSize){
                break;
	    }
	}
	// If the last chunk failed all three tries, any text read so far is dropped and an empty
	// string is returned.
	if (FlagBadRecv){
	    sret="";
	}
	return sret;
    }
}
