/*
 * Draws a status table for the eight device slots of one selected group and terminal, and turns
 * clicks on that table into per-device settings or start/stop dialogs. setGrpUnitEtc copies
 * per-slot type, state, revision and error data from dPanel.Pare.alldev into this object's arrays.
 * myPaint then calls putStatusM, which draws the header and frame and computes fontHeight and the
 * column offsets in xPosiDot, and after it putStatus, which draws one row per selected slot.
 * clickPosi uses those same offsets and row height to find the column and slot, runs a dialog,
 * writes the results back into alldev and sends them through FitDataSet, so a paint must come
 * before any click. saveParaSet and updParaSet write and read the layout as key=value pairs.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

//コントロール部の表示ステータス枠表示
class DispStatus extends DispBase {
		/**
		 * Owning panel; through dPanel.Pare the class reads the language index NowLang and the
		 * device table alldev, and makes the getDeviceInfo and setDeviceInfo calls.
		 */
		public DrawPanel dPanel;
		/**
		 * Also serves as the settings store: painting, clicking and saving all read width, height,
		 * lineCnt, colors, MsgFont, NoFillFlg, SelSlotFlg and selChanel from it.
		 */
		DialogStatus PropDlg;		// ステータスプロパティダイアログ

		DialogStatusSTSP StartStopDlg;			// Start/Stop
		DialogStatusSTSPCh StartStopChDlg;
		DialogStatusADDA DaDlg;				// DA
		DialogStatusADDA AdDlg;				// AD
		DialogStatusPTI PtiDlg;				// PTI
		DialogStatusSSI SsiDlg;				// SSI
		DialogStatusCNT CntDlg;				// CNT
		DialogStatusDI  DiDlg;				// DIO
		DialogStatusDIDev DiDevdlg;			// IO Device Configrationg

		/**
		 * Per-slot snapshot for the eight slots of the selected terminal, indexed by slot number
		 * and filled by setGrpUnitEtc; the type code selects the displayed name and which dialog
		 * clickPosi opens.
		 */
		public int deviceType[]=new int[8];		/* デバイスタイプ */
		//付加情報
		public byte rev[]=new byte[8];			/* リビジョン */
		/**
		 * Holds the slot's sr_flg: bit 0 drives the Set column and whether the type name is shown,
		 * bit 1 drives the Run column and the start/stop dialog's starting state.
		 */
		public byte act[]=new byte[8];			/* 動作状態 */
		public byte errStat[]=new byte[8];		/* エラーステータス */



		int xPosi[]={0,2,9,12,15,17,20};
		/**
		 * Pixel offset of each column's left edge from x, rebuilt on every putStatusM; entries 0
		 * to 5 start the ID, Device Type, Rev, Set, Run and Err columns, entry 6 is the table
		 * width, and clickPosi hit-tests against them.
		 */
		int xPosiDot[]={0,0,0,0,0,0,0};

		FontMetrics fm;
		/**
		 * fontHeight is the row pitch for both drawing and click mapping; these are only set in
		 * putStatusM, so they stay zero until the first paint.
		 */
		int fontHeight,fontWidth;

		/**
		 * Creates every sub-dialog up front in the current language, reading the language from the
		 * dPanel parameter because the field is assigned later; the table starts at (100,100) with
		 * a 70 by 70 size that the first paint replaces.
		 */
		public DispStatus(int item_model,Frame fParent,DrawPanel dPanel,int myModel) {
			//サブダイアログの生成
			CntDlg=new DialogStatusCNT(fParent,dPanel,"CNT",dPanel.Pare.NowLang);
			AdDlg=new DialogStatusADDA(fParent,dPanel,"AD",false,dPanel.Pare.NowLang);
			DaDlg=new DialogStatusADDA(fParent,dPanel,"DA",true,dPanel.Pare.NowLang);
			PtiDlg=new DialogStatusPTI(fParent,dPanel,"PTI",false,dPanel.Pare.NowLang);
			SsiDlg=new DialogStatusSSI(fParent,dPanel,"SSI",false,dPanel.Pare.NowLang);
			DiDlg=new DialogStatusDI(fParent,dPanel,"DI",dPanel.Pare.NowLang);
			DiDevdlg=new DialogStatusDIDev(fParent,dPanel,"Property",dPanel.Pare.NowLang);

			//自分の値設定
			this.fParent=fParent;
			this.dPanel=dPanel;
			y=100;
			x=100;
			PropDlg=new DialogStatus(fParent,dPanel,"Status Property",myModel,dPanel.Pare.NowLang);
			PropDlg.width=70;
			PropDlg.height=70;

			StartStopDlg=new DialogStatusSTSP(fParent,dPanel,"Start/Stop",dPanel.Pare.NowLang);
			StartStopChDlg=new DialogStatusSTSPCh(fParent,dPanel,"Start/Stop channel",dPanel.Pare.NowLang);

			this.myModel=myModel;
			this.item_model=item_model;
			item_model_str=this.getClass().getName();
		}

		// 見出し行と枠の表示
		protected void putStatusM(Graphics g,Color FrColor,Color BkColor){
			// width and height are read before they are recomputed; height is refreshed just
			// below, width only once the header terminator is reached.
			int width=PropDlg.width,height=PropDlg.height;

			fm=g.getFontMetrics(PropDlg.MsgFont);
			fontHeight=fm.getHeight();

			// FontMetrics.getMaxAdvance returns -1 when the value is not known, so the width of
			// "X" is used instead.
			fontWidth=fm.getMaxAdvance();
			if(fontWidth<1){//例外処理
				fontWidth=fm.stringWidth("X");
			}

			// Header labels; the empty last entry marks the end of the list and triggers the
			// drawing of headers, frame and row lines.
			String Msg[]={
					"ID",
					"Device Type ",
					"Rev",
					"Set",
					"Run",
					"Err",
					""};
			// One row for the header plus one per selected slot, using the count myPaint set just
			// before.
			PropDlg.height=fontHeight * PropDlg.lineCnt;
			height=PropDlg.height;
			//書き込み・・・
			if(PropDlg.NoFillFlg!=1){
				// 画面消去
				g.setColor(BkColor);
				// The background is only cleared when NoFillFlg is not 1, so with NoFillFlg 1 the
				// table is drawn over whatever is already there.
				g.fillRect(x, y, width, fontHeight * (PropDlg.lineCnt));
			}
			g.setColor(FrColor);
			g.setFont(PropDlg.MsgFont);
			// Each column starts 10 px after the previous column's label width; for example, if
			// "ID" measures 12 px, xPosiDot[1] = 10 + 12 + 10 = 32.
			xPosiDot[0] = 10;
			for(int i = 1; i < 8; i++){
				if(i == 2){
					// The Device Type column is sized by "Unknown Type" plus five spaces instead
					// of its own header, so the longer type names fit.
					xPosiDot[i] =xPosiDot[i-1]  + fm.stringWidth("Unknown Type" + "     ") + 10;
				} else {
					xPosiDot[i] =xPosiDot[i-1]  + fm.stringWidth(Msg[i-1]) + 10;
				}

				// 見出しの終端
				if(Msg[i].length()<1){
					// Reached at i = 6, where Msg[6] is empty, so the loop always ends there and
					// xPosiDot[7] is never written; headers 0 to 5 are drawn at baseline
					// y+fontHeight, with a separator 5 px left of each column except the first.
					for(int j=0;Msg[j].length()>=1;j++){
						g.drawString(Msg[j],x+xPosiDot[j],y+fontHeight);
						if(j!=0) g.drawLine(x+xPosiDot[j]-5, y,x+xPosiDot[j]-5, y+height);
					}

					PropDlg.width=(xPosi[6]+1)*fontWidth;// 書き込み文字数
					// The table width is the end offset of the last column.
					PropDlg.width=xPosiDot[6];

					width=PropDlg.width;

					// 枠
					g.drawRect(x,y,width,fontHeight * PropDlg.lineCnt);

					// 行のライン
					for(int j=0;j<PropDlg.lineCnt-1;j++) g.drawLine(x, y+(j+1)*fontHeight,x+width, y+(j+1)*fontHeight);

					break;
				}
			}
		}

		//ステータス設定タイプの名称取得
		protected String getDeviceType(int devTyp){
			// Maps a slot's type code to its display name; any unmapped code falls through to the
			// default.
			switch(devTyp){
			case 0x0100:

				return "DIO-8/8";
			case 0x0101:

				return "DI-16";
			case 0x0102:

				return "DO-16";
			case 0x0103:

				return "DIO-8/8H";
			case 0x0104:

				return "DI-16H";
			case 0x0105:

				return "DIO-4/4";
			case 0x0106:

				return "DI-8";
			case 0x0107:

				return "DO-8";
			case 0x0108:

				return "DIO-8D";
			case 0x0109:

				return "DIO-16/16";
			case 0x010A:

				return "DI-32";
			case 0x010B:

				return "DO-32";
			case 0x010C:

				return "RRY-4";
			case 0x0200:

				return "ADI12-8";
			case 0x0201:

				return "DAI12-4";
			case 0x0202:

				return "AD16-2";
			case 0x0203:

				return "DA16-8";
			case 0x0204:

				return "PTI-4";
			case 0x0205:

				return "CPS-AI-1608LI";
			case 0x0206:

				return "AD16-8";
			case 0x0207:

				return "DA16-2";
			case 0x0208:

				return "CPS-AO-1604LI";
			case 0x0209:

				return "CPS-SSI-4P";
			case 0x0300:

				return "CNT24-2";
			case 0x0301:

				return "CNT16-8";
			case 0x0302:

				return "CNT16-8L";
			case 0x0403:

				return "COM-2PC";
			case 0x0404:

				return "COM-1PC";
			case 0x0405:

				return "COM-2PD";
			case 0x0406:

				return "COM-1PD";
			default:
				// The code is shown as uppercase hex, e.g. 0x1F gives "Unknown Type[1F]".
				return "Unknown Type["+Integer.toHexString(devTyp).toUpperCase()+"]";
			}
		}

		//デバイスタイプ名に付加する表示の取得
		protected String getDeviceTypeOpt(int devTyp){
			// Suffix that putStatus appends after the type name: spaces followed by ">>" for some
			// codes, and an empty string for the rest, including every unmapped code.
			switch(devTyp){

			case 0x0100:

				return "";
			case 0x0101:

				return "       >>";
			case 0x0102:

				return "";
			case 0x0103:

				return "     >>";
			case 0x0104:

				return "        >>";
			case 0x0105:

				return "     >>";
			case 0x0106:

				return "     >>";
			case 0x0107:

				return "";
			case 0x0108:

				return "     >>";
			case 0x0109:

				return "  >>";
			case 0x010A:

				return "      >>";

				// ADDA
			case 0x0200://ADI12-8
				return "    >>";
			case 0x0201://DAI12-4
				return "    >>";
			case 0x0202://AD16-2
				return "";
			case 0x0203://DA16-8
				return "";
			case 0x0204://PTI-4
				return "        >>";
			case 0x0205://CPS-AI-1608LI
				return "";
			case 0x0206://AD16-8
				return "";
			case 0x0207://DA16-2
				return "";
			case 0x0208://CPS-AO-1604LI
				return "";
			case 0x0209:
				return "      >>";
				// CNTD
			case 0x0300:

				return "";
			case 0x0301:

				return "   >>";
			case 0x0302:

				return "  >>";
			default:
				return "";
			}
		}

		//ステータス実データ表示
		protected void putStatus(Graphics g,Color FrColor,Color BkColor){
			int width=PropDlg.width,height=PropDlg.height;
			// Indexed by NowLang, so NowLang must be 0 or 1: index 0 gives ASCII "O"/"X", index 1
			// a white circle and a multiplication sign. notExist is shown when the flag bit is
			// set, Exist when it is clear.
			String notExist[]={"O","\u25CB"	};
			String Exist[]={"X","\u00D7"};

			fm=g.getFontMetrics(PropDlg.MsgFont);

			// 行数
			int cnt=PropDlg.lineCnt-1;
			g.setColor(FrColor);

			// j walks all eight slots while k counts only drawn rows, so unselected slots leave no
			// gap; row k has its baseline at y+fontHeight*(k+2), one row below the header.
			for(int j=0,k=0;j<8;j++){//全デバイス分
				if(PropDlg.SelSlotFlg[j]==1){

					// IDs number the slots across terminals: slot j of terminal T shows j+8*T,
					// e.g. terminal 2, slot 3 shows 19.
					g.drawString(Integer.toString(j+8*PropDlg.selChanel.TerminalID).toUpperCase(),x+xPosiDot[0],y+fontHeight*(k+2));

					String deviceType=getDeviceType(this.deviceType[j])+getDeviceTypeOpt(this.deviceType[j]);
					if((act[j] & 1) != 0){
					}else{
						// When act bit 0 is clear, dashes replace the type name.
						deviceType="------------";
					}
					g.drawString(deviceType,x+xPosiDot[1],y+fontHeight*(k+2));

					// rev
					String formattedRev=Integer.toHexString(rev[j]&0xff);
					g.drawString(formattedRev,x+xPosiDot[2],y+fontHeight*(k+2));

					// set
					String formattedAct;
					if((act[j] & 1) != 0){
						formattedAct=notExist[dPanel.Pare.NowLang];
					}else{
						formattedAct=Exist[dPanel.Pare.NowLang];
					}
					g.drawString(formattedAct,x+xPosiDot[3],y+fontHeight*(k+2));

					// run
					if((act[j] & 2) != 0){
						formattedAct=notExist[dPanel.Pare.NowLang];
					}else{
						formattedAct=Exist[dPanel.Pare.NowLang];
					}
					g.drawString(formattedAct,x+xPosiDot[4],y+fontHeight*(k+2));

					// error
					String formattedErrStat=Integer.toHexString(errStat[j]&0xff);
					g.drawString(formattedErrStat,x+xPosiDot[5],y+fontHeight*(k+2));

					k++;

				}
			}


		}

		/**
		 * Recounts the rows, draws the header and then the data, and restores the caller's color
		 * and font afterwards.
		 */
		public void myPaint(Graphics g){
			Color oldColor=g.getColor();//塗色を退避
			Font oldFont=g.getFont();

			// 行数の算出
			PropDlg.lineCnt=1;// タイトルの分
			for(int i=0;i<8;i++){
				if(PropDlg.SelSlotFlg[i]==1) PropDlg.lineCnt++;
			}

			// While the property dialog is active, the table is drawn only on every other call:
			// the count goes 0 to 1 and nothing is drawn, then 1 to 2, the table is drawn and the
			// count resets to 0. The counter therefore stays at 0 or 1.
			if(PropDlg.DialogActive==1){// ダイアログ表示中は
				myPaintCnt++;
				if(myPaintCnt%2==0){// 偶数
					putStatusM(g,PropDlg.FrColor,PropDlg.BkColor);
					putStatus(g,PropDlg.FrColor,PropDlg.BkColor);
				}
				myPaintCnt=myPaintCnt%2;
			}else{
				putStatusM(g,PropDlg.FrColor,PropDlg.BkColor);
				putStatus(g,PropDlg.FrColor,PropDlg.BkColor);
			}
			g.setColor(oldColor);
			g.setFont(oldFont);

		}


		/**
		 * act chooses what is sent: 0 sends only the device info bb, 1 sends only the channel info
		 * cc, 2 sends both, and any other value sends nothing.
		 */
		void FitDataSet(int GroupID,int TerminalID, int SlotID,byte[]	bb,byte[] cc,int act){
			switch(act){
				case 0:
					dPanel.Pare.setDeviceInfo(GroupID, TerminalID, SlotID, bb);
					break;
				case 1:
					dPanel.Pare.setDeviceInfoCh(GroupID, TerminalID, SlotID, cc);
					break;
				case 2:
					dPanel.Pare.setDeviceInfoAndCh(GroupID, TerminalID, SlotID, bb, cc);
					break;
			}

		}


		/**
		 * Needs fontHeight and xPosiDot from a prior putStatusM; before the first paint fontHeight
		 * is zero and the division throws ArithmeticException. Column 1 opens settings for the
		 * slot's type, column 4 opens start/stop, and any other column does nothing.
		 */
		public void clickPosi(int Xposi,int Yposi){
			// y becomes the row index, with 0 being the header row.
			int x=Xposi-this.x,y=(Yposi-this.y)/fontHeight;
			int i,j;
			int kmax=0;
			int line=(Xposi-this.x)/this.fontWidth;
			int point=Xposi-this.x;

			// Strict comparisons, so a click exactly on a column edge matches no column; for
			// example, with xPosiDot[1]=32 and xPosiDot[2]=150, an offset of 100 gives column 1.
			for	(j=0;j<5;j++){
				if(point>xPosiDot[j]&& point <xPosiDot[j+1]) {
					point =j;
					break;
				}
			}
			if(j==5) point=-1;	// どの列でもない

			// Clicks on the header or above the table are ignored.
			if(y<1) return;// 異常値
			// クリック行に対応するデバイス番号を求める
			for(i=0,j=0;i<8;i++){
				// Each selected slot uses up one row until y drops below 1; kmax counts the slots
				// passed. Example: with slots 0 and 2 selected and y=2, slot 0 takes y to 1, slot
				// 1 leaves it and kmax becomes 2, and slot 2 takes y to 0 and breaks.
				if(PropDlg.SelSlotFlg[i]==1){
					y--;
				}
				// Short-circuiting keeps kmax unchanged on the breaking slot, and the cap means
				// the result never exceeds 7.
				if(y<1||(++kmax)>=7) {break;}
			}
			i=kmax;
			// Runs for every click on a data row, whatever the column, handing the slot's devInfo
			// and chInfo arrays to getDeviceInfo before any dialog reads them.
			dPanel.Pare.getDeviceInfo(	PropDlg.selChanel.GroupID,
					PropDlg.selChanel.TerminalID,
					i-0,
					dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
					dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);

			// Each branch returns early if its dialog's openFLG is already set, so a second click
			// while that dialog is open does nothing. After setVisible returns, actDo decides
			// whether the values are written back and sent.
			if(point==1){//選択箇所

				String Msg="";
				Msg+="UnitID:"+PropDlg.selChanel.TerminalID+" ";
				Msg+="DeviceID:"+(i-0)+" ";
				//デバイス規定
				switch(deviceType[i-0]){
				case 0x0101:	//DI-16
				case 0x0103:	//DIO-8/8H
				case 0x0104:	//DI-16H
				case 0x0105:	//DIO-4/4
				case 0x0106:	//DI-8
				case 0x0108:	//DIO-8D
				case 0x0109:	//DIO-16/16
				case 0x010A:	//DI-32
					// openFLG is raised before the dialog is shown and cleared once setVisible
					// returns.
					if(DiDlg.openFLG==true) return;
					DiDlg.openFLG=true;
					DiDlg.myRev=rev[i-0];
					DiDlg.myDeviceType=deviceType[i-0];
					// MaxChSet gets a per-type argument of 1, 2 or 0, and the title shows unit,
					// device and type name.
					if(deviceType[i-0]==0x0100)	{ Msg+="DIO-8/8"; 	 DiDlg.setTitle(Msg); DiDlg.MaxChSet(1);}
					else if(deviceType[i-0]==0x0101) { Msg+="DI-16"; 	  DiDlg.setTitle(Msg); DiDlg.MaxChSet(2);}
					else if(deviceType[i-0]==0x0103) { Msg+="DIO-8/8H";  DiDlg.setTitle(Msg); DiDlg.MaxChSet(1);}
					else if(deviceType[i-0]==0x0104) { Msg+="DI-16H";    DiDlg.setTitle(Msg); DiDlg.MaxChSet(2);}
					else if(deviceType[i-0]==0x0105) { Msg+="DIO-4/4";   DiDlg.setTitle(Msg); DiDlg.MaxChSet(0);}
					else if(deviceType[i-0]==0x0106) { Msg+="DI-8";      DiDlg.setTitle(Msg); DiDlg.MaxChSet(0);}
					else if(deviceType[i-0]==0x0108) { Msg+="DIO-8D";    DiDlg.setTitle(Msg); DiDlg.MaxChSet(0);}
					else if(deviceType[i-0]==0x0109) { Msg+="DIO-16/16"; DiDlg.setTitle(Msg); DiDlg.MaxChSet(0);}
					else if(deviceType[i-0]==0x010A) { Msg+="DI-32";	  DiDlg.setTitle(Msg); DiDlg.MaxChSet(0);}
					// The group, device arrays and revision are all loaded into the dialog before
					// it is shown.
					DiDlg.GroupSet(PropDlg.selChanel.GroupID);
					DiDlg.setValue2F(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
							dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);
					DiDlg.RevChk();

					DiDlg.setVisible(true);
					boolean k=DiDlg.actDo;
					DiDlg.openFLG=false;
					// On confirm, setF2Value copies the dialog's values into the slot's arrays,
					// and mode 2 sends both devInfo and chInfo.
					if(k){
						//データ収集
						DiDlg.setF2Value(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);

						FitDataSet(PropDlg.selChanel.GroupID,
								PropDlg.selChanel.TerminalID,
								i-0,dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,2);
					}
					break;

				case 0x0200:	//ADI12-8  AD
					if(AdDlg.openFLG==true) return;
					AdDlg.openFLG=true;
					Msg+="AD";  AdDlg.setTitle(Msg);
					// The AD setting is stored in devInfo[3] and read as unsigned; the DA branch
					// uses devInfo[11].
					AdDlg.selValue = (dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0 +3]&0xff);
					AdDlg.setSelItem(deviceType[i-0]);
					AdDlg.setValue2F();
					AdDlg.setVisible(true);
					boolean a=AdDlg.actDo;
					AdDlg.openFLG=false;
					if(a){
						//データ収集
						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0+3] = (byte) (AdDlg.selValue&0xff);
						// devInfo[0], marked Status, is zeroed before device info alone is sent
						// with mode 0.
						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0]=0x00;//Status
						FitDataSet(PropDlg.selChanel.GroupID,
								PropDlg.selChanel.TerminalID,
								i-0,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,0);
					}
					break;


				case 0x0201:	//DAI12-4 DA
					if(DaDlg.openFLG==true) return;
					DaDlg.openFLG=true;
					Msg+="DA";  DaDlg.setTitle(Msg);
					// The DA selection is stored in devInfo[8+3], which is index 11.
					DaDlg.selValue = (dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[8 +3]&0xff);
					DaDlg.setSelItem(deviceType[i-0]);
					DaDlg.setValue2F();
					DaDlg.setVisible(true);
					a=DaDlg.actDo;
					DaDlg.openFLG=false;
					if(a){
						//データ収集
						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[8 +3] = (byte) (DaDlg.selValue&0xff);

						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0]=0x00;//Status
						FitDataSet(PropDlg.selChanel.GroupID,
								PropDlg.selChanel.TerminalID,
								i-0,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,0);
					}
					break;

				// These types fill and read both arrays through the dialog, zero the status byte,
				// and send both arrays with mode 2.
				case 0x0204:	//PTI-4
					if(PtiDlg.openFLG==true) return;
					PtiDlg.openFLG=true;
					Msg+="PTI";  PtiDlg.setTitle(Msg);
					PtiDlg.setValue2F(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
							dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);
					PtiDlg.setVisible(true);
					a=PtiDlg.actDo;
					PtiDlg.openFLG=false;
					if(a){
						//データ収集
						PtiDlg.setF2Value(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);
						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0]=0x00;//Status
						FitDataSet(PropDlg.selChanel.GroupID,
								PropDlg.selChanel.TerminalID,
								i-0,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,2);
					}
					break;

				case 0x0209:	//CPS-SSI-4P
					if(SsiDlg.openFLG==true) return;
					SsiDlg.openFLG=true;
					Msg+="SSI";  SsiDlg.setTitle(Msg);
					SsiDlg.setValue2F(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
							dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);
					SsiDlg.setVisible(true);
					a=SsiDlg.actDo;
					SsiDlg.openFLG=false;
					if(a){
						//データ収集
						SsiDlg.setF2Value(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);
						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0]=0x00;//Status
						FitDataSet(PropDlg.selChanel.GroupID,
								PropDlg.selChanel.TerminalID,
								i-0,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,2);
					}
					break;

				case 0x0300:	//CNT24-2
					//CNT設定窓オープン
					if(CntDlg.openFLG==true) return;
					if(CntDlg.openFLG==false){
						CntDlg.openFLG=true;
						Msg+="CNT";  CntDlg.setTitle(Msg);
						CntDlg.setValue2F(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);
						CntDlg.setVisible(true);
						//認証
						a=CntDlg.actDo;
						CntDlg.openFLG=false;
						if(a){
							//データ収集
							CntDlg.setF2Value(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
									dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo);
							dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0]=(byte)0x00;//Status
							//データ送信
							FitDataSet(PropDlg.selChanel.GroupID,
									PropDlg.selChanel.TerminalID,
									i-0,
									dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
									dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,2);
						}
					}
					break;


				case 0x0301:	//CNT16-8
				case 0x0302:	//CNT16-8L
					// These types use the IO device dialog without an openFLG guard, edit only
					// devInfo, and send it with mode 0.
					DiDevdlg.myDeviceType=deviceType[i-0];
					DiDevdlg.setValue2F(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,PropDlg.selChanel.GroupID);
					DiDevdlg.setVisible(true);
					//認証
					if(DiDevdlg.actDo){
						//データ収集
						DiDevdlg.setF2Value(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo);
						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0]=(byte)0x00;//Status
						//データ送信
						FitDataSet(PropDlg.selChanel.GroupID,
								PropDlg.selChanel.TerminalID,
								i-0,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,
								0);
					}
					break;

				}

			}else if(point==4){//START/STOP部
				// Column 4, the Run column, opens a start/stop dialog: a whole-device dialog for
				// the first group of types and a per-channel dialog for the two counter types.
				switch(deviceType[i-0]){
				case 0x0200:	//ADI12-8

				case 0x0201:	//DAI12-4

				case 0x0204://PTI-4
				case 0x0300://CNT24-2

					// The dialog starts from the Run state, act bit 1.
					if((act[i-0]&0x02)!=0) StartStopDlg.act_flg=1;
					else StartStopDlg.act_flg=0;
					StartStopDlg.setTitle("UnitID:"+PropDlg.selChanel.TerminalID+" DeviceID:"+(i-0)+" "+getDeviceType(deviceType[i-0])+" START/STOP");
					StartStopDlg.setValue2F();

					StartStopDlg.setVisible(true);
					boolean g=StartStopDlg.actDo;
					if(g){
						// devInfo[0] receives act_flg; sr_flg gets bit 1 set when started, and
						// otherwise keeps only bit 0, e.g. 0x03 becomes 0x01.
						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo[0]= (byte)(StartStopDlg.act_flg&0xff);

						if(StartStopDlg.act_flg!=0) dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].sr_flg=(byte)((dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].sr_flg|0x02)&0xff);
						else dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].sr_flg=(byte)((dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].sr_flg&0x01)&0xff);
						FitDataSet(PropDlg.selChanel.GroupID,
								PropDlg.selChanel.TerminalID,
								i-0,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,0);
					}


					break;


				case 0x0301:	//CNT16-8

				case 0x0302:	//CNT16-8L

					StartStopChDlg.setTitle("UnitID:"+PropDlg.selChanel.TerminalID+" DeviceID:"+(i-0)+" "+getDeviceType(deviceType[i-0])+" START/STOP");
					// Channel k's start flag is kept at chInfo[k*8], for k from 0 to 7.
					for(int k=0;k<8;k++){
						StartStopChDlg.setValue2F(k,dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo[0+k*8]);
					}
					StartStopChDlg.setVisible(true);
					int h=StartStopChDlg.actDo;
					// actDo holds the chosen channel index; a negative value means no channel was
					// chosen and nothing is sent.
					if(h>=0){
						int gl=1;
						// Toggles the chosen channel: 0 becomes 1, and any other value becomes 0.
						if(dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo[0+h*8]==0) dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo[0+h*8]=(byte)1;
						else dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo[0+h*8]=(byte)0;

						// chInfo[0x40..0x43] is cleared and then byte 0x40 gets a one-bit mask for
						// the channel, e.g. h=3 gives 0x08; mode 1 sends only the channel info.
						for(int k=0;k<4;k++)dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo[0x40+k]=(byte)0;
						dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo[0x40]=(byte)(1<<h);
						FitDataSet(PropDlg.selChanel.GroupID,
								PropDlg.selChanel.TerminalID,
								i-0,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].devInfo,
								dPanel.Pare.alldev[PropDlg.selChanel.GroupID][PropDlg.selChanel.TerminalID][i-0].chInfo,1);
					}
					break;

				}


			}else{
				// Other columns, and clicks outside any column, do nothing.
				return;
			}

		}


		/**
		 * Disposes all ten dialogs that the constructor created.
		 */
		public void DestroyItem(){
			StartStopChDlg.dispose();
			StartStopDlg.dispose();
			DaDlg.dispose();
			AdDlg.dispose();
			CntDlg.dispose();
			DiDlg.dispose();
			PtiDlg.dispose();
			SsiDlg.dispose();
			DiDevdlg.dispose();
			PropDlg.dispose();
		}


		/**
		 * Places the table, takes its colors and font from the parent frame, and binds it to a
		 * group and terminal; it always returns 0. Device data is not refreshed here, as
		 * setGrpUnitEtc does that.
		 */
		public int mkParaSet(int x,int y,int GroupID,int TerminalID,int SlotID,int ChNoID){
			this.x=x;
			this.y=y;
			PropDlg.BkColor=fParent.getBackground();
			PropDlg.FrColor=fParent.getForeground();// 文字色<=表示枠色
			PropDlg.selChanel.GroupID=GroupID;
			PropDlg.selChanel.TerminalID=TerminalID;
			PropDlg.selChanel.SlotID=SlotID;		// 便宜上
			PropDlg.selChanel.ChNoID=ChNoID;		// 便宜上
			PropDlg.MsgFont=fParent.getFont();
			PropDlg.setValue2F();

			return 0;
		}

		// データ設定
		public void updParaSet(String para,int num){
			// Applies one saved key to the display settings; keys it does not recognize are
			// ignored.
			if(para.equals("_x")){	// x位置
				this.x=num;
			}else if(para.equals("_y")){	// y位置
				this.y=num;
			}else if(para.equals("_width")){	// widthサイズ
				// Only positive sizes are accepted, but putStatusM recomputes both width and
				// height on the next paint.
				if(num>0) PropDlg.width=num;

			}else if(para.equals("_height")){	// heightサイズ
				if(num>0) PropDlg.height=num;


			}else if(para.equals("_fontsize")){	// fontsize
				if(num>0) PropDlg.MsgFont=new Font(PropDlg.MsgFont.getName(),PropDlg.MsgFont.getStyle(),num);


			}else if(para.equals("_fgcolor")){	// fgcolor
				// num is a packed RGB value, and new Color(int) ignores the alpha bits, e.g.
				// 0xFF0000 gives red.
				if(num>=0) PropDlg.FrColor=new Color(num);


			}else if(para.equals("_bgcolor")){	// bgcolor
				if(num>=0) PropDlg.BkColor=new Color(num);


			}else if(para.equals("_nofill")){	// nofill
				if(num>=0) PropDlg.NoFillFlg=num;


			}else{// 選択フラグ設定

				// Matches the keys "_0_selflg" through "_7_selflg"; a negative num leaves the flag
				// unchanged.
				for(int i=0;i<8;i++){

					if(para.equals("_"+Integer.toString(i)+"_selflg")){
						if(num>=0) PropDlg.SelSlotFlg[i]=num;
						break;
					}
				}

			}
		}

		/**
		 * Writes "num_key=value," pairs, each ending in a comma and led by "num=status,";
		 * updParaSet reads every key back except _group and _term.
		 */
		public String saveParaSet(int num){
			String stt="";
			stt+=""+num+"=status,";
			stt+=""+num+"_x="+x+",";
			stt+=""+num+"_y="+y+",";
			stt+=""+num+"_group="+PropDlg.selChanel.GroupID+",";	// Group選択
			stt+=""+num+"_term="+PropDlg.selChanel.TerminalID+",";	// Unit選択
			stt+=""+num+"_fontsize="+PropDlg.MsgFont.getSize()+",";

			// Alpha is masked off and the value is written as uppercase hex without zero padding,
			// e.g. pure blue is written as "FF".
			stt+=""+num+"_fgcolor="+Integer.toHexString(PropDlg.FrColor.getRGB()&0xffffff).toUpperCase()+",";
			stt+=""+num+"_bgcolor="+Integer.toHexString(PropDlg.BkColor.getRGB()&0xffffff).toUpperCase()+",";
			stt+=""+num+"_nofill="+PropDlg.NoFillFlg+",";

			for(int i=0;i<8;i++){
				stt+=num+"_"+Integer.toString(i)+"_selflg="+PropDlg.SelSlotFlg[i]+",";
			}

			return stt;
		}


		/**
		 * The width from the last paint or the last positive "_width" update.
		 */
		public int GetWidth(){
			return PropDlg.width;
		}

		public int GetHeight(){
			return PropDlg.height;
		}

		/**
		 * Reloads the property dialog's fields from the current settings before showing it.
		 */
		public void setValue2F_Show(){
			PropDlg.setValue2F();
			PropDlg.setVisible(true);
		}

		/**
		 * Copies the selection into the inherited ID fields and then refreshes the per-slot arrays
		 * from alldev for that group and terminal.
		 */
		public void setGrpUnitEtc(){
			GroupID=PropDlg.selChanel.GroupID;
			TerminalID=PropDlg.selChanel.TerminalID;
			SlotID=PropDlg.selChanel.SlotID;
			ChNoID=PropDlg.selChanel.ChNoID;
			SelTagID=PropDlg.selChanel.SelTagID;
			InOutID=PropDlg.selChanel.InOutID;

			//各要素部分の更新
			for(int i=0;i<8;i++){
				// Values are copied on each call, so the table shows the data as of the most
				// recent call.
				deviceType[i]=dPanel.Pare.alldev[GroupID][TerminalID][i].deviceType;			//デバイスタイプ
				act[i]=dPanel.Pare.alldev[GroupID][TerminalID][i].sr_flg;						//状態
				rev[i]=dPanel.Pare.alldev[GroupID][TerminalID][i].revision;						//リビジョン
				errStat[i]=dPanel.Pare.alldev[GroupID][TerminalID][i].errStat;				//エラーステータス
			}
		}

}
