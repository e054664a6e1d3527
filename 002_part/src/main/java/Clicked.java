/*
 * Mouse listener that passes each click on the color canvas, with the canvas size and click
 * coordinates, to the owning ColorSelDlg, which picks up the color there.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/* 色選択キャンバスのクリック位置を親ダイアログへ通知する */
class Clicked extends MouseAdapter {
	ColorSelDlg PareDlg;
	Canvas mc;
	public Clicked (ColorSelDlg dlg, Canvas c) {
		PareDlg = dlg;
		mc = c;
	}
	public void mouseClicked(MouseEvent e) {
		mc.getGraphics().dispose();
		int X = e.getX();
		int Y = e.getY();
		Dimension mcSize = mc.getSize();
		PareDlg.saveClickColorPosi(mcSize.width, mcSize.height, X, Y);
	}
}
