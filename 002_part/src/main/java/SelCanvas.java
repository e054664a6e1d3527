/*
 * Builds a 42×24 palette of colour blocks once in the constructor and paints them on a blue
 * background with a one-pixel gap between blocks. The upper half of each channel comes from
 * getVolume with a different phase for red, blue and green, and the lower half is the mirrored
 * complement, so rows run from black at the top to white at the bottom. getCurColor maps a pixel
 * position to its block and returns that block's colour.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/***********************************************************
*       SelCanvas - Sample Color Example
***********************************************************/
class SelCanvas extends Canvas {

	/**
	 * Float approximation of pi used for the sine phases in getVolume.
	 */
	protected float pai = 3.14159F;

	// 分割数
	public static final int X_BLOCK = 42; 	// X-Bolck

	public static final int Y_BLOCK = 24; 	// Y-Bolck

	int [][] dispColorR = new int[X_BLOCK][Y_BLOCK]; // Red
	int [][] dispColorG = new int[X_BLOCK][Y_BLOCK]; // Gleen
	int [][] dispColorB = new int[X_BLOCK][Y_BLOCK]; // Blue

	Color [][] dispColor = new Color[X_BLOCK][Y_BLOCK];

	Color curColor;

	public SelCanvas() {

		// 色の初期化
		int i,  j;
		for (i = 0; i < X_BLOCK; i ++) {

			for (j = 0; j < Y_BLOCK; j ++) {

				dispColorR[i][j] = 0x00;
				dispColorG[i][j] = 0x00;
				dispColorB[i][j] = 0x00;
			}
		}

		// 色設定
		for (i = 0; i < X_BLOCK; i ++) {

			// Only the upper 12 rows are computed; the lower 12 are derived from them below.
			for (j = 0; j < Y_BLOCK / 2; j ++) {

				// Red
				dispColorR[i][j] = getVolume(i, X_BLOCK, j, Y_BLOCK, 0);

				// Blue
				dispColorB[i][j] = getVolume(i, X_BLOCK, j, Y_BLOCK, 90);

				// Green
				dispColorG[i][j] = getVolume(i, X_BLOCK, j, Y_BLOCK, -90);
			}
		}

		for (i = 0; i < X_BLOCK; i ++) {

			for (j = 0; j < Y_BLOCK / 2; j ++) {

				// Row 23 becomes 255 minus row 0 and row 12 becomes 255 minus row 11; row 0 is all
				// zero because sin(0) is 0, so row 23 is white.
				dispColorR[i][Y_BLOCK - j - 1] =  0xFF - dispColorR[i][j];
				dispColorB[i][Y_BLOCK - j - 1] =  0xFF - dispColorB[i][j];
				dispColorG[i][Y_BLOCK - j - 1] =  0xFF - dispColorG[i][j];

			}

		}

		// Color に代入
		for (i = 0; i < X_BLOCK; i ++) {

			for (j = 0; j < Y_BLOCK; j ++) {

				 dispColor[i][j] = new Color(dispColorR[i][j], dispColorG[i][j], dispColorB[i][j]);

			}
		}
	}

	// 現在選択されている色を参照する
	Color getCurColor(int x, int y) {

		Dimension d = this.getSize();  // SelCanvasのサイズ

		// Each block plus its one-pixel gap takes block_width + 1 pixels; a 462-pixel-wide canvas
		// gives (462 - 42) / 42 = 10, so blocks start every 11 pixels.
		int block_width  = (d.width - X_BLOCK)  / X_BLOCK;  // １ブロックの幅
		int block_height = (d.height - Y_BLOCK) / Y_BLOCK;  // １ブロックの高さ

		// Example: x = 460 with 11-pixel steps gives 41, the last column; larger x is clamped to
		// 41 as well.
		int xpos = Math.min(x / (block_width + 1), X_BLOCK - 1);	// 最後のブロックより右・下の余白は最後のブロック
		int ypos = Math.min(y / (block_height + 1), Y_BLOCK - 1);

		curColor = new Color(dispColorR[xpos][ypos], dispColorG[xpos][ypos], dispColorB[xpos][ypos]);

		return curColor;

	}

	/**
	 * Red at column 21 of 42: grad = π·21/42 = π/2, so ccr = 1; at row 6 of 24 np = 255·sin(π/4) ≈
	 * 180, so red is 180. Blue's 90° shift gives grad 0 at that column and so 0 there.
	 */
	int getVolume(int xpos, int xBlock, int ypos, int yBlock, int alpha) {
	
		double ccr;
		double vdd = 0.0;

		// 少なくとも 0 〜 180 の振幅
		double grad = 2 * pai * xpos / (2 * xBlock) - alpha * pai / 180;

		ccr = Math.sin(grad);
		if (ccr < 0.0) ccr = 0.0;
	
		double np 	= (255 * Math.sin((pai * ypos / yBlock)));
		double dvd 	=  ccr * np;
	
		// The cast truncates toward zero before the range checks.
		vdd =  (int)(dvd);
	
		if (vdd > 255) vdd = 255;
		if (vdd <  0)  vdd = 0;
	
		return (int)vdd;
	}

	public void paint(Graphics g) {
		Dimension d = this.getSize();  // SelCanvasのサイズ
		// The blue fill stays visible as the gaps between blocks.
		g.setColor(Color.blue);
		g.fillRect(0, 0, d.width, d.height);
		int block_width  = (d.width - X_BLOCK)  / X_BLOCK;  // １ブロックの幅
		int block_height = (d.height - Y_BLOCK) / Y_BLOCK;  // １ブロックの高さ
		for (int i = 0; i < X_BLOCK; i ++) {
			for (int j = 0; j < Y_BLOCK; j ++) {

				g.setColor(dispColor[i][j]);
				// Adding i and j shifts each block by one pixel per earlier block, which leaves
				// the one-pixel gaps.
				g.fillRect(block_width * i + i, block_height * j + j, block_width, block_height);
	
			}
		}
	}
}
