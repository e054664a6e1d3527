/*
 * Shows one channel or tag value as seven-segment digits on an AWT Graphics, with an optional
 * decimal point and minus sign, and lets a click write a new value back. Layout and range settings
 * live on the property dialog, PropDlg. putSeg7 reads them, scales and clamps the value, then for
 * each digit fills the shared xPoints/yPoints buffers through setSeg7Para and draws the lit
 * segments. updParaSet and saveParaSet read and write these same settings as "ItemNo_key=value"
 * text.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;

// 7セグメント表示アイテム
class DispSeg7 extends  DispBase {

  /**
   * Scratch outlines for segments 0 to 6 (top, upper right, lower right, bottom, lower left, upper
   * left, middle). Segments 0 to 5 use four vertices and the middle uses six. setSeg7Para
   * overwrites them for every digit, so it must run just before that digit is filled.
   */
  int xPoints[][] = new int [7][6] ;
  int yPoints[][] = new int [7][6] ;

  public DrawPanel dPanel ;
  DialogSeg7	PropDlg;
  DialogSetSeg7 SetDlg;
  
  public DispSeg7 (int item_model, Frame fParent, DrawPanel dPanel, int myModel) {

    // Values are held scaled by 100, as clickPosi shows. Max 25500 therefore allows up to 255, and
    // keta 300 means three integer digits with no fraction.
    PropDlg = new DialogSeg7(fParent, dPanel, "Seg7 Property", myModel, dPanel.Pare.NowLang);
	  this.dPanel = dPanel;
    PropDlg.min=0;
    PropDlg.max=25500;
    PropDlg.width=70;
    PropDlg.height=70;
    PropDlg.keta = 300;
    
    SetDlg = new DialogSetSeg7(fParent, dPanel, "Seg7 Set", myModel, dPanel.Pare.NowLang);

    y = 100 ;
    x = 100 ;  
    value = 0 ;  

    this.myModel = myModel;
    this.fParent = fParent;
    floatCtl = new FloatCtl(this.myModel);
    this.item_model = item_model;
    item_model_str = this.getClass().getName();
                                             
  }

  protected void setSeg7Para(int xpos, int ypos, int ysize, int xsize)
  {
    // xslant bevels the segment ends and the gaps keep neighbouring segments apart. Each
    // horizontal segment is a trapezoid narrowing inward and each vertical one spans half of
    // ysize.
    int xslant=6;
    int xgap=2;
    int ygap=2;
    
    /*0 */
    xPoints[0][0] = xpos+xgap;
    yPoints[0][0] = ypos;
    xPoints[0][1] = xpos+xsize-xgap;
    yPoints[0][1] = ypos;
    xPoints[0][2] = xpos+xsize-xslant-xgap;
    yPoints[0][2] = ypos+xslant;
    xPoints[0][3] = xpos+xgap+xslant;
    yPoints[0][3] = ypos+xslant;
    
    /*1 */
    xPoints[1][0] = xpos+xsize;
    yPoints[1][0] = ypos+ygap;
    xPoints[1][1] = xpos+xsize;
    yPoints[1][1] = ypos+ysize/2-ygap;
    xPoints[1][2] = xpos+xsize-xslant;
    yPoints[1][2] = ypos+ysize/2-ygap-xslant;
    xPoints[1][3] = xpos+xsize-xslant;
    yPoints[1][3] = ypos+xslant+ygap;

    /*2 */
    xPoints[2][0] = xpos+xsize;
    yPoints[2][0] = ypos+ysize/2+ygap;
    xPoints[2][1] = xpos+xsize;
    yPoints[2][1] = ypos+ysize-ygap;
    xPoints[2][2] = xpos+xsize-xslant;
    yPoints[2][2] = ypos+ysize-ygap-xslant;
    xPoints[2][3] = xpos+xsize-xslant;
    yPoints[2][3] = ypos+ysize/2+xslant+ygap;

    /*3 */
    xPoints[3][0] = xpos+xgap;
    yPoints[3][0] = ypos+ysize;
    xPoints[3][1] = xpos+xsize-xgap;
    yPoints[3][1] = ypos+ysize;
    xPoints[3][2] = xpos+xsize-xslant-xgap;
    yPoints[3][2] = ypos+ysize-xslant;
    xPoints[3][3] = xpos+xgap+xslant;
    yPoints[3][3] = ypos+ysize-xslant;
    
    /*4 */
    xPoints[4][0] = xpos;
    yPoints[4][0] = ypos+ysize/2+ygap;
    xPoints[4][1] = xpos;
    yPoints[4][1] = ypos+ysize-ygap;
    xPoints[4][2] = xpos+xslant;
    yPoints[4][2] = ypos+ysize-ygap-xslant;
    xPoints[4][3] = xpos+xslant;
    yPoints[4][3] = ypos+ysize/2+xslant+ygap;

    /*5 */
    xPoints[5][0] = xpos;
    yPoints[5][0] = ypos+ygap;
    xPoints[5][1] = xpos;
    yPoints[5][1] = ypos+ysize/2-ygap;
    xPoints[5][2] = xpos+xslant;
    yPoints[5][2] = ypos+ysize/2-ygap-xslant;
    xPoints[5][3] = xpos+xslant;
    yPoints[5][3] = ypos+xslant+ygap;

    /*6 */
    xPoints[6][0] = xpos+xgap;
    yPoints[6][0] = ypos+ysize/2;
    xPoints[6][1] = xpos+xgap+xslant;
    yPoints[6][1] = ypos+ysize/2 + xslant/2;
    xPoints[6][2] = xpos+xsize-xgap-xslant;
    yPoints[6][2] = ypos+ysize/2 + xslant/2;
    xPoints[6][3] = xpos+xsize-xgap;
    yPoints[6][3] = ypos+ysize/2;
    xPoints[6][4] = xpos+xsize-xgap-xslant;
    yPoints[6][4] = ypos+ysize/2-xslant/2;
    xPoints[6][5] = xpos+xgap+xslant;
    yPoints[6][5] = ypos+ysize/2-xslant/2;

  }

  /**********************************************************************/
  // 値を7セグメントで表示する関数
  protected void putSeg7(Graphics g, int value, Color baseColor, Color fillColor)
  {
   int i, j;
   // outdata is the value after bit selection and min/max clamping; putSeg7 draws its digits.
   int outdata;      //7セグの表示データ
   int width=PropDlg.width;
   int height=PropDlg.height;
   int max=PropDlg.max-PropDlg.min;
   int NofP=4;
   int seg7point=10;
   int minus_sign=0;
   // The digits sit inside a vertical margin of height/20 at top and bottom.
   int yofs=PropDlg.height/20;
   int offset=0;

   // 背景表示処理
   if (PropDlg.NoFillFlg != 1) {
     g.setColor( fillColor ) ;
     g.fillRect(x,y, width,height);	// 背景
   }

   //ビット取出し処理
   if (PropDlg.selBit < 8) {
     outdata = 1;
     // Builds the mask 1<<selBit. For selBit 2 the mask is 4. The value is divided by value_base,
     // masked, and multiplied back by value_base. selBit 8 or more shows the whole value.
     for (i=0;i<PropDlg.selBit;i++) outdata<<=1;    //1bit分表示
     outdata = value_base*(value/value_base & outdata);
   }
   else outdata = value;
   
   //min,max範囲外には出力しない
   if (outdata < PropDlg.min) outdata = PropDlg.min;
   if (outdata > PropDlg.max) outdata = PropDlg.max;

   // keta is decoded as hundreds digit = integer digits (setpoint) and tens digit = fraction
   // digits (setnum). keta 320 gives 5 digits with the point before digit 3; its ones digit is
   // ignored.
   int keta=PropDlg.keta/100+PropDlg.keta%100/10;
   int setpoint=PropDlg.keta/100;
   int setnum=PropDlg.keta%100/10;
   
   if (outdata<0) minus_sign=1;
   else minus_sign=0;
   
   // Width of one digit cell, leaving one extra cell of slack. Width 70 with 3 digits and no sign
   // gives 70/4 = 17.
   int seg7width=PropDlg.width/(keta+minus_sign+1);
     
   // データ表示処理
   g.setColor( baseColor ) ;
   for (i=0;i<keta;i++)
   {
       //小数点
       if(i==setpoint) {     //小数点のある桁の表示
         g.fillArc(x+(i+minus_sign)*PropDlg.width/(minus_sign+keta)-(seg7width/4),y+PropDlg.height,seg7width/5,seg7width/5,0,360);
       }

       setSeg7Para(x+(i+minus_sign)*PropDlg.width/(minus_sign+keta)+seg7width/(2*keta),y+yofs,PropDlg.height-2*yofs,seg7width);
       
       // Shifts the stored value, which has two fraction digits, so its last digit matches setnum.
       // setnum 0 divides by 100, setnum 3 multiplies by 10.
       int temp = outdata;

       if (setnum>2) {
          for(j=0;j<setnum-2;j++)
            temp*=10;
       }
       else if (setnum<2) {
          for(j=0;j<(2-setnum);j++)
            temp/=10;
       }
       
       // Picks digit i counting from the left. With keta 320 and outdata 12345, temp stays 12345;
       // digit 0 divides by 10^4 to give 1, and digit 4 takes 12345%10 = 5, so "123.45" is shown.
       for(j=keta-i;j>1;j--)
         temp/=10;
       temp%=10;
       
       // A negative value's sign is drawn separately, so the digit itself is made positive.
       if(temp<0) temp*=-1;

       for(j=0;j<6;j++)
       {
         int drawflag=1;
         switch(j)
         {
         // Each case lists the digits whose segment j is dark; for example the top is unlit only
         // for 1 and 4.
         case 0:
           if(temp==1
               ||temp==4) drawflag=0;
           break;
         case 1:
           if(temp==5
               ||temp==6) drawflag=0;
           break;
         case 2:
           if(temp==2) drawflag=0;
           break;
         case 3:
           if(temp==1
               ||temp==4
               ||temp==7) drawflag=0;
           break;
         case 4:
           if(temp==1
               ||temp==3
               ||temp==4
               ||temp==5
               ||temp==7
               ||temp==9) drawflag=0;
           break;
         case 5:
           if(temp==1
               ||temp==2
               ||temp==3
               ||temp==7) drawflag=0;
           break;
           default:
         }
         if(drawflag==1)
           g.fillPolygon( xPoints[j], yPoints[j], NofP ) ;
       }
       // The middle segment is drawn separately because its outline has six points instead of
       // four.
       int drawflag=1;
       if(temp==0
           ||temp==1
           ||temp==7) drawflag=0;
       if(drawflag==1)
         g.fillPolygon( xPoints[6], yPoints[6], 6 ) ;
   }

   // マイナス符号
   if(minus_sign==1)
   {
       // The minus sign reuses the middle segment in slot 0. The digits were shifted one slot
       // right by minus_sign, so they leave that slot free.
       setSeg7Para(x+seg7width/(2*keta),y+yofs,PropDlg.height-2*yofs,seg7width);
       g.fillPolygon( xPoints[6], yPoints[6], 6 ) ;
   }
  }

  public void myPaint(Graphics g) {
    Color cBuf = g.getColor(); //Color
    Font fBuf = g.getFont();   //Font

    // While the property dialog is open, myPaintCnt alternates between 1 and 0, so the item is
    // drawn only on every second call.
    if(PropDlg.DialogActive==1) {
      myPaintCnt++;
      if ((myPaintCnt % 2) == 0) {
        putSeg7(g, value, PropDlg.FrColor, PropDlg.BkColor);
      }
      myPaintCnt %= 2;
    }
    else {
      putSeg7(g, value, PropDlg.FrColor, PropDlg.BkColor);
    }
    // Restores the caller's colour and font, which putSeg7 changed.
    g.setColor(cBuf);
    g.setFont(fBuf);
  }

  public void clickPosi(int x_posi,int y_posi) {
    int groupId, terminalId, slotId, chNoId;

    groupId	 = PropDlg.selChanel.GroupID;
  	terminalId = PropDlg.selChanel.TerminalID;
  	slotId	 = PropDlg.selChanel.SlotID;
  	chNoId	 = PropDlg.selChanel.ChNoID;

    // Editing is offered only for a tag or for a channel whose InOutID is 1. setValue2F loads the
    // current value into the dialog before it is shown, and setF2Value reads the edited fields
    // back afterward.
    if (PropDlg.selChanel.SelTagID !=0 || PropDlg.selChanel.InOutID==1) {
      SetDlg.nowValue = value;
      SetDlg.setValue2F();
      SetDlg.setVisible(true);
      SetDlg.setF2Value();
      if (PropDlg.selChanel.SelTagID == 0) {
        int nowValue = SetDlg.nowValue;
        if (nowValue < PropDlg.min) nowValue = PropDlg.min;
        if (nowValue > PropDlg.max) nowValue = PropDlg.max;
          // The device channel takes the clamped value without its two fraction digits, by integer
          // division: 12345 becomes 123.
          dPanel.Pare.alldev[groupId][terminalId][slotId].outdata[chNoId] = nowValue/100;
          dPanel.Pare.changeCh(groupId, terminalId, slotId, chNoId, 
          dPanel.Pare.alldev[groupId][terminalId][slotId].outdata[chNoId]);
      }
      else {
        int nowValue = SetDlg.nowValue;
        Float f1 = new Float(nowValue);
        // Tags keep the fraction: 12345 becomes 123.45. Tags are numbered from 1, with 0 meaning
        // none, so the array index is SelTagID-1.
        Float f2 = new Float(f1.floatValue() /100);
        dPanel.Pare.TagValue[PropDlg.selChanel.SelTagID-1] = f2;
        dPanel.Pare.setTagValue(PropDlg.selChanel.SelTagID-1, f2.toString());
      }
    }
  }


  public void DestroyItem() {
    SetDlg.dispose();
    PropDlg.dispose();
  }

  /**
   * Places a new item and binds it to a channel. Colours are taken from the parent frame, and the
   * dialog fields are refreshed. It always returns 0.
   */
  public int mkParaSet(int x, int y, int group, int terminal, int slot, int chNo){
    this.x = x;
    this.y = y;
    PropDlg.BkColor = fParent.getBackground();
    PropDlg.FrColor = fParent.getForeground();
    PropDlg.selChanel.GroupID = group;
    PropDlg.selChanel.TerminalID = terminal;
    PropDlg.selChanel.SlotID = slot;
    PropDlg.selChanel.ChNoID = chNo;
    PropDlg.setValue2F();
    return(0);
  }

  /**
   * Applies one loaded "key=value" setting. Width and height accept only positive values, and
   * colours, tag, keta, nofill and bit accept only values of 0 or more. Min, max, inout, x and y
   * take any value, and unknown keys are ignored.
   */
  public void updParaSet(String str, int data) {
    if      (str.equals("_x")) {x=data;}
    else if (str.equals("_y")) {y=data;}
    else if (str.equals("_width")) {
      if (data > 0) {PropDlg.width=data;}
    }
    else if (str.equals("_height")) {
      if (data > 0) {PropDlg.height=data;}
    }
    else if (str.equals("_fgcolor")) {if (data >=0) {PropDlg.FrColor=new Color(data);}}
    else if (str.equals("_bgcolor")) {if (data >=0) {PropDlg.BkColor=new Color(data);}}
    else if (str.equals("_tag"))    {if (data >=0 ) {PropDlg.selChanel.SelTagID = data;} }
    else if (str.equals("_inout"))  {PropDlg.selChanel.InOutID = data;}
    else if (str.equals("_keta"))   {if (data >=0) {PropDlg.keta = data;} }
    else if (str.equals("_min"))    {PropDlg.min = data;}
    else if (str.equals("_max"))    {PropDlg.max = data;}
    else if (str.equals("_nofill")) {if (data >=0 ) {PropDlg.NoFillFlg = data;}}  //背景なし = 1
    else if (str.equals("_bit"))    {if (data >=0 ) {PropDlg.selBit = data;} }
  }

  /**
   * Writes every setting as "ItemNo_key=value," with a trailing comma. Item 3 starts
   * "3=seg7,3_x=100,". Colours are uppercase hex RGB with the alpha byte masked off, and min, max
   * and keta go through floatCtl.
   */
  public String saveParaSet(int ItemNo) {
    String str = "";
    str += ""+ItemNo+"=seg7,";
    str += ""+ItemNo+"_x="+x+",";
    str += ""+ItemNo+"_y="+y+",";
    str += ""+ItemNo+"_group="+PropDlg.selChanel.GroupID+",";
    str += ""+ItemNo+"_term="+PropDlg.selChanel.TerminalID+",";
    str += ""+ItemNo+"_slot="+PropDlg.selChanel.SlotID+",";
    str += ""+ItemNo+"_chno="+PropDlg.selChanel.ChNoID+",";
    str += ""+ItemNo+"_tag="+PropDlg.selChanel.SelTagID+",";
    str += ""+ItemNo+"_inout="+PropDlg.selChanel.InOutID+",";
    str += ""+ItemNo+"_bit="+PropDlg.selBit+",";
    str += ""+ItemNo+"_width="+PropDlg.width+",";
    str += ""+ItemNo+"_height="+PropDlg.height+",";
    str += ""+ItemNo+"_min="+floatCtl.FloatInt2Str(PropDlg.min)+",";
    str += ""+ItemNo+"_max="+floatCtl.FloatInt2Str(PropDlg.max)+",";
    str += ""+ItemNo+"_keta="+floatCtl.FloatInt2Str(PropDlg.keta)+",";
    str += ""+ItemNo+"_fgcolor="+Integer.toHexString(PropDlg.FrColor.getRGB()&0xFFFFFF).toUpperCase()+",";
    str += ""+ItemNo+"_bgcolor="+Integer.toHexString(PropDlg.BkColor.getRGB()&0xFFFFFF).toUpperCase()+",";
    str += ""+ItemNo+"_nofill="+PropDlg.NoFillFlg+",";
    return(str);
  }

  public int GetWidth() {return(PropDlg.width);}
  public int GetHeight() {return(PropDlg.height);}
  public void setValue2F_Show() {
    PropDlg.setValue2F();
    PropDlg.setVisible(true);
  }
  /**
   * Copies the dialog's channel and tag selection into the inherited fields.
   */
  public void setGrpUnitEtc() {
    GroupID = PropDlg.selChanel.GroupID;
    TerminalID = PropDlg.selChanel.TerminalID;
    SlotID = PropDlg.selChanel.SlotID;
    ChNoID = PropDlg.selChanel.ChNoID;
    SelTagID = PropDlg.selChanel.SelTagID;
    InOutID = PropDlg.selChanel.InOutID;
  }

}
