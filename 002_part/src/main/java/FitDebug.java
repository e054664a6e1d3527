/*
 * Stands in for the network backend by filling drawMoni.alldev with made-up values that change on
 * each run() call, without any socket traffic. The methods mirror FitAssist's names, and device
 * info is copied to and from the cached arrays.
 */
import java.util.Random;

class FitDebug {

    DrawMoni  drawMoni;

    public FitDebug(DrawMoni p){
        drawMoni=p;
    }
    
    public void init(){
	Random	r=new Random();
	int []types={0x100,0x101,0x102,0x200,0x201,0x300,0x103,0x104};
	int 	i,j,k;

	// Covers 14 groups, 16 masters and 8 slaves. Each slave index k gets a fixed type from the
	// table and an odd revision 2k+1 (1, 3, …, 15), which run() uses as a ramp step.
	for (i=0;i<14;i++){
	    for (j=0;j<16;j++){
		for (k=0;k<8;k++){
		    drawMoni.alldev[i][j][k].sr_flg=3;
		    drawMoni.alldev[i][j][k].revision=(byte)((k*2+1)&0xff);
		    drawMoni.alldev[i][j][k].deviceType=types[k];
		    for (int l=0;l<8;l++){
			drawMoni.alldev[i][j][k].indata[l]=0;
                        // Each output starts as a random byte.
                        drawMoni.alldev[i][j][k].outdata[l]=(r.nextInt()%255)&0xff;
                    }
		}
	    }
	}
    }

    public void run(){
	int 	i,j,k;
	
	drawMoni.BaseGroupID=0;
	for (i=0;i<14;i++){
	    for (j=0;j<16;j++){
		for (k=0;k<8;k++){
		    // Each input climbs by the revision and bounces between 0 and 100 by flipping the
		    // revision's sign. With a step of 15 it goes 0, 15, …, 90, then clamps 105 to 100 and
		    // steps down by 15.
		    drawMoni.alldev[i][j][k].errStat++;
                    for (int l=0;l<8;l++){
			drawMoni.alldev[i][j][k].indata[l]+=drawMoni.alldev[i][j][k].revision;
			if (drawMoni.alldev[i][j][k].indata[l]>100){
			    drawMoni.alldev[i][j][k].indata[l]=100;
			    drawMoni.alldev[i][j][k].revision=(byte)(-1*drawMoni.alldev[i][j][k].revision);
                        }
			if (drawMoni.alldev[i][j][k].indata[l]<0){
			    drawMoni.alldev[i][j][k].indata[l]=0;
			    drawMoni.alldev[i][j][k].revision=(byte)(-1*drawMoni.alldev[i][j][k].revision);
			}
		    }
		}
	    }
	}
    }

    public void changeCH(int basegroup,int mesaddr,int slaveaddr,int data){
    }
    /**
     * Returns 112, the same length FitAssist requests for 16 device-info bytes plus 96 channel
     * bytes.
     */
    public int getDeviceInfo(int basegroup,int mesaddr,int slaveaddr,byte devInfo[],byte chInfo[]) {
        for (int i=0;i<16;i++){
            devInfo[i]=drawMoni.alldev[basegroup][mesaddr][slaveaddr].devInfo[i];
        }
        for (int i=0;i<96;i++){
            chInfo[i]=drawMoni.alldev[basegroup][mesaddr][slaveaddr].chInfo[i];
        }
	return 16+96;
    }
    public void setDeviceInfo(int basegroup,int mesaddr,int slaveaddr,byte devInfo[],byte chInfo[]) {
        for (int i=0;i<16;i++){
            drawMoni.alldev[basegroup][mesaddr][slaveaddr].devInfo[i]=devInfo[i];
        }
        for (int i=0;i<96;i++){
           drawMoni.alldev[basegroup][mesaddr][slaveaddr].chInfo[i]=chInfo[i];
	}
    }
    public int putFileValue(int filenum,String value){
	return 1;
    }
    public String getFileValue(int filenum){
	return "";
    }
}
