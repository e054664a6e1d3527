/*
 * Builds a non-modal AWT dialog for an arithmetic step: two value choices, an operator choice, a
 * numeric text entry and one next step, laid out four columns wide. setF2Value stores widget state
 * and normalises the typed number through Float, and setValue2F writes the stored values back.
 * APPLY and OK store the values; OK, Cancel and the close box hide the dialog.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogFCalc extends Dialog{
   public int f_width = 300;
   public int f_height= 300;

   Choice myMethod;
   /**
    * Index into myMethod's list: 0 is +, 4 is %, and 5 to 9 are AND, OR, NAND, NOR and XOR.
    */
   public int myMethodID=0;
   Button myAPPLY;
   Button myOK;
   Button myCANCEL;
   
   public UsrValueCtl selUsrValue[]=new UsrValueCtl[2];
   /**
    * Holds the typed number as text; it starts as 1 and after any setF2Value it is in
    * Float.toString form.
    */
   public String      mySetValue="1";
   TextField          myTxt0;
   public FlowCtl     selFlow;
   public int         DialogActive=0;
   
   public DialogFCalc(Frame aParent,DrawPanel aPare,String aTitle,int Id)
   {
      super(aParent,aTitle,false);
      //レイアウト調整
      Dimension t_size=aParent.getSize();
      Point p=aParent.getLocationOnScreen();
      setLocation(p.x+t_size.width/2,p.y+t_size.height/2);

      // Four columns: a header row of four labels, then the two value choices, the operator and
      // the text field line up beneath them; two blank labels finish the flow row so APPLY, OK and
      // Cancel begin the last row.
      setLayout(new GridLayout(0,4));
      setResizable(true);
      setSize(f_width,f_height);
      
      //演算値初期化
      for (int i=0;i<2;i++)
      {
         selUsrValue[i]=new UsrValueCtl();//パラメータ
         selUsrValue[i].UsrValueCtl_init();
      }
      add(new Label(DrawPanel.TARGET_VALUE[Id]));
      add(new Label(DrawPanel.VALUE[Id]+"1"));
      add(new Label("(+-*/%)"));
      add(new Label(DrawPanel.STR_VALUE[Id]));
      for (int i=0;i<2;i++)
      {
         add(selUsrValue[i].UsrValue);
      }

      //演算方法選択
      myMethod=new Choice();
      myMethod.addItem("+");
      myMethod.addItem("-");
      myMethod.addItem("*");
      myMethod.addItem("/");
      myMethod.addItem("%");
      myMethod.addItem("AND");
      myMethod.addItem("OR");
      myMethod.addItem("NAND");
      myMethod.addItem("NOR");
      myMethod.addItem("XOR");

      add(myMethod);
      add(myTxt0=new TextField()); 
      
      //条件処理の分岐設定      
      selFlow=new FlowCtl();
      selFlow.FlowCtl_init(DrawPanel.S_DOWN[Id],DrawPanel.S_RIGHT[Id],DrawPanel.S_LEFT[Id],DrawPanel.S_UP[Id],DrawPanel.S_WAIT[Id]);
      add(new Label(DrawPanel.FLOW[Id]));
      add(selFlow.nextStep);

      //ダミーUI      
      add(new Label(" ")); 
      add(new Label(" ")); 

      //上記項目の反映ボタン
      add(myAPPLY=new Button(DrawPanel.APPLY[Id]));
      //OKボタン+画面を消すボタン
      add(myOK=new Button(DrawPanel.OK[Id]));
      //キャンセルボタン(画面を消すだけのボタン)
      add(myCANCEL=new Button(DrawPanel.CANCEL[Id]));
      
            //APPLYボタン押し処理
      myAPPLY.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent ev)
         {
            setF2Value();
         }
      });
      //OKボタン押し処理
      myOK.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent ev)
         {
             setF2Value();
             myExit();
         }
      });

      myCANCEL.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent ev)
         {
            myExit();
         }
      });      
            
      //ウィンドウクローズ処理
      addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent ev)
         {
             myExit();
         }
         
         public void windowActivated(WindowEvent ev)
         {
             DialogActive=1;
         }
         public void windowDeactivated(WindowEvent ev)
         {
             DialogActive=0;
         }
      });      
      //ウィンドウサイズ調整
      pack();
   }

    //ダイアログ情報の画面反映
   public void setValue2F()
   {
      for (int i=0;i<2;i++)
      {
         selUsrValue[i].setValue2F();
      }
      myMethod.select(myMethodID);
      myTxt0.setText(mySetValue);
      selFlow.setValue2F();
   }
   //画面上のダイアログ情報を取り込み
   public void setF2Value()
   {
      for (int i=0;i<2;i++)
      {
         selUsrValue[i].getStatUsrValueCtl();
      }
   
      myMethodID=myMethod.getSelectedIndex();
      selFlow.getStatFlowCtl();
      mySetValue=  myTxt0.getText();
      
      // An empty field is treated as 0 before parsing.
      if (mySetValue.length()<1)
      {
         mySetValue="0";
      }
      //数値でない入力は0として扱う
      try
      {
         // Parsing through Float normalises the text, e.g. "3" becomes "3.0" and "2.50" becomes
         // "2.5"; input that does not parse, such as "abc", falls into the catch and is stored as
         // "0.0".
         mySetValue=  Float.valueOf(mySetValue).toString();
      }
      catch (NumberFormatException e)
      {
         mySetValue=  Float.valueOf("0").toString();
      }
   }
   
   //ダイアログを消す(実際には画面から消えるだけ)
   public void myExit()
   {
      // The dialog is hidden, not disposed, so mySetValue and myMethodID keep their last stored
      // values.
      this.setVisible(false);
   }   
}
