/*
 * Builds a non-modal property dialog for a text item that shows one of up to ten messages, chosen
 * by a channel value. The constructor lays out the channel selectors, a font size field, ten Event
 * buttons that each open their own TextCtl row dialog, and Apply, OK and Cancel buttons.
 * setValue2F copies the stored font and channel state into the fields, and setF2Value reads them
 * back. getCurText picks the message for a live value by testing each row's condition and limit in
 * index order. myExit hides the dialog and every row dialog, and DestroyItem disposes of the row
 * dialogs.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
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

class DialogAtext extends Dialog implements ItemListener {
    public  DrawPanel   dPanel;
    public  Frame       parent;
    public  int         f_width = 300;
    public  int         f_height = 300;
    // パネル毎レイアウト変数
    public  TextCtl [] TextCtls = new TextCtl[10];
    /**
     * Every loop below indexes TextCtls and myEvent up to this count, so it must not exceed their
     * length of 10.
     */
    int MaxTextCtl = 10;
    public  int         width,height,max,min;
    TextField   myTxt5;                                     // font size
    /* 必要なEVENT */
    Button myEvent [] = new Button[10] ;
    Button  myAPPLY;
    Button  myOK;
    Button  myCANCEL;
    public ChNoCtl  selChanel;                  // チャネル情報
    int myModel ;                                               // 動作モード
    FloatCtl floatCtl;
    public Font MsgFont;
    TextField   myTxt7;
    /**
     * The loop counter is a field so that each anonymous listener can copy its current value in
     * its own field initializer.
     */
    int Globali;
    /**
     * DialogActive follows window focus; DialogActiveEver is set on activation and cleared only by
     * myExit.
     */
    public int      DialogActive = 0;
    public int      DialogActiveEver = 0;
    // Constructor
    public DialogAtext(Frame parent,DrawPanel dPanel,String title,int Model,int nowlang) {
        super(parent, title, false);
        this.dPanel = dPanel;
        this.parent = parent;
        myModel = Model;
        floatCtl = new FloatCtl(myModel);
        // サイズLocationなど取得
        Dimension   dimension = parent.getSize();
        // getLocationOnScreen needs the parent frame to be showing on screen, otherwise AWT throws
        // IllegalComponentStateException.
        Point       point     = parent.getLocationOnScreen();
        point.x = point.x+(dimension.width/2);
        point.y = point.y+(dimension.height/2);
        // The dialog's top-left corner lands at the parent's centre; for example, a parent at
        // (100,50) sized 800x600 gives (500,350).
        setLocation(point);         // 画面の中央近くに表示
        // Zero rows and two columns, so each label and the component added after it share one row,
        // in the order they are added.
        setLayout(new GridLayout(0,2));
        /*---------*/
        setBackground(Color.lightGray);
        setResizable(true);
        setSize(f_width,f_height);  // 初期サイズ
        // 各コンディション設定
        max = 100;  min =  0;
        //
        ////////////////////////////////////////////////////////////////////////
        selChanel = new ChNoCtl();
        selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[nowlang],DrawPanel.INPUT[nowlang],DrawPanel.OUTPUT[nowlang],dPanel.Pare.Stack32Support);
        // The tag selector row appears only when Model is not 1.
        if (Model != 1 ) {
            add(new Label(DrawPanel.TAGID[nowlang]));
            add(selChanel.SelTag);
            selChanel.SelTag.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                selChanel.setEditMode();
                }
            } );
        }
        //
        add(new Label(DrawPanel.INPUT_OUTPUT[nowlang]));
        add(selChanel.InOut);
        //
        add(new Label(DrawPanel.DEVICE_ID[nowlang]));
        add(selChanel.Slot);
        //
        add(new Label(DrawPanel.CHANNEL[nowlang]));
        add(selChanel.ChNo);
        // 以下パネル毎設定
        add(new Label(DrawPanel.FONT_SIZE[nowlang]));   add((myTxt5 = new TextField() ) ) ;
        //
        for( int i = 0 ; i < MaxTextCtl ; i ++ ) {
             TextCtls[i] = new TextCtl(parent,dPanel,"Event:"+(i+1)+" info",nowlang);   // テキストコントロールライン
             // The items are added in the order that getCurText's switch expects: 0 is >=, 1 is >,
             // 2 is =, 3 is <= and 4 is <.
             TextCtls[i].Condition.addItem(">=");
             TextCtls[i].Condition.addItem(">");
             TextCtls[i].Condition.addItem("=");
             TextCtls[i].Condition.addItem("<=");
             TextCtls[i].Condition.addItem("<");
             TextCtls[i].Limit.setText(String.valueOf(0));
			 // Only the first row starts with text, and getCurText skips rows whose text is empty.
			 if( i == 0 ) TextCtls[i].Atext.setText("Action text");
         }
         for( Globali = 0 ; Globali < MaxTextCtl ; Globali ++ ) {
            myEvent[Globali] = new Button(DrawPanel.EVENT[nowlang]+(Globali+1));
            add(myEvent[Globali]);
            //
            myEvent[Globali].addActionListener(new ActionListener(){
            // The value is copied when the listener is created, so button k opens row k. Reading
            // Globali inside actionPerformed would see 10 after the loop, which falls outside
            // showEventDialog's range.
            int no = Globali;
                public void actionPerformed(ActionEvent ev){
                showEventDialog(no+1);
                }
          });
        }
        TextCtls[0].Condition.select(0);        // Initial condition
        TextCtls[0].Limit.setText(String.valueOf(0));   // Intial Limit
        //
        add(new Label (" "));
        //
        add(myAPPLY = new Button(DrawPanel.APPLY[nowlang])) ;
        add(myOK = new Button(DrawPanel.OK[nowlang]) ) ;
        add(myCANCEL = new Button(DrawPanel.CANCEL[nowlang]) ) ;
        // -- listener ----------------------------
        myAPPLY.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
            setF2Value();
            }
        });
        //
        myOK.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
            setF2Value();
            myExit();
            }
        });
        //
        myCANCEL.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
            myExit();
            }
        });
        //
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { myExit(); }
            public void windowActivated(WindowEvent e) { DialogActive = 1; DialogActiveEver =1; }
            public void windowDeactivated(WindowEvent e) { DialogActive = 0;  }
        });
        pack();
    }
    public void itemStateChanged(ItemEvent e) {
        if(e.getSource() instanceof Checkbox) {
            
        } else if (e.getSource() instanceof Choice) {
        
        }
    }
    ////////////////////////////////////////////////
    // 各状態に応じたテキスト取得を
    ////////////////////////////////////////////////
    public String getCurText(int msgData,int mask,Graphics g) {
         for( int i = 0 ; i < MaxTextCtl ; i ++ ) {
             if (TextCtls[i].Atext.getText().length()!= 0) {
                int myData ;
                // A selBit below 8 tests a single bit: msgData is divided by mask, ANDed with 1
                // shifted left selBit times, then scaled back by mask. For example, msgData 13,
                // mask 1 and selBit 2 give msk 4 and myData 4, while selBit 1 gives 0. mask must
                // not be zero, or the division throws.
                if(TextCtls[i].selBit < 8) {
                    int msk = 1 ;
                    for( int ii = 0 ; ii < TextCtls[i].selBit ; ii ++)  msk = msk << 1;
                    myData = (msgData/mask) & msk;
                     myData = myData * mask;
                 } else {
                    myData = msgData ;
                 }
                 //
                 int refFl = floatCtl.Str2FloatInt(TextCtls[i].Limit.getText(), 0) ;  // Limit値
                 int testFlag = TextCtls[i].Condition.getSelectedIndex();            // 条件取得
                 // lineColor
                 g.setColor(TextCtls[i].FrColor);
                 switch(testFlag) {
                    case 0: // >=
                    if(myData >= refFl ) return(TextCtls[i].Atext.getText());
                    break;
                    case 1: // >
                    if(myData > refFl ) return(TextCtls[i].Atext.getText());
                    break;
                    case 2: // =
                    if(myData == refFl ) return(TextCtls[i].Atext.getText());
                    break;
                    case 3: // <=
                    if(myData <= refFl ) return(TextCtls[i].Atext.getText());
                    break;
                    case 4: // <
                    if(myData < refFl ) return(TextCtls[i].Atext.getText());
                    break;
                 default:
                 }
             }
         }
         return("getCurText(int value) default ret");
    }
    /**
     * MsgFont must be assigned before this call, because its size fills the font field; the
     * channel control and each row load their own fields.
     */
    public void setValue2F( ) {
        // 値の移送　フレームの 変数から文字列など
        selChanel.setValue2F();
        myTxt5.setText(String.valueOf(MsgFont.getSize() ) );
        for( int i = 0 ; i < MaxTextCtl ; i ++ ) {
          TextCtls[i].setValue2F();
        }
    }
    /**
     * Only the channel state and font size are read back here. The font keeps its name and style,
     * and the current size is passed as parseInt's default argument.
     */
    public void setF2Value( ){
        // フレームの文字列など変数から保存
        selChanel.getStatChNoCtl();
        //
        MsgFont = new Font(MsgFont.getName(),MsgFont.getStyle() ,PropBase.parseInt(myTxt5.getText(), 10, MsgFont.getSize()));
     }
    // finish ============================================================
    public void myExit(){
         // Hides every row dialog as well, so none stays open after the main dialog closes.
         for( int i = 0 ; i < MaxTextCtl ; i ++ ) TextCtls[i].setVisible(false);
        setVisible(false);
        DialogActiveEver =0;
    }
    //
    public void showEventDialog(int i ) {
      // Accepts 1 to 10, matching the Event button numbers; any other value is ignored.
      if (i > 0 && i < 11 )  TextCtls[i-1].setVisible(true);
    }
    /////////////////////////////////////////////////////////
    public void DestroyItem() {
       // Disposes only the ten row dialogs, not this dialog itself.
       for( int i = 0 ; i < MaxTextCtl ; i ++ ) TextCtls[i].dispose();
    }
}
