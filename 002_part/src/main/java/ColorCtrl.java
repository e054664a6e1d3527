/*
 * Holds one RGB colour and gives out its darker shade through Color.darker.
 */
import java.awt.Color;

//
// 色の明暗を扱うクラス
//
class ColorCtrl {
	Color myColor;

	public ColorCtrl(int rgb) {
		myColor = new Color(rgb);
	}

	// Colorを暗くする
	public Color getDarkColor() {
		return myColor.darker();
	}
}
