/*
 * Builds a non-modal AWT dialog for a logging step: a log-file choice, a comment source choice, a
 * text field for a fixed comment and one next step. setF2Value copies widget state into fields,
 * and setValue2F writes them back and makes the text field editable only while the first comment
 * source is selected. APPLY and OK store the values; OK, Cancel and the close box only hide the
 * dialog.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogFLog extends Dialog{
   public int f_width   = 300;
   public int f_height  = 300;

   public LogFileCtl    selLogFile;
   public UsrStrValueCtl selUsrValue;
   public FlowCtl       selFlow;
      
   Button myAPPLY;
   Button myOK;
   Button myCANCEL;
   /**
    * Stored comment text; it starts empty and is copied from myText on every setF2Value, even
    * while the field is read-only.
    */
   public  String     myTextStr="";
   TextField          myText;
   public int         DialogActive=0;

   public DialogFLog(Frame aParent,DrawPanel aPare,String aTitle,int Id)
   {
      super(aParent,aTitle,false);
      //レイアウト調整
      Dimension t_size=aParent.getSize();
      Point p=aParent.getLocationOnScreen();
      // The top-left corner goes to the parent's centre, and the parent must be showing for
      // getLocationOnScreen.
      setLocation(p.x+t_size.width/2,p.y+t_size.height/2);

      setLayout(new GridLayout(0,2));
      setResizable(true);
      setSize(f_width,f_height);


      //ログファイル指定
      selLogFile=new LogFileCtl(); 
      selLogFile.LogFileCtl_init(0);
      add(new Label("LogFile"));
      add(selLogFile.selFile);

      //書き込むテキスト設定
      add(new Label("Comment"));
      selUsrValue=new UsrStrValueCtl(); 
      // Fix Value is added first, before UsrValueCtl_DefSet; setValue2F ties UsrValueID 0 to an
      // editable text field.
      selUsrValue.UsrValue.addItem("Fix Value");
      selUsrValue.UsrValueCtl_DefSet();
      add(selUsrValue.UsrValue);
      //固定テキスト入力
      add(new Label(" "));
      // The blank label before it puts the text field in the right column, under the comment
      // source choice.
      add(myText=new TextField()); 
      
      //条件処理の分岐設定      
      selFlow=new FlowCtl();
      selFlow.FlowCtl_init(DrawPanel.S_DOWN[Id],DrawPanel.S_RIGHT[Id],DrawPanel.S_LEFT[Id],DrawPanel.S_UP[Id],DrawPanel.S_WAIT[Id]);
      add(new Label(DrawPanel.FLOW[Id]));
      add(selFlow.nextStep);

      //ダミーUI
      add(new Label(" ")); 
      //上記項目の反映ボタン
      add(myAPPLY=new Button(DrawPanel.APPLY[Id]));
      //OKボタン+画面を消すボタン
      add(myOK=new Button(DrawPanel.OK[Id]));
      //キャンセルボタン(画面を消すだけのボタン)
      add(myCANCEL=new Button(DrawPanel.CANCEL[Id]));

      //入力値選択変化時の処理      
      selUsrValue.UsrValue.addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent ev)
         {
            // setF2Value must run first so the new choice reaches UsrValueID before setValue2F
            // sets editability; it also stores any other pending edits, and the text is rewritten
            // unchanged from myTextStr.
            setF2Value();
            setValue2F();
         }
                                            
      });

      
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
      selFlow.setValue2F();
      selUsrValue.setValue2F();
      selLogFile.setValue2F();
      myText.setText(myTextStr);
   
      // Editable only for ID 0; for any other ID the stored text stays visible but cannot be typed
      // over.
      if (selUsrValue.UsrValueID==0)
      {
         myText.setEditable(true);
      }
      else{
         myText.setEditable(false);
      }
   }
   //画面上のダイアログ情報を取り込み
   public void setF2Value()
   {
      selFlow.getStatFlowCtl();
      selUsrValue.getStatUsrValueCtl();
      selLogFile.getStatLogFileCtl();
      myTextStr=myText.getText();
   }
   
   //ダイアログを消す(実際には画面から消えるだけ)
   public void myExit()
   {
      // The dialog is hidden, not disposed; the widgets keep unapplied edits until setValue2F
      // rewrites them.
      this.setVisible(false);
   }   
}
