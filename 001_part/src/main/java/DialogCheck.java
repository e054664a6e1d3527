/*
 * Builds a non-modal AWT dialog for a comparison step: a value choice, a condition choice, a limit
 * selector with a text field, and next steps for the true and false outcomes. setF2Value copies
 * every widget into its control's fields, and setValue2F writes them back and decides whether the
 * Limit text field can be typed into. APPLY and OK call setF2Value; OK, Cancel and the close box
 * only hide the dialog.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCheck extends Dialog{
   public int f_width = 300;
   public int f_height= 300;

   Button myAPPLY;
   Button myOK;
   Button myCANCEL;
   
   public UsrValueCtl   selUsrValue;
   public CheckValueCtl selCheckValue;
   public UsrValueCtl   selFixValue;
   public FlowCtl       selFlow;
   public int           DialogActive=0;
   
   public DialogCheck(Frame aParent,DrawPanel aPare,String aTitle,int Id)
   {
      super(aParent,aTitle,false);
      //レイアウト調整
      Dimension t_size=aParent.getSize();
      Point p=aParent.getLocationOnScreen();
      // The dialog's top-left corner lands on the parent's centre; the parent must be on screen
      // for getLocationOnScreen to succeed.
      setLocation(p.x+t_size.width/2,p.y+t_size.height/2);

      setLayout(new GridLayout(0,2));
      setResizable(true);
      setSize(f_width,f_height);
      
      //比較値初期化
      selUsrValue=new UsrValueCtl();//パラメータ
      selUsrValue.UsrValueCtl_init();
      add(new Label(DrawPanel.USR_VALUE[Id]));
      add(selUsrValue.UsrValue);
      
      //比較用選択        
      selCheckValue=new CheckValueCtl();
      selCheckValue.CheckValueCtl_init();
      add(new Label(DrawPanel.CONDITION[Id]));
      add(selCheckValue.Condition);
      
      //比較値入力
      selFixValue=new UsrValueCtl();//パラメータ
      // The FIX_VALUE item is added first, before UsrValueCtl_DefSet; setValue2F treats UsrValueID
      // 0 as the case where Limit is typed in by hand.
      selFixValue.UsrValue.addItem(DrawPanel.FIX_VALUE[Id]);
      selFixValue.UsrValueCtl_DefSet();
      add(new Label(DrawPanel.LIMIT[Id]));
      add(selFixValue.UsrValue);
      // The empty label fills the left cell so the Limit text field sits in the right column under
      // the limit selector.
      add(new Label(""));
      add(selCheckValue.Limit);
      
      //入力値選択変化時の処理      
      selFixValue.UsrValue.addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent ev)
         {
            // Reading before writing matters: setF2Value stores the new selection in UsrValueID so
            // setValue2F can update Limit's editability, and swapping the calls would put the old
            // selection back. Every other pending widget edit is stored as well, just as APPLY
            // would.
            setF2Value();
            setValue2F();
         }
                                            
      });

      //条件処理の分岐設定      
      selFlow=new FlowCtl();
      // Both wait flags are set before FlowCtl_init runs, and no extra wait item is added
      // afterwards.
      selFlow.NextStepWait=1;
      selFlow.NextFStepWait=1;
      selFlow.FlowCtl_init(DrawPanel.S_DOWN[Id],DrawPanel.S_RIGHT[Id],DrawPanel.S_LEFT[Id],DrawPanel.S_UP[Id],DrawPanel.S_WAIT[Id]);
      add(new Label(DrawPanel.TRUE[Id]));
      add(selFlow.nextStep);
      add(new Label(DrawPanel.FALSE[Id]));
      add(selFlow.nextFStep);      

      //ダミーUI      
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
      selUsrValue.setValue2F();
      selCheckValue.setValue2F();
      selFixValue.setValue2F();
      selFlow.setValue2F();
      
      // Limit is editable only while ID 0 is selected; with any other ID, e.g. 2, it turns
      // read-only but keeps its text.
      if (selFixValue.UsrValueID==0)
      {
         selCheckValue.Limit.setEditable(true);
      }
      else{
         selCheckValue.Limit.setEditable(false);
      }      
   }
   //画面上のダイアログ情報を取り込み
   public void setF2Value()
   {   
      selUsrValue.getStatUsrValueCtl();
      selCheckValue.getStatCheckValueCtl();
      selFixValue.getStatUsrValueCtl();
      selFlow.getStatFlowCtl();
      
   }
   
   //ダイアログを消す(実際には画面から消えるだけ)
   public void myExit()
   {
      // Hiding keeps the instance and its fields; the widgets keep unapplied edits until
      // setValue2F rewrites them.
      this.setVisible(false);
   }   
}
