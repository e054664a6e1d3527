/*
 * Modal dialog listing eight channels, each with its own START/STOP button, plus a cancel button.
 * For each channel the caller sets the label with setValue2F(channel, state) and then shows the
 * dialog. After that it reads actDo, which holds the index 0 to 7 of the pressed channel button,
 * or -1 after cancel or the window close box. The dialog keeps no per-channel state of its own,
 * and setF2Value does nothing.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogStatusSTSPCh extends Dialog{
    public int f_width = 300;
    public int f_height = 300;

    /**
     * Exactly eight buttons, matching the bounds of both loops in the constructor.
     */
    Button []StSpBtm = new Button[8];
    Button myCANCEL;
    /**
     * A field is used as the loop counter because an anonymous listener cannot read a non-final
     * local loop variable.
     */
    int Globali ;
    int actDo = -1;
    DrawPanel dPanel;
    int nowlang;

 	public DialogStatusSTSPCh(Frame H, DrawPanel C, String titlestr, int lang){
        super(H, titlestr, true);

        Dimension mySize = H.getSize();
        dPanel = C;
        nowlang = lang;
        Point p = H.getLocationOnScreen();
        setLocation(p.x + mySize.width/2, p.y + mySize.height/2);
        setLayout(new GridLayout(0,2));
        setBackground(Color.lightGray);
        setResizable(true);	// サイズ変更可
        setSize(f_width, f_height);

        for(Globali = 0; Globali < 8; Globali++){
            add(new Label("CH:"+Globali));
            StSpBtm[Globali] = new Button(DrawPanel.START[lang]);
            add(StSpBtm[Globali]);
        }
        add(new Label(" "));
        add(myCANCEL = new Button(DrawPanel.CANCEL[lang]));

        for(Globali = 0; Globali < 8; Globali++){
            // START/STOPボタンが押されたときの処理（押されたチャンネル番号を actDo に設定）
            StSpBtm[Globali].addActionListener
            (
                new ActionListener(){
                    // Copies the counter when the listener is built, so the listener for channel 3
                    // keeps 3; reading Globali at click time would give 8.
                    int w = Globali;
                    public void actionPerformed(ActionEvent e){
                        setF2Value();
                        actDo = w;
                        myExit();
                    }
                }
            );
        }

        myCANCEL.addActionListener
        (
            // CANCELボタンが押されたときの処理
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    actDo = -1;
                    myExit();
                }
            }
        );
        addWindowListener
        (
            // ウィンドウの×ボタンが押されたときの処理
            new WindowAdapter(){
                public void windowClosing(WindowEvent e){
                    actDo = -1;
                    myExit();
                }
            }
        );
        pack();
    }

	/**
	 * i must be 0 to 7 or the array index fails; j of 0 selects START and any other value selects
	 * STOP.
	 */
	public void setValue2F(int i, int j){
            if(j == 0){
                StSpBtm[i].setLabel(DrawPanel.START[nowlang]);
            }
            else{
                StSpBtm[i].setLabel(DrawPanel.STOP[nowlang]);
            }
            // Resetting to -1 here means a press from an earlier showing is not reported again, as
            // long as this is called before each showing.
            actDo = -1;
    }

	public void setF2Value(){
	}

	public void myExit(){
        setVisible(false);
	}

}
